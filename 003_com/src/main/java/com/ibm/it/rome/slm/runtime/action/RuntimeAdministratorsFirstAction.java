/*
 * Loads every runtime administrator, stores them in a Report named REPORT_TYPE for the user
 * session, and renders the administrators followed by page information under the root "Report".
 * The detail action later reads that stored report back with Report.getReport to put a reloaded
 * administrator on its current page.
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
 * Lists the administrators of the runtime server. They are kept on the current page of the
 * report "RtAdministrator", where the detail, update and delete actions find them by oid.
 */
public class RuntimeAdministratorsFirstAction extends Action implements StorableAction
{
	/**
	 * Shared with the create and detail actions so that all of them name the same report.
	 */
	public static final String REPORT_TYPE = "RtAdministrator";

	public RuntimeAdministratorsFirstAction()
	{
		super("RtAdministratorsFirst", null);
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		Vector administrators = RtAdministrator.loadAll();
		Report report = new Report();
		report.setName(REPORT_TYPE);
		for (int i = 0; i < administrators.size(); i++)
		{
			RtAdministrator administrator = (RtAdministrator) administrators.get(i);
			// Each administrator is keyed by its oid on the current page, so later actions can
			// look it up from an ObjectOid.
			report.putIntoCurrentPage(administrator.getOid(), administrator);
		}
		// Storing the report in the session is what lets RuntimeAdministratorsSecondAction fetch
		// it with Report.getReport.
		Report.setReport(REPORT_TYPE, report, userSession);

		Properties pageInfo = new Properties();
		pageInfo.setProperty("ReportType", REPORT_TYPE);
		pageInfo.setProperty("ObjectType", "Administrator");
		pageInfo.setProperty("TotalNumberOfEntries", String.valueOf(administrators.size()));
		// Copying first leaves the loaded vector unchanged; the page information is always the
		// last element, after all administrators.
		Vector components = new Vector(administrators);
		components.addElement(pageInfo);
		modelObject = components;
		viewableRootName = "Report";
		tracer.trace("Service done");
	}
}
