package com.ibm.it.rome.slm.runtime.servlets.util;

/**
 * Helpers of the runtime server's servlets.
 */
public class SlmRuntimeServletUtility {

	private SlmRuntimeServletUtility() {
	}

	/** Names the current thread after the work it does, for the trace. */
	public static void setCurrentThreadName(String name) {
		Thread.currentThread().setName(name);
	}
}
