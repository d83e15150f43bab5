package com.ibm.it.rome.slm.scp.security;

/**
 * Whether a service is called over https (SSL) or http.
 */
public class HttpConnectionType {

	private final boolean ssl;

	public HttpConnectionType(boolean ssl) {
		this.ssl = ssl;
	}

	public boolean isSSL() {
		return ssl;
	}
}
