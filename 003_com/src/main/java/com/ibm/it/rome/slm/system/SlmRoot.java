package com.ibm.it.rome.slm.system;

import java.io.File;

/**
 * The install root of a server or program: the folder holding <code>conf/</code> (configuration
 * files), the XSL folder and <code>webdoc/</code>. It is given by the JVM system property
 * <code>slm.root</code>, else by the environment variable <code>SLM_ROOT</code>, else it is the
 * working directory.
 */
public class SlmRoot
{
	/** JVM system property naming the install root. */
	public static final String ROOT_PROPERTY = "slm.root";
	/** Environment variable naming the install root when the property is not set. */
	public static final String ROOT_VARIABLE = "SLM_ROOT";

	private static SlmRoot instance = null;

	private final String installPath;

	private SlmRoot()
	{
		String root = System.getProperty(ROOT_PROPERTY);
		if (root == null || root.length() == 0)
			root = System.getenv(ROOT_VARIABLE);
		if (root == null || root.length() == 0)
			root = System.getProperty("user.dir");
		installPath = new File(root).getAbsolutePath();
	}

	public static synchronized SlmRoot getInstance()
	{
		if (instance == null)
			instance = new SlmRoot();
		return instance;
	}

	/** The install root, without a trailing separator. */
	public String getInstallPath()
	{
		return installPath;
	}

	/** The install root, ending with a separator. */
	public String getBasePath()
	{
		return installPath + File.separator;
	}

	/** The configuration folder <code>&lt;root&gt;/conf/</code>, ending with a separator. */
	public String getConfFileLocation()
	{
		return getBasePath() + "conf" + File.separator;
	}
}
