/*
 * Serves an agent's self-update request. It reads a fixed sequence of request lines and overrides
 * the install properties with the agent's division, node, server, port and customer. It then runs
 * an installer filter against the OS, version, architecture and home directory that the agent
 * reported. When an installation exists and is newer than the agent, or is forced, the response
 * lists the executable commands first and then every download URI. Each path ends by closing the
 * response with a protocol error code and a service error code.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.common.util.SlmEncoder;
import com.ibm.it.rome.slm.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.runtime.servlets.util.AgentInstallUtility;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.system.SlmRuntimeNames;
import com.ibm.it.rome.slm.system.Version;

import java.util.Properties;

public class AgentSelfUpdateServer extends ServiceSkeleton implements SlmRuntimeNames {

	private final String service = "12";
	/**
	 * Static and shared by all instances: the no-argument constructor passes whatever factory the
	 * last factory-taking constructor stored, which is null if none has run yet.
	 */
	private static SlmContentStreamFactory slmStreamFactory;
	private SlmInstallerFilter installerFilter;


	public AgentSelfUpdateServer() {
		super(slmStreamFactory);
	}

	public AgentSelfUpdateServer(SlmContentStreamFactory aSlmStreamFactory) {
		super(aSlmStreamFactory);
		slmStreamFactory = aSlmStreamFactory;
	}

	public int doProcess(SubjectIdentity subject) {

		// scpError carries protocol-level failures (3 for a badly ended request, 2 for any
		// exception), while serviceError carries service results (-5 for already up to date, -6
		// for no installation found).
		int scpError = 0;
		int serviceError = 0;

		try {
			//Reading input---------------------
			Long.parseLong(getLine()); //agent id, only validated

			String protocol = getLine();
			String agentOs = getLine();
			String agentOsVersion = getLine();
			String agentArch = getLine();
			String division = getLine();
			String node = getLine();
			String server = getLine();
			String port = getLine();
			String fileSep = getLine();
			String customer = getLine();
			String userHome = getLine();
			getLine(); //consume reserved field

			if (!isWellEndedRequest()) {
				trace.debug("Wrong end request : value {0}", getLastString());
				scpError = 3;
				closeResponseContent(scpError, serviceError, SCPerror.getMessage(scpError));
				return scpError;
			}

			// The dotted form is substituted before any version comparison, so the exact string
			// "1.01" is compared as 1.0.1.
			if (protocol.trim().equals("1.01")) protocol = "1.0.1";
			// Agents reporting exactly protocol 1.0 get the marker "__IGNORE__" in place of the
			// node they sent.
			if (Version.compareVersion(protocol, "1.0") == 0) node = "__IGNORE__";
			//------------------------------------
			
			//Reading install properties
			trace.debug("Loading Properties");
			// The agent's separator picks the quoting: "/" gives single quotes and anything else
			// gives double quotes, wrapped around the encoded node and customer values below.
			String quote = (fileSep.equals("/"))  ? "'" : "\"";

			AgentInstallUtility agentUtils = new AgentInstallUtility();
			// Defaults are loaded and parsed first, so the per-agent values set next override
			// them, and formatting runs only after the overrides.
			Properties insProp = agentUtils.loadInstallProperties(null);
			insProp = agentUtils.parseInstallProperties(insProp);

			insProp.setProperty("division", division);
			insProp.setProperty("node", quote.concat(SlmEncoder.encode(node,"UTF8")).concat(quote));
			insProp.setProperty("server", server);
			insProp.setProperty("port", port);
			insProp.setProperty("customer", quote.concat(SlmEncoder.encode(customer,"UTF8")).concat(quote));
		
			agentUtils.formatInstallProperties(insProp);
		
			//Retrieving the installer name from the install properties
			String theInstallerName = insProp.getProperty("seekinstaller");
	
			//Setting the value of userHome from input
			boolean onlyOnline = false;
			installerFilter = new SlmInstallerFilter(onlyOnline);
			installerFilter.setUserHome(userHome);
			installerFilter.setFileSep(fileSep);
	
			//Instantiate the agent environment as properties
			Properties osInfo = new Properties();
			// Built from values the agent reported rather than from the server's own system
			// properties, so filtering matches the agent's platform.
			osInfo.setProperty("os.name", agentOs);
			osInfo.setProperty("os.version", agentOsVersion);
			osInfo.setProperty("os.arch", agentArch);
			osInfo.setProperty("user.home", userHome);
	
			//Filtering the agent installation
			trace.debug("filtering agent installation");
			SlmEnvironment theEnvironment = new SlmEnvironment(osInfo);
			installerFilter.filtering(theInstallerName, theEnvironment, null);
	
			//Checking if the filtered files give data on the agent if it exists
			if (installerFilter.hasParameters()) {
				
				//The agent installation has been found
				trace.debug("Agent installation found");
				
				//Here I must compare the agent version	
				try {
					trace.debug("The agent version available on this server: {0}", installerFilter.getAgentVersion());
					trace.debug("The current agent version is: {0}", protocol);
					
					boolean forceInstallation = installerFilter.forceAgentInstallation();
				
					// The update is skipped unless forced. For example, protocol "1.0.1" against
					// an available "1.0.1" compares to 0, giving -5 with scpError still 0 and no
					// commands.
					if ((forceInstallation == false) &&
					    (Version.compareVersion(protocol, installerFilter.getAgentVersion())) >= 0) {
						serviceError = -5;
						closeResponseContent(scpError, serviceError, SCPerror.getMessage(scpError));
						return scpError;
					}
			
				} catch (NumberFormatException nfe) {
					// A version that cannot be parsed is only logged, and processing continues as
					// if an update were needed.
					trace.debug("Error comparing version");
					trace.error(nfe);
				}
				
		
				//Retrieving command to be executed on the agent
				for (int idx=0; idx<installerFilter.length(); idx++) {
					// Only executable entries produce command lines; the URI loop below then
					// writes one line for every entry, including executables.
					if (installerFilter.isAnExecutable(idx)) {
						trace.debug("Command to execute: {0}", installerFilter.getFullCommand(idx));
						putLine(installerFilter.getFullCommand(idx));
					}
				}
		
				//Retrieving uri list to be downloaded
				for (int idx=0; idx<installerFilter.length(); idx++) {
					putLine(installerFilter.getUri(idx).trim());
				}
				
			}
			else {
				
				//No installation found
				trace.debug("Agent installation NOT found");
				// The response is still closed normally with scpError 0, so only serviceError
				// signals the missing installation.
				serviceError = -6;
				
			}

			trace.trace("Update Agent Self Update successfull scperror {0} service error {1}", new Object[] {new Integer(scpError), new Integer(serviceError)});


			closeResponseContent(scpError, serviceError, SCPerror.getMessage(scpError));
		}
		catch (Exception ex) {
			trace.error(ex);
			// Any failure, including an unparsable agent id, yields scpError 2, and the exception
			// text is appended to the message.
			scpError = 2;
			closeResponseContent(scpError, serviceError, SCPerror.getMessage(scpError) + "/" + ex);
		}
		return scpError;

	}

	public String getServiceId() {
		// ServiceConfiguration uses this id, "12", as the key for this service's stream factory
		// and connection type.
		return service;
	}

}
