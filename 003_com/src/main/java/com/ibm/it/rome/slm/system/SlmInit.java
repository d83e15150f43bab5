package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.runtime.core.RuntimeStart;

/**
 * Start and stop of the server: the configuration, the trace, the database connection pool and,
 * on a runtime server, the runtime (its engine and event log).
 */
public class SlmInit
{
	/** True while the runtime is set up. */
	private static boolean runtimeStarted = false;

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
		if (system.isRuntime())
		{
			RuntimeStart.getInstance().setupRuntime();
			runtimeStarted = true;
		}
	}

	public static synchronized void terminate() throws SlmException
	{
		new TraceHandler.TraceFeeder(SlmInit.class).trace("Stopping the server");
		try
		{
			if (runtimeStarted)
			{
				runtimeStarted = false;
				RuntimeStart.getInstance().shutdownRuntime();
			}
		}
		finally
		{
			SlmPoolerFactory.terminate();
		}
	}
}
