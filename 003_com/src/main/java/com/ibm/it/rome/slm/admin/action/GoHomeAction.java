package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;

/**
 * Goes back to the home page: the data of the tasks are dropped and the page shows the session.
 */
public class GoHomeAction extends Action implements AllowedAction
{
	public GoHomeAction()
	{
		super("GoHome", null);
	}

	public void service() throws CmnException
	{
		UserSessionMemento.getMemento(userSession).clearAll();
		modelObject = userSession;
		viewableRootName = "UserSession";
	}
}
