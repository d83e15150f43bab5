/*
 * Callbacks for changes to a session memento, one method for each kind of change; each method
 * receives the event that carries the memento and the type number.
 */
package com.ibm.it.rome.slm.access;

/**
 * Told of the changes of a session memento.
 */
public interface UserSessionMementoListener
{
	void mementoClearing(UserSessionMementoEvent e);

	void mementoHistoryClearing(UserSessionMementoEvent e);

	void mementoHistoryChanged(UserSessionMementoEvent e);

	void mementoParametersClearing(UserSessionMementoEvent e);

	void mementoStateChanged(UserSessionMementoEvent e);

	void mementoStateClearing(UserSessionMementoEvent e);

	void mementoParameterInserted(UserSessionMementoEvent e);
}
