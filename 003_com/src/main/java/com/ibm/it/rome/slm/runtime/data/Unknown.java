package com.ibm.it.rome.slm.runtime.data;

/**
 * A module found on agents' machines that the runtime server did not know (table rtm.unknown),
 * with the agents that have it (rtm.unknown_agent).
 */
public class Unknown {

	private final long id;
	private final String name;
	private final long size;
	private final String osName;
	private final long[] linkedAgents;

	Unknown(long id, String name, long size, String osName, long[] linkedAgents) {
		this.id = id;
		this.name = name;
		this.size = size;
		this.osName = osName;
		this.linkedAgents = linkedAgents;
	}

	public long getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}

	public String getOsName() {
		return osName;
	}

	public long[] getLinkedAgents() {
		return linkedAgents;
	}

	public String toString() {
		return "unknown " + id + " " + name + " (" + size + ", " + osName + ")";
	}
}
