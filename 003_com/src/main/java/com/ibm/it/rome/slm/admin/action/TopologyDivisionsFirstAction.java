package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.slm.admin.model.DivisionSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TopologyDivisionSearchOperation;

import java.util.Vector;

/**
 * First step of the topology divisions report: the divisions of the customer to choose from (none
 * yet for a new customer, who can create one). It stores a fresh "TopologyDivision" report in the
 * session.
 */
public class TopologyDivisionsFirstAction extends Action implements StorableAction {

	public TopologyDivisionsFirstAction() {
		super("TopologyDivisionsFirst", null);
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Vector modelObject = new Vector(1);

		DivisionSearchOperation divisionSearchOperation = new DivisionSearchOperation();
		divisionSearchOperation.setUserSession(userSession);
		divisionSearchOperation.setEmptyResultAllowed(true);
		Argument division = new StringArgument("Division", divisionSearchOperation, true, "allListed",
			userSession.getLocale(), true);
		modelObject.add(division);

		Report report = new Report();
		SearchOperation searchOperation = new TopologyDivisionSearchOperation();
		searchOperation.setUserSession(userSession);
		report.setSearchOperation(searchOperation);
		report.setArgument(division.getName(), division);
		Report.setReport("TopologyDivision", report, userSession);

		this.modelObject = modelObject;
		viewableRootName = "Arguments";
		tracer.trace("Service done");
	}
}
