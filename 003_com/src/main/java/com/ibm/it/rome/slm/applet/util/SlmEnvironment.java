package com.ibm.it.rome.slm.applet.util;

import java.util.Properties;

/**
 * The system of an agent's machine, from its os.name, os.version, os.arch and user.home.
 */
public class SlmEnvironment {

	private final Properties osInfo;

	public SlmEnvironment(Properties osInfo) {
		this.osInfo = osInfo;
	}

	public String getOsName() {
		return osInfo.getProperty("os.name", "");
	}
}
