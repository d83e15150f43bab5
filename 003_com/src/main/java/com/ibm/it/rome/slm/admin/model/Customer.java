package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * A customer as the Customers screens show and change it: its name and description, kept in its
 * row of the database (bl.Customer).
 */
public class Customer extends UpdatableModelObject
{
	public static final String OBJECT_TYPE = "Customer";

	private com.ibm.it.rome.slm.admin.bl.Customer customer = new com.ibm.it.rome.slm.admin.bl.Customer();

	public Customer()
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/** Loads the customer with the given oid; 2002 if there is none. */
	public void load(long oid) throws SlmException
	{
		customer.load(oid);
	}

	public Object getOid()
	{
		return new Long(customer.getOid());
	}

	public String getName()
	{
		return customer.getName();
	}

	public String getDescription()
	{
		return customer.getDescription();
	}

	public void setName(String name)
	{
		customer.setName(name);
	}

	public void setDescription(String description)
	{
		customer.setDescription(description);
	}

	/** Stores the changes; 2002 when the customer has been removed. */
	public void save() throws CmnException
	{
		customer.save();
	}

	/** Deletes the customer; 2005 while it owns divisions, servers, nodes, users or entitlements. */
	public void delete() throws CmnException
	{
		customer.delete();
	}
}
