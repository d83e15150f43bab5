/*
 * Handles a license request. It reads the requester's identity, capacity units and a list of
 * candidate components, then asks the license manager for each component in order until one is
 * granted. A grant writes one line with the component, flag and, on protocol 1.1 or later, the
 * transaction id. Older agents instead have their own transaction number mapped to the server's
 * for later release.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.license.LicStatus;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.runtime.license.RequestParam;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.ScpStringBuffer;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.Version;

import java.util.StringTokenizer;

public class RequestLicenseServer extends ServiceSkeleton {

	private final String service = "4";
	private static SlmContentStreamFactory slmStreamFactory;

	public RequestLicenseServer() {
		super(slmStreamFactory);
	}

	public RequestLicenseServer(SlmContentStreamFactory aSlmStreamFactory) {
		super(aSlmStreamFactory);
		slmStreamFactory = aSlmStreamFactory;
	}

	public int doProcess(SubjectIdentity id) {
		int scpError = 0;
		int serviceError = 0;
		boolean grant = false;
		boolean capacityExceeded = false;
		String protocol = id.getProtocolVersion();
		long t = 0;
		try {
			//Reading input---------------------
			RequestParam param = new RequestParam();
			param.setLogonName(getLine());
			param.setGroupName(getLine());
			param.setAgentID(Long.parseLong(getLine()));
			param.setNodeID(Long.parseLong(getLine()));
			param.setDivisionID(Long.parseLong(getLine()));
			if (Version.compareVersion(protocol,"1.1") < 0) {
			  // Only pre-1.1 agents send their own transaction number; it is kept for the
			  // compatibility mapping after a grant.
			  t = Long.parseLong(getLine());
			}
			// Only the exact value "1" enables a hard grant.
			param.setHardGrant(getLine().equals("1") ? true : false);
			param.setCheckPeriod(Long.parseLong(getLine()));
			param.setAgentHostname(getLine());
			param.setNodeTag(getLine());
			String capMsg = getLine();
			trace.data("Request license capacity types received: ({0}) -> (Memory | Configured Processors | On Line Processors | Disks)", capMsg);

			// Map the received capacity types to the server indexes (2 and 3 are swapped)
			StringTokenizer st = new StringTokenizer(capMsg,"|");
			// Slot 0 is always 1. Tokens go to slots 1, 3, 2, 4, 5 and so on, so "512|4|2|3" sets
			// slot 1=512, slot 3=4, slot 2=2 and slot 4=3.
			param.putCapacityUnits(0,1);
			for (int i=1;st.hasMoreTokens();i++) {
				if (i==2 || i==3) {
					if (i==2) {
						param.putCapacityUnits(3,Integer.parseInt(st.nextToken().trim()));
					} else {
						param.putCapacityUnits(2,Integer.parseInt(st.nextToken().trim()));
					}
				} else	{
					param.putCapacityUnits(i,Integer.parseInt(st.nextToken().trim()));
				}
			}

			String comps = getLine();
			trace.data("Request license components received: ({0})", comps);
			st = new StringTokenizer(comps,"|");
			// An empty component list gives a zero-length array, and the loop's first pass then
			// throws, ending in scpError 2.
			long[] arr = new long[st.countTokens()];
			for (int i=0;i<arr.length;i++)
				arr[i] = Long.parseLong(st.nextToken().trim());

			getLine(); //consume reserved field

			if (!isWellEndedRequest()) {
				scpError = 3;
				closeResponseContent(scpError, serviceError, SCPerror.getMessage(scpError));
				return scpError;
			}
			int i = 0;
			serviceError = -13;
			LicenseManager lm = LicenseManager.getInstance();
			LicStatus status = null;
			do {
				param.setComponentID(arr[i]);
				status = lm.requestLicense(param);
				trace.data(status.getErrMsg());
				// Non-negative statuses become 0, and negative ones are kept, so without a grant
				// the last component's status is reported.
				if ((serviceError = status.getStatus()) >= 0)
					serviceError = 0;
				else if (status.getStatus() == -14) capacityExceeded = true;

				if (status.isGranted()) {
					ScpStringBuffer tempsscp = new ScpStringBuffer();
					if (Version.compareVersion(protocol,"1.1") < 0) {
						tempsscp.append(arr[i]);
						tempsscp.appendSeparator();
						tempsscp.append(status.getFlag());
						putLine(tempsscp.toString());
						// Records the mapping of component, agent and the agent's own number to
						// the server transaction, which ReleaseLicenseServer later looks up.
						lm.putCompatibleTransaction(param.getComponentID(),param.getAgentID(),t,status.getTransactionID());
					} else {
						tempsscp.append(arr[i]);
						tempsscp.appendSeparator();
						tempsscp.append(status.getFlag());
						tempsscp.appendSeparator();
						tempsscp.append(status.getTransactionID());
						putLine(tempsscp.toString());
					}
					grant = true;
				}

				i++;
			} while (i < arr.length && grant==false);
			// If any component failed for exceeded capacity, -14 overrides whatever status the
			// last component returned.
			if (grant==false && capacityExceeded)
				serviceError=-14;

			trace.trace("Request License successfull scperror {0} service error {1}", new Object[] {new Integer(scpError), new Integer(serviceError)});

			closeResponseContent(scpError, serviceError, SCPerror.getMessage(scpError));
		}
		catch (Exception ex) {
			scpError = 2;
			trace.error(ex);
			closeResponseContent(scpError, serviceError, SCPerror.getMessage(scpError) + "/" + ex);
		}
		return scpError;
	}

	public String getServiceId() {
		return service;
	}
}
