package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

/**
 * Finder of the divisions.
 */
public class DivisionHome extends Home
{
	public DivisionHome()
	{
		super();
	}

	/**
	 * The oids (Long) of the customer's divisions, in name order.
	 */
	public Enumeration findByCustomer(long customerOid) throws SlmException
	{
		return findOids("SELECT id FROM adm.division WHERE customer_id = ? ORDER BY name", new Object[] {new Long(customerOid)},
			"DivisionHome.findByCustomer");
	}

	public int countByCustomer(long customerOid) throws SlmException
	{
		return count("SELECT COUNT(*) FROM adm.division WHERE customer_id = ?", new Object[] {new Long(customerOid)},
			"DivisionHome.countByCustomer");
	}

	/**
	 * Whether the customer has a division of that name.
	 */
	public boolean checkExistence(String name, long customerOid) throws SlmException
	{
		return count("SELECT COUNT(*) FROM adm.division WHERE name = ? AND customer_id = ?",
			new Object[] {name, new Long(customerOid)}, "DivisionHome.checkExistence") > 0;
	}
}
