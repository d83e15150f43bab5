/*
 * Releases a license held by an agent for one component. It reads the agent, transaction and
 * component ids, translates the transaction id for agents on protocols below 1.1, and passes the
 * license manager's status code back unchanged as the service error.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.license.LicStatus;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.Version;

public class ReleaseLicenseServer extends ServiceSkeleton {

	private final String service = "6";
	private static SlmContentStreamFactory slmStreamFactory;

	public ReleaseLicenseServer() {
		super(slmStreamFactory);
	}

	public ReleaseLicenseServer(SlmContentStreamFactory aSlmStreamFactory) {
		super(aSlmStreamFactory);
		slmStreamFactory = aSlmStreamFactory;
	}

	public int doProcess(SubjectIdentity subject) {

		int scpError = 0;
		int serviceError = 0;
		// The protocol comes from the caller's identity, not from the request body.
		String protocol = subject.getProtocolVersion();

		try {
			//Reading input---------------------
			long agent = Long.parseLong(getLine());
			long transaction = Long.parseLong(getLine());
			long component = Long.parseLong(getLine());
			getLine(); //consume reserved field
			if (!isWellEndedRequest()) {
				trace.debug("Wrong end request: value {0} ", getLastString());
				scpError = 3;
				closeResponseContent(scpError, serviceError, SCPerror.getMessage(scpError));
				return scpError;
			}

			LicenseManager lm = LicenseManager.getInstance();
			// Agents older than 1.1 send their own transaction number. It is swapped for the
			// server transaction recorded by RequestLicenseServer's putCompatibleTransaction,
			// reading the mapping before removing it.
			if (Version.compareVersion(protocol,"1.1") < 0) {
				long transaction2 = transaction;
				transaction = lm.getCompatibleTransaction(component,agent,transaction2);
				lm.removeCompatibleTransaction(component,agent,transaction2);
			}
			LicStatus status = lm.releaseLicense(component,transaction);
			trace.data(status.getErrMsg());
			// scpError stays 0 here, so a failed release shows only in this status code.
			serviceError = status.getStatus();

			trace.trace("Release License successfull scperror {0} service error {1}", new Object[] {new Integer(scpError), new Integer(serviceError)});

			closeResponseContent(scpError, serviceError, SCPerror.getMessage(scpError));
		}
		catch (Exception ex) {
			trace.error(ex);
			// Parse errors in the three id lines also land here, giving scpError 2.
			scpError = 2;
			closeResponseContent(scpError, serviceError, SCPerror.getMessage(scpError) + "/" + ex);
		}
		return scpError;
	}

	public String getServiceId() {
		return service;
	}
}
