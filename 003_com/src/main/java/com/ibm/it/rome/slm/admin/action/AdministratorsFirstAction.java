/*
 * Opens the Administrators workflow by building a single StringArgument backed by an
 * AdministratorSearchOperation bound to the current session. The argument is put into a new Report
 * stored in the session under Administrator.OBJECT_TYPE, where AdministratorsSecondAction fetches
 * it to record the choice. The same argument is also returned as the only model element under
 * Arguments.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.Administrator;
import com.ibm.it.rome.slm.admin.model.AdministratorSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Vector;

/**
 * First step of the Administrators workflow: stores a new "Administrator" report in the session,
 * with the argument Administrator listing the administrators, and returns that argument.
 */
public class AdministratorsFirstAction extends Action implements StorableAction
{
	public AdministratorsFirstAction()
	{
		super("AdministratorsFirst", null);
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		AdministratorSearchOperation search = new AdministratorSearchOperation();
		search.setUserSession(userSession);
		// Selecting all values is switched off because the second step reads a single
		// administrator oid from the first submitted value.
		search.setAllAllowed(false);
		Argument administrator = new StringArgument("Administrator", search, false, null, userSession.getLocale(), true);

		Report report = new Report();
		report.setArgument(administrator.getName(), administrator);
		Report.setReport(Administrator.OBJECT_TYPE, report, userSession);

		Vector model = new Vector(1);
		model.add(administrator);
		modelObject = model;
		viewableRootName = "Arguments";
		tracer.trace("Service done");
	}
}
