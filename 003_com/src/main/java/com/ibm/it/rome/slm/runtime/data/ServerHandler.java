package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

/**
 * Loads runtime servers in a transaction.
 */
public class ServerHandler {

	private final Transaction transaction;

	public ServerHandler(Transaction transaction) {
		this.transaction = transaction;
	}

	/** The server of that id, or null. */
	public Server loadServer(long id) throws SlmException {
		Object[] row = Transaction.single(transaction.query("SELECT address, port FROM rtm.server WHERE id = ?",
				new Object[] {new Long(id)}));
		return row == null ? null : new Server(id, (String) row[0], ((Number) row[1]).intValue());
	}
}
