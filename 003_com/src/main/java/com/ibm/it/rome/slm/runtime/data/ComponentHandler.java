/*
 * Maps one rtm.component row to a Component and writes back its runtime flag and cache time,
 * running every statement in the caller's Transaction, which the caller commits or rolls back.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

/**
 * Loads and stores components in a transaction.
 */
public class ComponentHandler {

	private final Transaction transaction;

	public ComponentHandler(Transaction transaction) {
		this.transaction = transaction;
	}

	public Component loadComponent(long id) throws SlmException {
		Object[] row = Transaction.single(transaction.query(
				"SELECT active, runtime, cache_time FROM rtm.component WHERE id = ?", new Object[] {new Long(id)}));
		if (row == null)
			throw new SlmException(2002, null, new Object[] {"rtm.component " + id});
		// A null cache_time reads as 0, and Transaction.flag treats any nonzero number as true.
		return new Component(id, Transaction.flag(row[0]), Transaction.flag(row[1]),
				row[2] == null ? 0 : ((Number) row[2]).longValue());
	}

	/**
	 * Only runtime and cache_time are written; active stays as loaded.
	 */
	public void storeComponent(Component component) throws SlmException {
		transaction.update("UPDATE rtm.component SET runtime = ?, cache_time = ? WHERE id = ?",
				new Object[] {Transaction.flag(component.isRuntime()), new Long(component.getCacheTime()),
						new Long(component.getID())});
	}
}
