package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.bl.Administrator;

/**
 * Ends the management of the chosen customers (Customer) by the administrator shown
 * (Administrator), then shows the administrator again.
 */
public class AdministratorRemoveCustomerAction extends AdministratorAddCustomerAction
{
	public AdministratorRemoveCustomerAction()
	{
		super("AdministratorRemoveCustomer");
	}

	protected void change(Administrator administrator, Long[] customers) throws CmnException
	{
		for (int i = 0; i < customers.length; i++)
			administrator.removeCustomer(customers[i].longValue());
	}
}
