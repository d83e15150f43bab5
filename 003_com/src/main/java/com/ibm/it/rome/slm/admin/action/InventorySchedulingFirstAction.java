package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.DivisionSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Vector;

/**
 * First step of the inventory scheduling: the divisions to schedule. It stores a fresh
 * "InventoryScheduling" report holding the Division argument in the session and returns it.
 */
public class InventorySchedulingFirstAction extends Action implements StorableAction {

	public InventorySchedulingFirstAction() {
		super("InventorySchedulingFirst", null);
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		DivisionSearchOperation divisionSearchOperation = new DivisionSearchOperation();
		divisionSearchOperation.setUserSession(userSession);
		Argument division = null;
		try {
			division = new StringArgument("Division", divisionSearchOperation, true, "allListed", userSession.getLocale(), true);
		}
		catch (SlmException e) {
			// An empty division list is told as such (9918), as on the inventory report.
			if (e.getErrorCode() == 9960) {
				Object[] messageArgument = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "division")};
				throw new SlmException(9918, messageArgument, messageArgument);
			}
			throw e;
		}
		Report report = new Report();
		report.setArgument(division.getName(), division);
		Report.setReport("InventoryScheduling", report, userSession);
		tracer.trace("Report stored into user session");

		Vector arguments = new Vector(1);
		arguments.add(division);
		modelObject = arguments;
		viewableRootName = "Arguments";
		tracer.trace("Service done");
	}
}
