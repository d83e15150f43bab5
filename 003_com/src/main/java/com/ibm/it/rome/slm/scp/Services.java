package com.ibm.it.rome.slm.scp;

import java.util.HashMap;
import java.util.Map;

/**
 * The services loaded from scp.services.properties, keyed by their service id.
 */
public class Services implements ServiceStore {

	private final Map factories = new HashMap();

	public synchronized void addService(ServiceFactory factory) {
		factories.put(factory.getServiceId(), factory);
	}

	public synchronized ServiceFactory getServiceFactory(String serviceId) {
		return (ServiceFactory) factories.get(serviceId);
	}
}
