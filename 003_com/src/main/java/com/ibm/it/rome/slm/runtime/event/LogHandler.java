package com.ibm.it.rome.slm.runtime.event;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Timestamp;

/**
 * The event log of the runtime server, table rtm.event: one row per license granted, refused,
 * released or expired.
 */
public class LogHandler {

	private static LogHandler instance;

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	private boolean open = true;

	private LogHandler() {
	}

	public static synchronized LogHandler getInstance() {
		if (instance == null)
			instance = new LogHandler();
		return instance;
	}

	/** Writes an event; after {@link #shutdown()} it is only traced. */
	public void log(String type, String message) {
		trace.data("Event {0}: {1}", new Object[] {type, message});
		if (!open)
			return;
		Transaction transaction = null;
		try {
			transaction = new Transaction();
			transaction.update("INSERT INTO rtm.event (event_time, event_type, message) VALUES (?, ?, ?)",
					new Object[] {new Timestamp(System.currentTimeMillis()), type, message});
			transaction.commit();
		} catch (SlmException e) {
			trace.error(e);
			try {
				if (transaction != null)
					transaction.rollback();
			} catch (SlmException ignored) {
			}
		}
	}

	public void shutdown() {
		synchronized (LogHandler.class) {
			if (instance == this)
				instance = null;
		}
		open = false;
	}
}
