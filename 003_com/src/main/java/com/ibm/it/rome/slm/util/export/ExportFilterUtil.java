package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.access.UserSession;

/**
 * The export filter of a user session, assigned by an export action for the next document sent.
 */
public class ExportFilterUtil
{
	private static final String EXPORT_FILTER = "exportFilter";

	private ExportFilterUtil()
	{
	}

	public static void assignExportFilter(UserSession session, AbstractExportFilter filter)
	{
		session.setAttribute(EXPORT_FILTER, filter);
	}

	public static AbstractExportFilter getExportFilter(UserSession session)
	{
		return (AbstractExportFilter) session.getAttribute(EXPORT_FILTER);
	}

	public static void resetExportFilter(UserSession session)
	{
		session.removeAttribute(EXPORT_FILTER);
	}
}
