package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Picks the files of the agent installer that fit an agent's system. The installer descriptor is
 * a properties file (a relative name is taken in the conf folder of the install root):
 * <pre>
 * agentVersion=1.1.1            the version of the agent that the files install
 * forceInstallation=false       true: install on every agent, whatever its version
 * file.&lt;n&gt;=&lt;os&gt;,&lt;uri&gt;          n = 1, 2, ...: a file for the systems whose os.name starts with &lt;os&gt;
 * exec.&lt;n&gt;=&lt;arguments&gt;         the file is run after the download, with these arguments
 * </pre>
 * The agent downloads each file into its home folder; the command that runs a file is its path
 * there followed by the arguments.
 */
public class SlmInstallerFilter {

	private final boolean onlyOnline;
	private String userHome = "";
	private String fileSep = File.separator;
	private String agentVersion;
	private boolean force;
	private final List uris = new ArrayList();
	private final List arguments = new ArrayList();

	/**
	 * @param onlyOnline true keeps only the files given by a full URL
	 */
	public SlmInstallerFilter(boolean onlyOnline) {
		this.onlyOnline = onlyOnline;
	}

	public void setUserHome(String userHome) {
		this.userHome = userHome;
	}

	public void setFileSep(String fileSep) {
		this.fileSep = fileSep;
	}

	/**
	 * Reads the descriptor and keeps the files of the environment's system.
	 *
	 * @param baseUri prefix of the relative file URIs, or null to keep them relative
	 */
	public void filtering(String installerName, SlmEnvironment environment, String baseUri) throws IOException {
		File file = new File(installerName);
		if (!file.isAbsolute())
			file = new File(SlmRoot.getInstance().getConfFileLocation(), installerName);
		Properties descriptor = new Properties();
		InputStream in = new FileInputStream(file);
		try {
			descriptor.load(in);
		} finally {
			in.close();
		}
		agentVersion = descriptor.getProperty("agentVersion");
		force = Boolean.valueOf(descriptor.getProperty("forceInstallation", "false").trim()).booleanValue();
		String os = environment.getOsName().toLowerCase();
		for (int n = 1; descriptor.getProperty("file." + n) != null; n++) {
			String entry = descriptor.getProperty("file." + n);
			int comma = entry.indexOf(',');
			String uri = entry.substring(comma + 1).trim();
			boolean full = uri.indexOf("://") >= 0;
			if (!os.startsWith(entry.substring(0, comma).trim().toLowerCase()) || (onlyOnline && !full))
				continue;
			uris.add(full || baseUri == null ? uri : baseUri + uri);
			arguments.add(descriptor.getProperty("exec." + n));
		}
	}

	/** True when the descriptor gives an agent version and files for the agent's system. */
	public boolean hasParameters() {
		return agentVersion != null && !uris.isEmpty();
	}

	public String getAgentVersion() {
		return agentVersion;
	}

	public boolean forceAgentInstallation() {
		return force;
	}

	public int length() {
		return uris.size();
	}

	public boolean isAnExecutable(int index) {
		return arguments.get(index) != null;
	}

	public String getFullCommand(int index) {
		String uri = (String) uris.get(index);
		String command = userHome + fileSep + uri.substring(uri.lastIndexOf('/') + 1);
		String args = ((String) arguments.get(index)).trim();
		return args.length() == 0 ? command : command + " " + args;
	}

	public String getUri(int index) {
		return (String) uris.get(index);
	}
}
