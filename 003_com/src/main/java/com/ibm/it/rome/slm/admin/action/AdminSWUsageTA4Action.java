package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.admin.blreport.Report;

/**
 * Shows the usage trend analysis again in the capacity chosen (argument cap, memento parameter
 * CapacityName), made again with the filters kept in the memento, on the page the user was on.
 */
public final class AdminSWUsageTA4Action extends AdminChangeCapacityAction implements StorableAction
{
	public AdminSWUsageTA4Action()
	{
		super("SWU_TA_4");
	}

	protected Report createReport() throws CmnException
	{
		return AdminSWUsageTA3Action.createReport(userSession);
	}
}
