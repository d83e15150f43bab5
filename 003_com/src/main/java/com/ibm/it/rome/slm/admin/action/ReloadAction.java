/*
 * Takes the action to rerun from the session memento and backs up a clone of each session report
 * listed in SlmReportNames under "BackUp". It then reruns that action and shows that action's
 * model and view.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.SlmReportNames;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs again the last action of the memento history and shows its page; the reports of the session
 * are backed up first, as Back does.
 */
public class ReloadAction extends Action
{
	public ReloadAction()
	{
		super("Reload", null);
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		Action reloadAction = UserSessionMemento.getMemento(userSession).getReloadAction();
		// Having no action to reload is reported as SlmException 9919.
		if (reloadAction == null)
			throw new SlmException(9919, null, null);
		List reportsBackUp = new ArrayList();
		for (int i = 0; i < SlmReportNames.reportNames.length; i++)
		{
			Report report = (Report) userSession.getAttribute(SlmReportNames.reportNames[i]);
			if (report != null)
			{
				// The name is set before cloning, so each backup carries the session attribute
				// name it was stored under.
				report.setName(SlmReportNames.reportNames[i]);
				reportsBackUp.add(report.clone());
			}
		}
		userSession.setAttribute("BackUp", reportsBackUp);
		// The backup is taken before the rerun, so it holds the reports as they were before the
		// reload changes them.
		reloadAction.doAction();
		modelObject = reloadAction.getModelObject();
		viewableRootName = reloadAction.getViewableRootName();
		tracer.trace("Service done");
	}
}
