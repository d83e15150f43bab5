/*
 * Reads the administrator oid submitted on the first page and records it as the chosen value of
 * the Administrator argument in the session report. It then loads that administrator into the
 * report's current page and adds a Customer argument listing customers it does not yet manage. The
 * view receives a three-element model under Report: the administrator, the customer argument, and
 * a Properties naming the report and object type.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.Administrator;
import com.ibm.it.rome.slm.admin.model.CustomerSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Properties;
import java.util.Vector;

/**
 * Second step of the Administrators workflow: loads the chosen administrator, with the customers
 * it manages, into the Administrators report, and lists as the argument Customer the customers of
 * the logged-on administrator that it may be given.
 */
public class AdministratorsSecondAction extends Action implements StorableAction
{
	public AdministratorsSecondAction()
	{
		super("AdministratorsSecond", new String[] {"Administrator"});
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		// Only the first submitted value is used; a non-numeric value makes Long.valueOf throw
		// NumberFormatException before the report is touched.
		Long oid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("Administrator"))[0]);

		// Relies on AdministratorsFirstAction having stored this report in the session first,
		// since getArgument("Administrator") is read from it.
		Report report = Report.getReport(Administrator.OBJECT_TYPE, userSession);
		Argument chosen = report.getArgument("Administrator");
		chosen.setChosenValues(new Long[] {oid});

		Administrator administrator = new Administrator();
		administrator.load(oid.longValue());
		report.putIntoCurrentPage(administrator.getOid(), administrator);

		CustomerSearchOperation search = new CustomerSearchOperation();
		search.setUserSession(userSession);
		search.setAllAllowed(false);
		search.setEmptyResultAllowed(true);
		// NotManagedBy excludes customers the chosen administrator already manages, and allowing
		// an empty result lets an administrator who already has every customer still get a page.
		search.setParameter("NotManagedBy", oid);
		Argument customers = new StringArgument("Customer", search, true, null, userSession.getLocale(), true);
		report.setArgument(customers.getName(), customers);

		Properties properties = new Properties();
		properties.setProperty("ReportType", Administrator.OBJECT_TYPE);
		properties.setProperty("ObjectType", Administrator.OBJECT_TYPE);

		Vector model = new Vector(3);
		model.add(administrator);
		model.add(customers);
		model.add(properties);
		modelObject = model;
		viewableRootName = "Report";
		tracer.trace("Service done");
	}
}
