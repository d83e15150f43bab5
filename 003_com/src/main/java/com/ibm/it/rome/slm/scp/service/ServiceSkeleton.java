package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.scp.CommunicationSkeleton;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.scp.util.SlmStreamFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Server side of a service. It wraps the streams with the stream policy of the request's content
 * type, reads the part that every request begins with (as ClientSkeleton writes it: the client's
 * time in milliseconds, the runtime id and password when the requester is a runtime server, the
 * service version), then lets the service read its fields and answer.
 */
public abstract class ServiceSkeleton extends CommunicationSkeleton implements SlmService {

	private final SlmContentStreamFactory streamFactory;
	private SubjectIdentity requester;

	protected ServiceSkeleton(SlmContentStreamFactory streamFactory) {
		this.streamFactory = streamFactory;
	}

	public int doProcess(SubjectIdentity id, InputStream in, OutputStream out) {
		requester = id;
		SlmStreamFactory policy = streamFactory.getStreamByContentPolicy(id.getContentType());
		setStreams(policy.getSlmInputStream(in), policy.getSlmOutputStream(out));
		try {
			trace.data("Client time {0}", getLine());
			if ("SLMRuntime".equals(id.getType())) {
				trace.data("Runtime id {0}", getLine());
				getLine(); // runtime password
			}
			trace.data("Service version {0}", getLine());
		} catch (IOException e) {
			trace.error(e);
			return 2;
		}
		return doProcess(id);
	}

	/**
	 * Reads the service's fields and writes its response.
	 *
	 * @return the system error code
	 */
	public abstract int doProcess(SubjectIdentity id);

	/**
	 * Writes the response line "&lt;response:system,service:message&gt;" and ends the response.
	 * A ':' in the message (an exception's text has one) would split the line into more parts
	 * than the client reads, so it is written as ';'.
	 */
	protected void closeResponseContent(int systemError, int serviceError, String message) {
		try {
			putLine("<response:" + systemError + "," + serviceError + ":" + message.replace(':', ';') + ">");
			flush();
		} catch (IOException e) {
			trace.error(e);
		}
	}

	protected String getVersionInUse() {
		return requester.getProtocolVersion();
	}

	protected Date getLocalEventDate(String remoteEventDate) {
		return new Date(Long.parseLong(remoteEventDate));
	}

	protected long getLocalEventTime(String remoteEventTime) {
		return Long.parseLong(remoteEventTime);
	}

	protected String getRemoteEventDate(Date queryDate) {
		return Long.toString(queryDate.getTime());
	}

	protected String getRemoteEventDate(long queryDate) {
		return Long.toString(queryDate);
	}
}
