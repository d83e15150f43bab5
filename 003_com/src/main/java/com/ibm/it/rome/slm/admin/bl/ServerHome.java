package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

/**
 * Finder of the servers.
 */
public class ServerHome extends Home
{
	public ServerHome()
	{
		super();
	}

	/**
	 * The oids (Long) of the customer's servers, in name order.
	 */
	public Enumeration findByCustomer(long customerOid) throws SlmException
	{
		return findOids("SELECT id FROM adm.server WHERE customer_id = ? ORDER BY name", new Object[] {new Long(customerOid)},
			"ServerHome.findByCustomer");
	}

	/**
	 * Whether the customer has a server of that name.
	 */
	public boolean checkExistence(String name, long customerOid) throws SlmException
	{
		return count("SELECT COUNT(*) FROM adm.server WHERE name = ? AND customer_id = ?",
			new Object[] {name, new Long(customerOid)}, "ServerHome.checkExistence") > 0;
	}
}
