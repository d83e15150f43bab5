package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads and removes unknown modules in a transaction. An unknown that matches a module of the
 * catalog is first detected by the runtime cache update, which removes it with links unbound
 * ({@link #bindLinks(boolean)}): it is then only flagged as detected, and keeps its agent links
 * for the inventory update, which removes it for good (links bound).
 */
public class UnknownHandler {

	private final Transaction transaction;
	private boolean bound = true;

	public UnknownHandler(Transaction transaction) {
		this.transaction = transaction;
	}

	public void bindLinks(boolean bound) {
		this.bound = bound;
	}

	/**
	 * @param detected true: the unknowns already detected, with their agents; false: the others,
	 *            without their agents
	 */
	public ResultIterator loadDetectedUnknown(boolean detected) throws SlmException {
		List rows = transaction.query("SELECT id, name, size, os_name FROM rtm.unknown WHERE detected = ? ORDER BY id",
				new Object[] {Transaction.flag(detected)});
		List unknowns = new ArrayList();
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			Long id = new Long(((Number) row[0]).longValue());
			long[] agents = detected ? Transaction.ids(transaction.query(
					"SELECT agent_id FROM rtm.unknown_agent WHERE unknown_id = ? ORDER BY agent_id", new Object[] {id}))
					: new long[0];
			unknowns.add(new Unknown(id.longValue(), (String) row[1], ((Number) row[2]).longValue(), (String) row[3], agents));
		}
		return new ResultIterator(unknowns);
	}

	public void removeUnknown(long id) throws SlmException {
		Object[] key = new Object[] {new Long(id)};
		if (bound) {
			transaction.update("DELETE FROM rtm.unknown_agent WHERE unknown_id = ?", key);
			transaction.update("DELETE FROM rtm.unknown WHERE id = ?", key);
		} else
			transaction.update("UPDATE rtm.unknown SET detected = 1 WHERE id = ?", key);
	}

	/**
	 * Removes the agent's links to the unknowns not yet detected and, with alsoDetected, to the
	 * detected ones too.
	 */
	public void removeLinksByAgent(long agentID, boolean alsoDetected) throws SlmException {
		String sql = "DELETE FROM rtm.unknown_agent WHERE agent_id = ?";
		if (!alsoDetected)
			sql += " AND unknown_id IN (SELECT id FROM rtm.unknown WHERE detected = 0)";
		transaction.update(sql, new Object[] {new Long(agentID)});
	}
}
