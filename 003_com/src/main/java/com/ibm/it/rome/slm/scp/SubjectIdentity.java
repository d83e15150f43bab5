package com.ibm.it.rome.slm.scp;

/**
 * The identity of one side of an SCP exchange, as the headers carry it: subject type (SLMAgent,
 * SLMRuntime or SLMAdmin), protocol version (SCPVersion), customer, host name (SubjectID) and the
 * content type of the exchanged lines.
 */
public class SubjectIdentity {

	private String type;
	private String protocolVersion;
	private String customer;
	private String hostname;
	private String contentType;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(String protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * True when the type, the protocol version, the customer or the host name is missing.
	 */
	public boolean notFullyDefined() {
		return type == null || protocolVersion == null || customer == null || hostname == null;
	}

	public String toString() {
		return "[type=" + type + " version=" + protocolVersion + " customer=" + customer + " host=" + hostname
				+ " content=" + contentType + "]";
	}
}
