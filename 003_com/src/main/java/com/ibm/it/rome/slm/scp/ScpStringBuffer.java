package com.ibm.it.rome.slm.scp;

/**
 * Builds one line of SCP fields. Fields are separated by '|', as in the lists that the agents
 * send (capacities and components).
 */
public class ScpStringBuffer {

	public static final char SEPARATOR = '|';

	private final StringBuffer buffer = new StringBuffer();

	public ScpStringBuffer append(String s) {
		buffer.append(s);
		return this;
	}

	public ScpStringBuffer append(int i) {
		buffer.append(i);
		return this;
	}

	public ScpStringBuffer append(long l) {
		buffer.append(l);
		return this;
	}

	public ScpStringBuffer appendSeparator() {
		buffer.append(SEPARATOR);
		return this;
	}

	public String toString() {
		return buffer.toString();
	}
}
