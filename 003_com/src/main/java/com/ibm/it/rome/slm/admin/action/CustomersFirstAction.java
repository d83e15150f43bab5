package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.Customer;
import com.ibm.it.rome.slm.admin.model.CustomerSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Vector;

/**
 * First step of the Customers workflow: stores a new "Customer" report in the session, with the
 * argument Customer listing the customers of the administrator, and returns that argument.
 */
public class CustomersFirstAction extends Action implements StorableAction
{
	public CustomersFirstAction()
	{
		super("CustomersFirst", null);
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		CustomerSearchOperation search = new CustomerSearchOperation();
		search.setUserSession(userSession);
		search.setAllAllowed(false);
		Argument customer = new StringArgument("Customer", search, false, null, userSession.getLocale(), true);

		Report report = new Report();
		report.setArgument(customer.getName(), customer);
		Report.setReport(Customer.OBJECT_TYPE, report, userSession);

		Vector model = new Vector(1);
		model.add(customer);
		modelObject = model;
		viewableRootName = "Arguments";
		tracer.trace("Service done");
	}
}
