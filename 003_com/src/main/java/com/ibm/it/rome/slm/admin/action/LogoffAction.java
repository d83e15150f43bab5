/*
 * Clears the session's memento, logs the session off through SlmAccessManager, and shows a page
 * with the user id.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.UserSessionMemento;

import java.util.Properties;

/**
 * Ends the session of the user; the page tells the user id.
 */
public class LogoffAction extends Action implements AllowedAction
{
	public LogoffAction()
	{
		super("Logoff", null);
	}

	public void service() throws CmnException
	{
		// The memento is cleared while the session is still logged on.
		UserSessionMemento.getMemento(userSession).clearAll();
		SlmAccessManager.getInstance().logoff(userSession);
		Properties pageInfo = new Properties();
		// The user id is read from the session object after logoff, for the page.
		pageInfo.setProperty("UserId", userSession.getUserId());
		modelObject = pageInfo;
		viewableRootName = "PageInformation";
	}
}
