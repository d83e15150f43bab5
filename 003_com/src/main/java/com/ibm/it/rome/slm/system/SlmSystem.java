package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The configuration of the server or program, read once from the install root
 * ({@link SlmRoot}): <code>conf/system.properties</code> ({@link #getProperty(String)}) and
 * <code>conf/db.properties</code> ({@link #getDbProperty(String)}). The key
 * <code>serverType</code> of system.properties tells a runtime server (<code>runtime</code>) from
 * an administration server (<code>admin</code>).
 */
public class SlmSystem
{
	private static SlmSystem instance = null;

	private final Properties systemProperties = new Properties();
	private final Properties dbProperties = new Properties();

	private SlmSystem()
	{
		String conf = SlmRoot.getInstance().getConfFileLocation();
		load(systemProperties, conf + "system.properties");
		load(dbProperties, conf + "db.properties");
	}

	private static void load(Properties properties, String fileName)
	{
		try
		{
			InputStream in = new FileInputStream(fileName);
			try
			{
				properties.load(in);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			new TraceHandler.TraceFeeder(SlmSystem.class).trace("Cannot read {0}: {1}", new Object[] {fileName, e});
		}
	}

	public static synchronized SlmSystem getInstance()
	{
		if (instance == null)
			instance = new SlmSystem();
		return instance;
	}

	/** A key of system.properties, or null. */
	public String getProperty(String key)
	{
		return systemProperties.getProperty(key);
	}

	/** A key of db.properties, or null. */
	public String getDbProperty(String key)
	{
		return dbProperties.getProperty(key);
	}

	/** True on a runtime server, false on an administration server or a program run on its root. */
	public boolean isRuntime()
	{
		return "runtime".equals(getProperty("serverType"));
	}
}
