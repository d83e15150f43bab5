/*
 * Holds the user id, reference and locale of one logged-on user, fixed at construction, along with
 * a map of session attributes from name to value.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.UserSession;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The session of a user who logged on with a password of <code>conf/users/psw.xml</code>.
 */
public class SlmXMLUserSession implements UserSession, Serializable
{
	private final String userId;
	private final String userRef;
	private final Locale locale;
	/**
	 * Hashtable rejects null keys and null values, so setAttribute turns a null value into a
	 * removal, and a null name throws.
	 */
	private final Hashtable attributes = new Hashtable();

	public SlmXMLUserSession(String userId, String userRef, Locale locale)
	{
		this.userId = userId;
		this.userRef = userRef;
		this.locale = locale;
	}

	public Object getAttribute(String name)
	{
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value)
	{
		if (value == null)
			attributes.remove(name);
		else
			attributes.put(name, value);
	}

	public void removeAttribute(String name)
	{
		attributes.remove(name);
	}

	public Enumeration getAttributeNames()
	{
		return attributes.keys();
	}

	public Locale getLocale()
	{
		return locale;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getUserRef()
	{
		return userRef;
	}
}
