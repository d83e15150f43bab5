package com.ibm.it.rome.common.access;

/**
 * The logoff of a user, with the session that ends.
 */
public class LogoffUserEvent
{
	private final UserSession session;

	public LogoffUserEvent(UserSession session)
	{
		this.session = session;
	}

	public UserSession userSession()
	{
		return session;
	}
}
