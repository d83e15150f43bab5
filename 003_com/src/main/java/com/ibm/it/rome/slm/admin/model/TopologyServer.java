package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * A runtime server as the topology screens show it, with its agents and the division of each.
 */
public class TopologyServer extends TopologyAgentGroup
{
	private Server server = new Server();

	protected void loadEntity(long oid) throws SlmException
	{
		server.load(oid);
	}

	protected String getAgentGroup(TopologyAgent agent)
	{
		return agent.getDivision();
	}

	public String getName()
	{
		return server.getName();
	}

	public String getAddress()
	{
		return (server.getAddress() == null) ? "" : server.getAddress();
	}

	public String getPort()
	{
		return String.valueOf(server.getPort());
	}

	public String getDescription()
	{
		return (server.getDescription() == null) ? "" : server.getDescription();
	}

	public void setAddress(String address)
	{
		server.setAddress(address);
	}

	/** @throws SlmException 9902 when the port is not a number */
	public void setPort(String port) throws SlmException
	{
		server.setPort(parsePort(port));
	}

	public void setDescription(String description)
	{
		server.setDescription(description);
	}

	/** The number of a port as typed; 9902 (field Port) when it is not a number. */
	public static int parsePort(String port) throws SlmException
	{
		try
		{
			return Integer.parseInt(port.trim());
		}
		catch (NumberFormatException e)
		{
			throw new SlmException(9902, null, new Object[] {"Port"});
		}
	}

	public String[] getAgentDivisions()
	{
		return getAgentGroups();
	}

	public void save() throws CmnException
	{
		server.save();
	}

	/** Deletes the server; 2005 while agents report to it. */
	public void delete() throws CmnException
	{
		server.delete();
	}
}
