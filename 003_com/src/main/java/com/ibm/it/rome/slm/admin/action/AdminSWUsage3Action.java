package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.blreport.Report;
import com.ibm.it.rome.slm.admin.blreport.ReportBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.model.ResultBuilder;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Date;
import java.util.Locale;

/**
 * Third step of the usage snapshot: the usage of the chosen products on the chosen agents (and
 * the filters of the second step) at a date, with the high-water mark of the time range before
 * it, as a paged result document that the memento keeps.
 */
public final class AdminSWUsage3Action extends AdminAction implements StorableAction, SlmRuntimeKeywords
{
	public static final String ADMIN_SW_USAGE_THIRD_ACTION = "SWU_3";
	public static final String PRODUCT = "Product";
	public static final String AGENT = "Agent";
	public static final String HWM_TIME_RANGE = "HWMTimeRange";
	public static final String DATE = "Date";
	public static final String TIMEZONE = "Timezone";

	/** The length in ms of each range of AdminSWUsage2Action.HWM_TIME_RANGE_DISPLAY_NAMES; none: since the first use. */
	static final long[] HWM_TIME_RANGES = {0, 3600000L, 3600000L * 24, 3600000L * 24 * 7, 3600000L * 24 * 30};

	public AdminSWUsage3Action()
	{
		super(ADMIN_SW_USAGE_THIRD_ACTION, new String[] {PRODUCT, AGENT, HWM_TIME_RANGE, "Month", "Day", "Year", "Hour",
			"Minute", "AM_PM", TIMEZONE});
	}

	protected Object handleService() throws CmnException
	{
		long[] productIds = SlmRuntimeServletUtility.parseToLongArray(getArgumentValues(getIndexOfArgumentName(PRODUCT)),
			ALL_ID.longValue());
		long[] agentIds = SlmRuntimeServletUtility.parseToLongArray(getArgumentValues(getIndexOfArgumentName(AGENT)),
			ALL_ID.longValue());
		String[] range = getArgumentValues(getIndexOfArgumentName(HWM_TIME_RANGE));
		int hwmRange = -1;
		try
		{
			hwmRange = Integer.parseInt(range[0]);
		}
		catch (RuntimeException e)
		{
			tracer.debug("Invalid high-water mark range.");
		}
		if (hwmRange < 0 || hwmRange >= HWM_TIME_RANGES.length)
			throw new SlmException(9902, null, new Object[] {HWM_TIME_RANGE});
		Date date = parseDate(this, "", userSession.getLocale());

		UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		memento.putObjectParameter(PRODUCT, productIds);
		memento.putObjectParameter(AGENT, agentIds);
		memento.putObjectParameter(HWM_TIME_RANGE, new Integer(hwmRange));
		memento.putObjectParameter(DATE, date);
		memento.putSingleValuedParameter(TIMEZONE, getArgumentValues(getIndexOfArgumentName(TIMEZONE))[0]);

		ResultDocument document = createDocument(createReport(userSession));
		memento.setState(document);
		return document;
	}

	/**
	 * The usage report of the filters kept in the memento by the second and third steps; 9960 when
	 * no product was used.
	 */
	static Report createReport(UserSession session) throws CmnException
	{
		UserSessionMemento memento = UserSessionMemento.getMemento(session);
		Date date = (Date) memento.getObjectParameter(DATE);
		long range = HWM_TIME_RANGES[((Integer) memento.getObjectParameter(HWM_TIME_RANGE)).intValue()];
		Report report = new ReportBuilder().reportUsageByComponent(AdminSWUsage1Action.getCustomerId(session),
			(long[]) memento.getObjectParameter(PRODUCT), (long[]) memento.getObjectParameter(AdminSWUsage2Action.VENDOR),
			(String[]) memento.getObjectParameter(AdminSWUsage2Action.PLATFORM),
			(String) memento.getObjectParameter(AdminSWUsage2Action.PRODUCT_NAME), (long[]) memento.getObjectParameter(AGENT),
			(long[]) memento.getObjectParameter(AdminSWUsage2Action.DIVISION),
			(String) memento.getObjectParameter(AdminSWUsage2Action.AGENT_NAME),
			(range == 0) ? null : new Date(date.getTime() - range), date, false);
		checkNotEmpty(report, session);
		return report;
	}

	/** 9960 for a report without products. */
	static void checkNotEmpty(Report report, UserSession session) throws SlmException
	{
		if (report.size() == 0)
		{
			Object[] args = {DisplayNamesBundle.getStringFromBundle(session.getLocale(), "product")};
			throw new SlmException(9960, args, args);
		}
	}

	/** The document of a report: one entry for each product, 10 a page. */
	static ResultDocument createDocument(Report report)
	{
		ResultBuilder builder = new ResultBuilder();
		builder.setNumberOfEntriesPerPage(10);
		return builder.buildResultDocument(report);
	}

	/**
	 * The date of the fields &lt;prefix&gt;Year, Month (1-12), Day, Hour, Minute, AM_PM (none for an
	 * hour of 0-23) of an action, in the time zone of its field Timezone; 9902 when they give no
	 * date.
	 */
	static Date parseDate(Action action, String prefix, Locale locale) throws SlmException
	{
		String[] amPm = action.getArgumentValues(action.getIndexOfArgumentName(prefix + "AM_PM"));
		try
		{
			return new DateUtil(value(action, prefix + "Year"), value(action, prefix + "Month"), value(action, prefix + "Day"),
				value(action, prefix + "Hour"), value(action, prefix + "Minute"), (amPm == null) ? null : amPm[0],
				value(action, TIMEZONE), locale, true).getDate();
		}
		catch (RuntimeException e)
		{
			throw new SlmException(9902, null, new Object[] {prefix + DATE});
		}
	}

	private static String value(Action action, String name)
	{
		return action.getArgumentValues(action.getIndexOfArgumentName(name))[0];
	}
}
