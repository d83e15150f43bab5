package com.ibm.it.rome.slm.runtime.license;

/**
 * A license request of an agent (SCP service 4) for one component.
 */
public class RequestParam {

	private String logonName;
	private String groupName;
	private long agentID;
	private long nodeID;
	private long divisionID;
	private boolean hardGrant;
	private long checkPeriod;
	private String agentHostname;
	private String nodeTag;
	private long componentID;
	/** Units asked in each capacity type: 0 users, 1 memory, 2 online processors, 3 configured processors, 4 disks. */
	private final int[] capacityUnits = new int[5];

	public void setLogonName(String logonName) {
		this.logonName = logonName;
	}

	String getLogonName() {
		return logonName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	String getGroupName() {
		return groupName;
	}

	public void setAgentID(long agentID) {
		this.agentID = agentID;
	}

	public long getAgentID() {
		return agentID;
	}

	public void setNodeID(long nodeID) {
		this.nodeID = nodeID;
	}

	long getNodeID() {
		return nodeID;
	}

	public void setDivisionID(long divisionID) {
		this.divisionID = divisionID;
	}

	long getDivisionID() {
		return divisionID;
	}

	/** True when the agent takes no license beyond its quantity, even a soft one. */
	public void setHardGrant(boolean hardGrant) {
		this.hardGrant = hardGrant;
	}

	boolean isHardGrant() {
		return hardGrant;
	}

	/** Seconds within which the agent checks the license again; after that the use expires. */
	public void setCheckPeriod(long checkPeriod) {
		this.checkPeriod = checkPeriod;
	}

	long getCheckPeriod() {
		return checkPeriod;
	}

	public void setAgentHostname(String agentHostname) {
		this.agentHostname = agentHostname;
	}

	String getAgentHostname() {
		return agentHostname;
	}

	public void setNodeTag(String nodeTag) {
		this.nodeTag = nodeTag;
	}

	String getNodeTag() {
		return nodeTag;
	}

	public void setComponentID(long componentID) {
		this.componentID = componentID;
	}

	public long getComponentID() {
		return componentID;
	}

	public void putCapacityUnits(int capacityType, int units) {
		capacityUnits[capacityType] = units;
	}

	int getCapacityUnits(int capacityType) {
		return capacityUnits[capacityType];
	}
}
