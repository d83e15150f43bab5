package com.ibm.it.rome.slm.runtime.data;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * An agent of the runtime server (table rtm.agent) with its inventory: the components found on
 * its machine (rtm.agent_component). Changes stay in memory until {@link AgentHandler#storeAgent}.
 */
public class Agent {

	private final long id;
	private boolean scanReady;
	private boolean sendInventory;
	private final Set components = new TreeSet();

	Agent(long id, boolean scanReady, boolean sendInventory, long[] components) {
		this.id = id;
		this.scanReady = scanReady;
		this.sendInventory = sendInventory;
		linkAllComponents(components);
	}

	public long getID() {
		return id;
	}

	/** True when a scan of the agent's machine has arrived and its inventory waits to be built. */
	public boolean isScanReady() {
		return scanReady;
	}

	public void setScanReady(boolean scanReady) {
		this.scanReady = scanReady;
	}

	boolean isSendInventory() {
		return sendInventory;
	}

	/** True when the inventory has changed and has to be sent to the agent. */
	public void setSendInventory(boolean sendInventory) {
		this.sendInventory = sendInventory;
	}

	public void clearAllComponents() {
		components.clear();
	}

	public void linkAllComponents(long[] componentIDs) {
		for (int i = 0; i < componentIDs.length; i++)
			components.add(new Long(componentIDs[i]));
	}

	long[] getComponents() {
		long[] ids = new long[components.size()];
		int i = 0;
		for (Iterator it = components.iterator(); it.hasNext();)
			ids[i++] = ((Long) it.next()).longValue();
		return ids;
	}

	public String toString() {
		return "agent " + id + " components " + components;
	}
}
