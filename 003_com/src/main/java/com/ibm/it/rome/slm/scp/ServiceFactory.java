package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.slm.scp.service.SlmService;

/**
 * Gives a new instance of one service for each request (a service keeps the state of its
 * streams). The prototype was created with the stream factory, which its no-argument constructor
 * then reuses.
 */
public class ServiceFactory {

	private final SlmService prototype;

	public ServiceFactory(SlmService prototype) {
		this.prototype = prototype;
	}

	public String getServiceId() {
		return prototype.getServiceId();
	}

	public SlmService getService() throws InstantiationException, IllegalAccessException {
		return (SlmService) prototype.getClass().newInstance();
	}
}
