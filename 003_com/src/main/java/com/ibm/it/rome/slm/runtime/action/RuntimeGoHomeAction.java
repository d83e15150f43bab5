package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ObjectModel;
import com.ibm.it.rome.slm.runtime.view.UserSessionView;

/**
 * Goes to the home page of the runtime server (RuntimeHome), as the logon does: the data of the
 * tasks are dropped and the page shows the session through UserSessionView.
 */
public class RuntimeGoHomeAction extends RuntimeAction implements AllowedAction
{
	public RuntimeGoHomeAction()
	{
		super("RtGoHome", null);
	}

	protected Object handleService() throws CmnException
	{
		UserSessionMemento.getMemento(userSession).clearAll();
		return new ObjectModel(userSession, UserSessionView.class);
	}
}
