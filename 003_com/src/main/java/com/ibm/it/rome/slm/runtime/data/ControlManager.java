package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * The settings of the runtime database, table rtm.control (databaseVersion, serverID).
 */
public class ControlManager {

	private static ControlManager instance;

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	private ControlManager() {
	}

	public static synchronized ControlManager getInstance() {
		if (instance == null)
			instance = new ControlManager();
		return instance;
	}

	/** The value of a setting, or null when it is missing or cannot be read. */
	public String getControl(String name) {
		Transaction transaction = null;
		try {
			transaction = new Transaction();
			Object[] row = Transaction.single(transaction.query("SELECT value FROM rtm.control WHERE name = ?",
					new Object[] {name}));
			transaction.commit();
			return row == null ? null : (String) row[0];
		} catch (SlmException e) {
			trace.error(e);
			try {
				if (transaction != null)
					transaction.rollback();
			} catch (SlmException ignored) {
			}
			return null;
		}
	}
}
