package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.slm.admin.model.ServerSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TopologyServerSearchOperation;

import java.util.Vector;

/**
 * First step of the topology servers report: the runtime servers of the customer to choose from
 * (none yet for a new customer, who can create one). It stores a fresh "TopologyServer" report in
 * the session.
 */
public class TopologyServersFirstAction extends Action implements StorableAction {

	public TopologyServersFirstAction() {
		super("TopologyServersFirst", null);
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Vector modelObject = new Vector(1);

		ServerSearchOperation serverSearchOperation = new ServerSearchOperation();
		serverSearchOperation.setUserSession(userSession);
		serverSearchOperation.setEmptyResultAllowed(true);
		Argument server = new StringArgument("Server", serverSearchOperation, true, "allListed",
			userSession.getLocale(), true);
		modelObject.add(server);

		Report report = new Report();
		SearchOperation searchOperation = new TopologyServerSearchOperation();
		searchOperation.setUserSession(userSession);
		report.setSearchOperation(searchOperation);
		report.setArgument(server.getName(), server);
		Report.setReport("TopologyServer", report, userSession);

		this.modelObject = modelObject;
		viewableRootName = "Arguments";
		tracer.trace("Service done");
	}
}
