package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

/**
 * Finder of the nodes. The agents criterion of the node screens chooses all nodes, those that
 * host agents, or those that host none.
 */
public class NodeHome extends Home
{
	public static final short ALL_NODES = 0;

	private static final String[] AGENTS_CRITERION = {
		"",
		" AND EXISTS (SELECT * FROM adm.agent a WHERE a.node_id = n.id)",
		" AND NOT EXISTS (SELECT * FROM adm.agent a WHERE a.node_id = n.id)"};

	public NodeHome()
	{
		super();
	}

	public Enumeration findByCustomer(long customerOid) throws SlmException
	{
		return findByCustomer(customerOid, ALL_NODES);
	}

	public int countByCustomer(long customerOid) throws SlmException
	{
		return countByCustomer(customerOid, ALL_NODES);
	}

	/**
	 * The oids (Long) of the customer's nodes that meet the agents criterion, in tag order.
	 */
	public Enumeration findByCustomer(long customerOid, short agentsCriterion) throws SlmException
	{
		return findOids("SELECT id FROM adm.node n WHERE customer_id = ?" + AGENTS_CRITERION[agentsCriterion] + " ORDER BY tag",
			new Object[] {new Long(customerOid)}, "NodeHome.findByCustomer");
	}

	public int countByCustomer(long customerOid, short agentsCriterion) throws SlmException
	{
		return count("SELECT COUNT(*) FROM adm.node n WHERE customer_id = ?" + AGENTS_CRITERION[agentsCriterion],
			new Object[] {new Long(customerOid)}, "NodeHome.countByCustomer");
	}

	/**
	 * Whether the customer has a node with that tag.
	 */
	public boolean checkExistence(String tag, long customerOid) throws SlmException
	{
		return count("SELECT COUNT(*) FROM adm.node WHERE tag = ? AND customer_id = ?",
			new Object[] {tag, new Long(customerOid)}, "NodeHome.checkExistence") > 0;
	}
}
