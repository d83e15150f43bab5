package com.ibm.it.rome.slm.admin.action;

/**
 * Runs the search of the "TopologyServer" report for the chosen servers and shows its first page:
 * a server, then pages of its agents.
 */
public class TopologyServersSecondAction extends TopologyAgentGroupsSecondAction {

	public TopologyServersSecondAction() {
		super("TopologyServersSecond", "Server", "TopologyServer", "Server", "topologyServersTableTitle");
	}
}
