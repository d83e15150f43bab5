/*
 * Parses one service entry into a class name, a stream policy name and the SSL and enabled flags;
 * init must run before the getters, which return null or false until then.
 */
package com.ibm.it.rome.slm.scp.util;

import java.util.StringTokenizer;

/**
 * Reads one service entry of scp.services.properties:
 * <code>&lt;service class&gt;,&lt;stream policy&gt;,&lt;ssl true|false&gt;,&lt;enabled true|false&gt;</code>.
 */
public class FetchServiceProperties {

	private String serviceClassName;
	private String streamPolicy;
	private boolean ssl;
	private boolean enabled;

	/**
	 * An entry with fewer than four tokens throws NoSuchElementException, and extra tokens are
	 * ignored; any flag other than "true" in any case, such as "yes", reads as false.
	 */
	public void init(String entry, String separator) {
		StringTokenizer st = new StringTokenizer(entry, separator);
		serviceClassName = st.nextToken().trim();
		streamPolicy = st.nextToken().trim();
		ssl = Boolean.valueOf(st.nextToken().trim()).booleanValue();
		enabled = Boolean.valueOf(st.nextToken().trim()).booleanValue();
	}

	public String getServiceClassName() {
		return serviceClassName;
	}

	public String getStreamPolicy() {
		return streamPolicy;
	}

	public boolean isSSL() {
		return ssl;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
