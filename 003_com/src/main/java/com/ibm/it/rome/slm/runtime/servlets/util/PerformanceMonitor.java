package com.ibm.it.rome.slm.runtime.servlets.util;

/**
 * Figures of the server's Java virtual machine that the trace shows around each request.
 */
public class PerformanceMonitor
{
	private static final PerformanceMonitor instance = new PerformanceMonitor();

	private PerformanceMonitor()
	{
	}

	public static PerformanceMonitor getInstance()
	{
		return instance;
	}

	/** The memory the virtual machine may still use, in percent of the most it may use. */
	public long getAvailableMemoryPercentage()
	{
		Runtime runtime = Runtime.getRuntime();
		long used = runtime.totalMemory() - runtime.freeMemory();
		return 100 * (runtime.maxMemory() - used) / runtime.maxMemory();
	}
}
