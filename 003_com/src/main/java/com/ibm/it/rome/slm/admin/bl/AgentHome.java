/*
 * Finds agents by server, division, node or customer, each through Home.findOids as its own unit
 * of work, and counts a customer's agents through Home.count. Each query binds its key as its only
 * parameter.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

/**
 * Finder of the agents; each finder gives an Enumeration of agent oids (Long) in host name order.
 */
public class AgentHome extends Home
{
	public AgentHome()
	{
		super();
	}

	/**
	 * The server oid is bound as the Long it arrives as, while the other finders box a primitive
	 * long.
	 */
	public Enumeration findByServer(Long serverOid) throws SlmException
	{
		return findOids("SELECT id FROM adm.agent WHERE server_id = ? ORDER BY hostname", new Object[] {serverOid},
			"AgentHome.findByServer");
	}

	public Enumeration findByDivision(long divisionOid) throws SlmException
	{
		return findOids("SELECT id FROM adm.agent WHERE division_id = ? ORDER BY hostname", new Object[] {new Long(divisionOid)},
			"AgentHome.findByDivision");
	}

	public Enumeration findByNode(long nodeOid) throws SlmException
	{
		return findOids("SELECT id FROM adm.agent WHERE node_id = ? ORDER BY hostname", new Object[] {new Long(nodeOid)},
			"AgentHome.findByNode");
	}

	public Enumeration findByCustomer(long customerOid) throws SlmException
	{
		return findOids("SELECT id FROM adm.agent WHERE customer_id = ? ORDER BY hostname", new Object[] {new Long(customerOid)},
			"AgentHome.findByCustomer");
	}

	/**
	 * COUNT(*) always yields one row, so a customer with no agents gives 0 rather than an error.
	 */
	public int countByCustomer(long customerOid) throws SlmException
	{
		return count("SELECT COUNT(*) FROM adm.agent WHERE customer_id = ?", new Object[] {new Long(customerOid)},
			"AgentHome.countByCustomer");
	}
}
