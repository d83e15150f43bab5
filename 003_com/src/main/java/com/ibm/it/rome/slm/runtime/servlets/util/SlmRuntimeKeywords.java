package com.ibm.it.rome.slm.runtime.servlets.util;

/**
 * Values with a meaning of their own in the requests of the runtime pages.
 */
public interface SlmRuntimeKeywords
{
	/** The "all" entry of a selection list; no oid equals it. */
	public static final Long ALL_ID = new Long(-1);
}
