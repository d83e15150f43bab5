package com.ibm.it.rome.slm.scp;

/**
 * The services a server offers, by service id.
 */
public interface ServiceStore {

	/** The factory of the service, or null when the server does not offer it. */
	ServiceFactory getServiceFactory(String serviceId);
}
