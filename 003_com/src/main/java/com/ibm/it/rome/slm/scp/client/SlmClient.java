package com.ibm.it.rome.slm.scp.client;

/**
 * A client of one SCP service.
 */
public interface SlmClient {

	/**
	 * Sends the request and reads the response.
	 *
	 * @param clientOk false ends the request as failed on the client side
	 * @return false if any error occurred
	 */
	boolean send(boolean clientOk);

	int getSystemError();

	int getServiceError();

	String getServiceVersion();
}
