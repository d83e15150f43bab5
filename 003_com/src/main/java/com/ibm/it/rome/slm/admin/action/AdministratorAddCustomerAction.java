package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;

/**
 * Lets the administrator shown (Administrator) manage the chosen customers (Customer), which must
 * be among those the page offered; it gets, for each, the profile the logged-on administrator has.
 * Then shows the administrator again; the customers of the session are read again, in case the
 * administrator is the logged-on one.
 */
public class AdministratorAddCustomerAction extends Action implements Update
{
	public AdministratorAddCustomerAction()
	{
		this("AdministratorAddCustomer");
	}

	protected AdministratorAddCustomerAction(String name)
	{
		super(name, new String[] {"Administrator", "Customer"});
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		String[] administratorOid = getArgumentValues(getIndexOfArgumentName("Administrator"));
		String[] values = getArgumentValues(getIndexOfArgumentName("Customer"));
		Long[] customers = new Long[(values == null) ? 0 : values.length];
		for (int i = 0; i < customers.length; i++)
			customers[i] = Long.valueOf(values[i]);

		Administrator administrator = new Administrator();
		administrator.load(Long.parseLong(administratorOid[0]));
		change(administrator, customers);
		SlmAccessManager.getInstance().assignEntitlements(userSession);

		AdministratorsSecondAction show = new AdministratorsSecondAction();
		show.setUserSession(userSession);
		show.setArgumentValues(show.getIndexOfArgumentName("Administrator"), administratorOid);
		show.doAction();
		modelObject = show.getModelObject();
		viewableRootName = show.getViewableRootName();
		tracer.trace("Service done");
	}

	/** Adds the customers, checked against the choice the page offered. */
	protected void change(Administrator administrator, Long[] customers) throws CmnException
	{
		Report.getReport(com.ibm.it.rome.slm.admin.model.Administrator.OBJECT_TYPE, userSession).getArgument("Customer")
			.setChosenValues(customers);
		Administrator self = new Administrator();
		self.load(new AdministratorHome().findByLogonName(userSession.getUserId()));
		for (int i = 0; i < customers.length; i++)
		{
			long customer = customers[i].longValue();
			administrator.addCustomer(customer, self.getProfile(customer).getProfileOid());
		}
	}
}
