package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * A user of licensed software as the topology screens show it. A user without a logon name is
 * named by its last name.
 */
public class TopologyUser extends UpdatableModelObject
{
	private User user = new User();
	private Long oid = null;

	public TopologyUser()
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/** Loads the user; a user no longer in the database is marked removed. */
	public void load(long oid) throws SlmException
	{
		this.oid = new Long(oid);
		try
		{
			user.load(oid);
		}
		catch (SlmException e)
		{
			if (e.getErrorCode() != 2002)
				throw e;
			isRemoved = true;
		}
	}

	public Object getOid()
	{
		return oid;
	}

	public String getName()
	{
		return (user.getLogonName() == null) ? getLastName() : user.getLogonName();
	}

	public String getLogonName()
	{
		return TopologyAgent.text(user.getLogonName());
	}

	public String getLastName()
	{
		return (user.getLastName() == null) ? "" : user.getLastName();
	}

	public String getEmployeeNumber()
	{
		return (user.getEmployeeNo() == null) ? "" : user.getEmployeeNo();
	}

	public void setLastName(String lastName)
	{
		user.setLastName(lastName);
	}

	public void setEmployeeNumber(String employeeNumber)
	{
		user.setEmployeeNo(employeeNumber);
	}

	public void save() throws CmnException
	{
		user.save();
	}

	/** Deletes the user; 2005 while a license allows it. */
	public void delete() throws CmnException
	{
		user.delete();
	}
}
