package com.ibm.it.rome.slm.admin.servlets.utils;

import com.ibm.it.rome.common.access.UserSession;

import java.io.PrintWriter;

/**
 * Helpers of the administration servlets.
 */
public class ServletUtils
{
	private ServletUtils()
	{
	}

	/** Names the thread that serves a request after the user, as the trace shows it. */
	public static void setCurrentThreadName(UserSession session)
	{
		Thread.currentThread().setName(session.getUserId() + "@" + session.getUserRef());
	}

	/** Writes a page with an error that no error page could show, and its stack trace. */
	public static void printUnmanageableException(Throwable t, PrintWriter pw)
	{
		pw.println("<html><head><title>Unhandled error</title></head><body>");
		pw.println("<h2>The server could not complete the request.</h2><pre>");
		t.printStackTrace(pw);
		pw.println("</pre></body></html>");
	}
}
