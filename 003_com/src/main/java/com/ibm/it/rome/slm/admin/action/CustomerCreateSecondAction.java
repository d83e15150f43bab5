/*
 * Takes the submitted Name and Description and refuses a name already used by a stored customer.
 * Otherwise it saves the customer and links it to the logged-on administrator, who is looked up
 * with the session user id as logon name. The profile for that link is the one the administrator
 * holds for the customer of the session's current operation context. Entitlements are then rebuilt
 * for the session, and the outcome goes to the view as Properties under PageInformation.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;

import java.util.Properties;

/**
 * Creates a customer (Name, Description) unless one has that name already (NotOk, AlreadyExists).
 * The administrator who creates it manages it, with the profile it has for its current customer,
 * and it joins the administrator's operation contexts at once.
 */
public class CustomerCreateSecondAction extends Action implements Update
{
	public CustomerCreateSecondAction()
	{
		super("CustomerCreateSecond", new String[] {"Name", "Description"});
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		String name = getArgumentValues(getIndexOfArgumentName("Name"))[0];
		// Description is optional, so the whole array is kept and a missing value is passed to the
		// Customer as null.
		String[] description = getArgumentValues(getIndexOfArgumentName("Description"));

		Properties pageInfo = new Properties();
		pageInfo.setProperty("ReportType", "Customer");
		pageInfo.setProperty("Object", "Customer");
		pageInfo.setProperty("Name", name);
		pageInfo.setProperty("Operation", "Create");
		if (new CustomerHome().checkExistence(name))
		{
			tracer.trace("Customer {0} exists already", name);
			pageInfo.setProperty("Result", "NotOk");
			pageInfo.setProperty("FailureCause", "AlreadyExists");
		}
		else
		{
			Customer customer = new Customer(name, (description == null) ? null : description[0]);
			customer.save();
			Administrator administrator = new Administrator();
			administrator.load(new AdministratorHome().findByLogonName(userSession.getUserId()));
			OperationContext current = (OperationContext) userSession.getAttribute(SlmAccessManager.OPERATION_CONTEXT);
			// The current operation context value is parsed as a customer oid, and the profile oid
			// the administrator has there is reused for the new customer. A non-numeric context
			// value throws NumberFormatException after the customer is already saved.
			administrator.addCustomer(customer.getOid(), administrator.getProfile(Long.parseLong(current.getValue())).getProfileOid());
			// Runs after addCustomer so that the entitlements rebuilt for the session include the
			// new link.
			SlmAccessManager.getInstance().assignEntitlements(userSession);
			pageInfo.setProperty("ObjectOid", String.valueOf(customer.getOid()));
			pageInfo.setProperty("Result", "Ok");
		}
		modelObject = pageInfo;
		viewableRootName = "PageInformation";
		tracer.trace("Service done");
	}
}
