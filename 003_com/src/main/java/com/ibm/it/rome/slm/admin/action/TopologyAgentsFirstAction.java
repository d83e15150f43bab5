/*
 * Starts the topology agents report by building the two arguments the user fills in and a new
 * report that holds them. The division argument is filled from a division search run for the
 * session's user. The initials argument starts empty and is built with false where the division
 * gets true. Both go into the model shown under the Arguments root, and into a Report whose search
 * is a TopologyAgentSearchOperation. That report is stored in the session, so this step has to run
 * before the later steps of the report.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.slm.admin.model.DivisionSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TopologyAgentSearchOperation;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Vector;

/**
 * First step of the topology agents report: the divisions and the agent name initials to choose
 * the agents from. It stores a fresh "TopologyAgent" report in the session.
 */
public class TopologyAgentsFirstAction extends Action implements StorableAction {

	public TopologyAgentsFirstAction() {
		super("TopologyAgentsFirst", null);
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Vector modelObject = new Vector(2);
		Locale uLocale = userSession.getLocale();

		DivisionSearchOperation divisionSearchOperation = new DivisionSearchOperation();
		divisionSearchOperation.setUserSession(userSession);
		Argument division = null;
		try {
			// Building the argument draws on divisionSearchOperation and can throw SlmException,
			// so the session is set on the search first.
			division = new StringArgument("Division", divisionSearchOperation, true, "allListed", uLocale, true);
		}
		catch (SlmException e) {
			// Only error 9960 is translated: it becomes 9918, with the localized word for
			// "division" as its message argument; any other SlmException is rethrown unchanged.
			if (e.getErrorCode() == 9960) {
				Object[] messageArgument = {DisplayNamesBundle.getStringFromBundle(uLocale, "division")};
				throw new SlmException(9918, messageArgument, messageArgument);
			}
			throw e;
		}
		Argument agentInitials = new StringArgument("AgentInitials", "", uLocale, false);
		modelObject.add(division);
		modelObject.add(agentInitials);

		Report report = new Report();
		SearchOperation searchOperation = new TopologyAgentSearchOperation();
		searchOperation.setUserSession(userSession);
		report.setSearchOperation(searchOperation);
		// Each argument is stored under its own name, which is how TopologyAgentsSecondAction
		// looks them up as "Division" and "AgentInitials".
		report.setArgument(division.getName(), division);
		report.setArgument(agentInitials.getName(), agentInitials);
		// TopologyAgentsSecondAction and TopologyAgentsThirdAction read it back under this name.
		Report.setReport("TopologyAgent", report, userSession);

		// The view gets the division argument first and then the initials, in the order they were
		// added.
		this.modelObject = modelObject;
		viewableRootName = "Arguments";
		tracer.trace("Service done");
	}
}
