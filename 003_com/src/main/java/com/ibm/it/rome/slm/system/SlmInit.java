package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;

/**
 * Start and stop of the server: the configuration, the trace and the database connection pool.
 */
public class SlmInit
{
	private SlmInit()
	{
	}

	public static synchronized void initialize() throws SlmException
	{
		TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SlmInit.class);
		SlmSystem system = SlmSystem.getInstance();
		trace.trace("Starting the {0} server on {1}", new Object[] {
			system.isRuntime() ? "runtime" : "administration", SlmRoot.getInstance().getInstallPath()});
		SlmPoolerFactory.initialize();
	}

	public static synchronized void terminate() throws SlmException
	{
		new TraceHandler.TraceFeeder(SlmInit.class).trace("Stopping the server");
		SlmPoolerFactory.terminate();
	}
}
