package com.ibm.it.rome.slm.runtime.data;

/**
 * A runtime server that agents call (table rtm.server): its address and HTTP port.
 */
public class Server {

	private final long id;
	private final String address;
	private final int port;

	Server(long id, String address, int port) {
		this.id = id;
		this.address = address;
		this.port = port;
	}

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}

	public String toString() {
		return "server " + id + " " + address + ":" + port;
	}
}
