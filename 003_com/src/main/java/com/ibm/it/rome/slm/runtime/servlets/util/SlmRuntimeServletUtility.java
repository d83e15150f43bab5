package com.ibm.it.rome.slm.runtime.servlets.util;

import com.ibm.it.rome.common.access.UserSession;

/**
 * Helpers of the servlets: the name of the thread that serves a request (the trace shows it) and
 * the ids of the selection lists.
 */
public class SlmRuntimeServletUtility
{
	private SlmRuntimeServletUtility()
	{
	}

	public static void setCurrentThreadName(String name)
	{
		Thread.currentThread().setName(name);
	}

	/** Names the thread after the user of the session. */
	public static void setCurrentThreadName(UserSession session)
	{
		setCurrentThreadName(session.getUserId() + "@" + session.getUserRef());
	}

	/** The ids of the given values; null for null. */
	public static long[] parseToLongArray(String[] values)
	{
		if (values == null)
			return null;
		long[] ids = new long[values.length];
		for (int i = 0; i < values.length; i++)
			ids[i] = Long.parseLong(values[i].trim());
		return ids;
	}

	/** The ids of the given values; null for null, or when one of them is the marker (all). */
	public static long[] parseToLongArray(String[] values, long allMarker)
	{
		return assignNULL(parseToLongArray(values), allMarker);
	}

	/** The ids, or null when they hold the marker (all). */
	public static long[] assignNULL(long[] ids, long allMarker)
	{
		if (ids == null)
			return null;
		for (int i = 0; i < ids.length; i++)
			if (ids[i] == allMarker)
				return null;
		return ids;
	}
}
