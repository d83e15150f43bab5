/*
 * Reads conf/scp.properties once, on the first getInstance call, and answers each getter from
 * those properties. A missing key falls back to a default, except proxyHostname, which then gives
 * null. getInstance is synchronized, so concurrent first calls get the same instance.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * Where an SCP client sends its requests, from conf/scp.properties: the administration server
 * (adminHost, adminPort) that a runtime server calls, and the HTTP proxy (useProxy,
 * proxyProtocol, proxyHostname, proxyPort).
 */
public class ClientConfiguration {

	private static ClientConfiguration instance;

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	private final Properties properties = new Properties();

	private ClientConfiguration() {
		String file = SlmRoot.getInstance().getConfFileLocation() + "scp.properties";
		try {
			InputStream in = new FileInputStream(file);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			trace.trace("Cannot read {0}: {1}", new Object[] {file, e});
		}
	}

	public static synchronized ClientConfiguration getInstance() {
		if (instance == null)
			instance = new ClientConfiguration();
		return instance;
	}

	public URL getAdminHttpURL() {
		return adminURL("http");
	}

	public URL getAdminHttpsURL() {
		return adminURL("https");
	}

	private URL adminURL(String protocol) {
		try {
			// Both admin URLs share host, port and path and differ only in protocol; with no
			// properties they use localhost, port 8080 and /slmruntime/service. A non-numeric
			// adminPort throws NumberFormatException, which this catch does not handle.
			return new URL(protocol, properties.getProperty("adminHost", "localhost"),
					Integer.parseInt(properties.getProperty("adminPort", "8080").trim()), "/slmruntime/service");
		} catch (MalformedURLException e) {
			trace.error(e);
			return null;
		}
	}

	public boolean useProxy() {
		// Boolean.valueOf is true only for the text true in any case, so any other value means no
		// proxy.
		return Boolean.valueOf(properties.getProperty("useProxy", "false").trim()).booleanValue();
	}

	public String getProxyProtocol() {
		return properties.getProperty("proxyProtocol", "http");
	}

	public String getProxyHostname() {
		return properties.getProperty("proxyHostname");
	}

	public int getProxyPort() {
		// A non-numeric proxyPort throws NumberFormatException to the caller.
		return Integer.parseInt(properties.getProperty("proxyPort", "80").trim());
	}
}
