package com.ibm.it.rome.common.access;

import java.util.Enumeration;
import java.util.Locale;

/**
 * The session of a logged-on user: who the user is, the locale of the pages, the reference that
 * the pages carry (request parameter <code>userReference</code>) and the objects kept between the
 * requests of the user (attributes).
 */
public interface UserSession
{
	Object getAttribute(String name);

	/** Keeps an object under a name; a null value removes the name. */
	void setAttribute(String name, Object value);

	void removeAttribute(String name);

	/** The names of the attributes (String). */
	Enumeration getAttributeNames();

	Locale getLocale();

	String getUserId();

	String getUserRef();
}
