package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.scp.SubjectIdentity;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A service of the SCP protocol: it reads the request from the input and writes its response,
 * ended by the response line, to the output.
 */
public interface SlmService {

	String getServiceId();

	/**
	 * @return the system error code (0 when the exchange succeeded)
	 */
	int doProcess(SubjectIdentity requester, InputStream in, OutputStream out);
}
