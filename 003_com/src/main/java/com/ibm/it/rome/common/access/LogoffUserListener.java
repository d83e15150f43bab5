package com.ibm.it.rome.common.access;

/**
 * Told when a user logs off.
 */
public interface LogoffUserListener
{
	void update(LogoffUserEvent event);
}
