/*
 * Shows one runtime administrator chosen by the ObjectOid argument. It reloads the record, puts it
 * on the current page of the session's "RtAdministrator" report, and renders it with page
 * information under the root "Report". This relies on RuntimeAdministratorsFirstAction having
 * stored that report for the session.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.runtime.model.RtAdministrator;

import java.util.Properties;
import java.util.Vector;

/**
 * Shows the details of a runtime administrator (argument ObjectOid), loaded anew and put on the
 * current page of the report "RtAdministrator" for the update and delete actions.
 */
public class RuntimeAdministratorsSecondAction extends Action implements StorableAction
{
	public RuntimeAdministratorsSecondAction()
	{
		super("RtAdministratorsSecond", new String[] {"ObjectOid"});
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		// Only the first ObjectOid value is used, trimmed; a value that is not a decimal long
		// throws NumberFormatException.
		long oid = Long.parseLong(getArgumentValues(getIndexOfArgumentName("ObjectOid"))[0].trim());
		RtAdministrator administrator = new RtAdministrator();
		administrator.load(oid);
		// Putting the fresh copy under its oid lets the update and delete actions work on current
		// data.
		Report.getReport(RuntimeAdministratorsFirstAction.REPORT_TYPE, userSession).putIntoCurrentPage(administrator.getOid(),
			administrator);

		Properties pageInfo = new Properties();
		pageInfo.setProperty("ReportType", RuntimeAdministratorsFirstAction.REPORT_TYPE);
		pageInfo.setProperty("ObjectType", "Administrator");
		// The same layout as the list page: administrator first, page information last.
		Vector components = new Vector(2);
		components.addElement(administrator);
		components.addElement(pageInfo);
		modelObject = components;
		viewableRootName = "Report";
		tracer.trace("Service done");
	}
}
