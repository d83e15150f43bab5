/*
 * Second step of the agents report: it takes the divisions and initials posted by the user and
 * records them as the chosen values of the arguments in the "TopologyAgent" report. It then builds
 * an agent list from those choices. Division values are turned into Long oids by toOids, while the
 * initials pass through as strings. An AgentSearchOperation set up with both arguments feeds the
 * new "Agent" argument. That argument is added to the report and returned as the only model
 * element. The report has to be in the session already, so TopologyAgentsFirstAction must have run
 * first.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.AgentSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Vector;

/**
 * Second step of the topology agents report: keeps the chosen divisions and initials in the
 * "TopologyAgent" report and lists the agents they select, for TopologyAgentsThirdAction.
 */
public class TopologyAgentsSecondAction extends Action implements StorableAction {

	public TopologyAgentsSecondAction() {
		// These are the request parameters read in service, each looked up by its index.
		super("TopologyAgentsSecond", new String[] {"Division", "AgentInitials"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Vector modelObject = new Vector(1);
		Report report = Report.getReport("TopologyAgent", userSession);

		Argument division = report.getArgument("Division");
		// A missing Division parameter becomes an empty oid array rather than null, through
		// toOids.
		division.setChosenValues(toOids(getArgumentValues(getIndexOfArgumentName("Division"))));
		report.setArgument(division.getName(), division);
		Argument agentInitials = report.getArgument("AgentInitials");
		agentInitials.setChosenValues(getArgumentValues(getIndexOfArgumentName("AgentInitials")));
		report.setArgument(agentInitials.getName(), agentInitials);

		String[] operationParameterNames = {"Division", "AgentInitials"};
		// The parameter names here must match the names given to setArgument just below.
		AgentSearchOperation agentSearchOperation = new AgentSearchOperation(operationParameterNames);
		agentSearchOperation.setUserSession(userSession);
		agentSearchOperation.setArgument("Division", division);
		agentSearchOperation.setArgument("AgentInitials", agentInitials);
		Argument agent = new StringArgument("Agent", agentSearchOperation, true, "allListed", userSession.getLocale(), true);
		report.setArgument(agent.getName(), agent);

		modelObject.add(agent);
		this.modelObject = modelObject;
		viewableRootName = "Arguments";
		tracer.trace("Service done");
	}

	/** The oids of a list argument as received (none when it is absent). */
	static Long[] toOids(String[] values) {
		// A null input gives a zero-length array, and a non-numeric value makes Long.valueOf throw
		// NumberFormatException; for example {"12", "7"} gives {12L, 7L}.
		Long[] oids = new Long[(values == null) ? 0 : values.length];
		for (int i = 0; i < oids.length; i++)
			oids[i] = Long.valueOf(values[i]);
		return oids;
	}
}
