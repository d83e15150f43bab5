package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Timestamp;

/**
 * Loads and stores agents in a transaction. With links unbound ({@link #bindLinks(boolean)}),
 * storing an agent writes its flags only, not its inventory.
 */
public class AgentHandler {

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	private final Transaction transaction;
	private boolean bound = true;

	public AgentHandler(Transaction transaction) {
		this.transaction = transaction;
	}

	public void bindLinks(boolean bound) {
		this.bound = bound;
	}

	/**
	 * Flags as inactive (active = 0) the active agents whose last contact is older than the
	 * given number of days; agents that never called are left as they are.
	 */
	public void checkActivatedAgents(String maxInactiveDays) throws SlmException {
		long days = Long.parseLong(maxInactiveDays.trim());
		Timestamp limit = new Timestamp(System.currentTimeMillis() - days * 24L * 3600L * 1000L);
		int flagged = transaction.update("UPDATE rtm.agent SET active = 0 WHERE active = 1 AND last_contact < ?",
				new Object[] {limit});
		trace.trace("{0} agents silent for more than {1} days flagged as inactive",
				new Object[] {new Integer(flagged), new Long(days)});
	}

	public Agent loadAgent(long id) throws SlmException {
		Object[] row = Transaction.single(transaction.query(
				"SELECT scan_ready, send_inventory FROM rtm.agent WHERE id = ?", new Object[] {new Long(id)}));
		if (row == null)
			throw new SlmException(2002, null, new Object[] {"rtm.agent " + id});
		long[] components = Transaction.ids(transaction.query(
				"SELECT component_id FROM rtm.agent_component WHERE agent_id = ?", new Object[] {new Long(id)}));
		return new Agent(id, Transaction.flag(row[0]), Transaction.flag(row[1]), components);
	}

	public void storeAgent(Agent agent) throws SlmException {
		Long id = new Long(agent.getID());
		transaction.update("UPDATE rtm.agent SET scan_ready = ?, send_inventory = ? WHERE id = ?",
				new Object[] {Transaction.flag(agent.isScanReady()), Transaction.flag(agent.isSendInventory()), id});
		if (bound) {
			transaction.update("DELETE FROM rtm.agent_component WHERE agent_id = ?", new Object[] {id});
			long[] components = agent.getComponents();
			for (int i = 0; i < components.length; i++)
				transaction.update("INSERT INTO rtm.agent_component (agent_id, component_id) VALUES (?, ?)",
						new Object[] {id, new Long(components[i])});
		}
	}

	/**
	 * Empties the inventory of the agents whose scan is still ready (no detected module matched
	 * it), and marks it to be sent.
	 */
	public void purgeReadyScans() throws SlmException {
		transaction.update("DELETE FROM rtm.agent_component WHERE agent_id IN (SELECT id FROM rtm.agent WHERE scan_ready = 1)", null);
		transaction.update("UPDATE rtm.agent SET scan_ready = 0, send_inventory = 1 WHERE scan_ready = 1", null);
	}
}
