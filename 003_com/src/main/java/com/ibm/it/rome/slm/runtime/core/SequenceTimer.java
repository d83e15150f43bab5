package com.ibm.it.rome.slm.runtime.core;

/**
 * A clock of the runtime server whose readings (milliseconds since 1970) always increase: two
 * readings are never equal, so they also serve as identifiers (license transactions).
 */
public class SequenceTimer {

	private static final SequenceTimer instance = new SequenceTimer();

	private long last = 0;

	private SequenceTimer() {
	}

	public static SequenceTimer getInstance() {
		return instance;
	}

	public synchronized long getTime() {
		long now = System.currentTimeMillis();
		last = (now > last) ? now : last + 1;
		return last;
	}
}
