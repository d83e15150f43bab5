package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.slm.admin.model.ShortArgument;
import com.ibm.it.rome.slm.admin.model.TopologyNodeSearchOperation;

import java.util.Vector;

/**
 * First step of the topology nodes report: the agents criterion of the nodes to list (NodeHome's
 * codes 0 all, 1 with agents, 2 without agents). It stores a fresh "TopologyNode" report in the
 * session.
 */
public class TopologyNodesFirstAction extends Action implements StorableAction {

	public TopologyNodesFirstAction() {
		super("TopologyNodesFirst", null);
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Vector modelObject = new Vector(1);
		Argument agentsCriterion = new ShortArgument("AgentsCriterion", new String[] {"0", "1", "2"}, false, "0",
			userSession.getLocale(), true);
		modelObject.add(agentsCriterion);

		Report report = new Report();
		SearchOperation searchOperation = new TopologyNodeSearchOperation();
		searchOperation.setUserSession(userSession);
		report.setSearchOperation(searchOperation);
		report.setArgument(agentsCriterion.getName(), agentsCriterion);
		// TopologyNodesSecondAction and TopologyNodesThirdAction read it back under this name.
		Report.setReport("TopologyNode", report, userSession);

		this.modelObject = modelObject;
		viewableRootName = "Arguments";
		tracer.trace("Service done");
	}
}
