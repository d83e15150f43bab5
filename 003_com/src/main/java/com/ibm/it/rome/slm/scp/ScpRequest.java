package com.ibm.it.rome.slm.scp;

/**
 * An SCP request as the server receives it: who asks, for which service.
 */
public interface ScpRequest {

	SubjectIdentity getRequesterIdentity();

	String getService();

	boolean missingScpHeaders();
}
