package com.ibm.it.rome.slm.access;

import java.util.EventObject;

/**
 * A change of a session memento. Types: 0 clear all, 1 history clearing, 2 history changed,
 * 3 parameters clearing, 4 state changed, 5 state clearing, 6 parameter inserted.
 */
public class UserSessionMementoEvent extends EventObject
{
	private final int eventType;

	public UserSessionMementoEvent(UserSessionMemento source, int eventType)
	{
		super(source);
		this.eventType = eventType;
	}

	public int getEventType()
	{
		return eventType;
	}
}
