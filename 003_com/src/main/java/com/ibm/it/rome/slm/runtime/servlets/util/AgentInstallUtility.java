package com.ibm.it.rome.slm.runtime.servlets.util;

import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

/**
 * The parameters of an agent installation. The default ones are the keys "parm.&lt;name&gt;" of
 * conf/agent_install.properties on the install root: seekinstaller (the installer descriptor,
 * see SlmInstallerFilter), division, node, server, port, customer, locale_country and
 * locale_language.
 */
public class AgentInstallUtility {

	public static final String INSTALL_PROPERTIES = "agent_install.properties";
	private static final String PARAMETER_PREFIX = "parm.";

	/**
	 * @param source the properties file, or null for the default one
	 */
	public Properties loadInstallProperties(String source) throws IOException {
		if (source == null)
			source = SlmRoot.getInstance().getConfFileLocation() + INSTALL_PROPERTIES;
		Properties properties = new Properties();
		InputStream in = new FileInputStream(source);
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		return properties;
	}

	/** The installation parameters of the properties, named without their "parm." prefix. */
	public Properties parseInstallProperties(Properties properties) throws IOException {
		Properties parameters = new Properties();
		for (Iterator it = properties.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			if (key.startsWith(PARAMETER_PREFIX))
				parameters.setProperty(key.substring(PARAMETER_PREFIX.length()), properties.getProperty(key).trim());
		}
		return parameters;
	}

	/** Leaves out the parameters that have no value, which the installer then takes as its defaults. */
	public void formatInstallProperties(Properties parameters) throws IOException {
		for (Iterator it = parameters.values().iterator(); it.hasNext();)
			if (((String) it.next()).trim().length() == 0)
				it.remove();
	}
}
