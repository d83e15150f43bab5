package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * A division as the topology screens show it, with its agents and the server of each.
 */
public class TopologyDivision extends TopologyAgentGroup
{
	private Division division = new Division();

	protected void loadEntity(long oid) throws SlmException
	{
		division.load(oid);
	}

	protected String getAgentGroup(TopologyAgent agent)
	{
		return agent.getServer();
	}

	public String getName()
	{
		return division.getName();
	}

	public String getDescription()
	{
		return (division.getDescription() == null) ? "" : division.getDescription();
	}

	public void setDescription(String description)
	{
		division.setDescription(description);
	}

	public String[] getAgentServers()
	{
		return getAgentGroups();
	}

	public void save() throws CmnException
	{
		division.save();
	}

	/** Deletes the division; 2005 while agents or licenses refer to it. */
	public void delete() throws CmnException
	{
		division.delete();
	}
}
