package com.ibm.it.rome.slm.admin.action;

/**
 * Runs the search of the "TopologyDivision" report for the chosen divisions and shows its first
 * page: a division, then pages of its agents.
 */
public class TopologyDivisionsSecondAction extends TopologyAgentGroupsSecondAction {

	public TopologyDivisionsSecondAction() {
		super("TopologyDivisionsSecond", "Division", "TopologyDivision", "Division", "topologyDivisionsTableTitle");
	}
}
