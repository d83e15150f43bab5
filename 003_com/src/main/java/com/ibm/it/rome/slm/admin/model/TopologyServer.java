package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * A runtime server as the topology screens show it: a page of the server report is either the
 * server itself (its data and number of agents) or a clone of it holding one part of its agents
 * (name, node and division of each).
 */
public class TopologyServer extends UpdatableModelObject
{
	private Server server = new Server();
	private Long oid = null;
	private boolean clone = false;
	private int agentsNumber = 0;
	private String[] agentNames = {};
	private String[] agentNodes = {};
	private String[] agentDivisions = {};

	public TopologyServer()
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/**
	 * Loads the server of the complex oid (its oid first) and the agents that follow it; a server
	 * no longer in the database is marked removed.
	 */
	public void load(long[] oids) throws SlmException
	{
		oid = new Long(oids[0]);
		try
		{
			server.load(oids[0]);
		}
		catch (SlmException e)
		{
			if (e.getErrorCode() != 2002)
				throw e;
			isRemoved = true;
			return;
		}
		agentNames = new String[oids.length - 1];
		agentNodes = new String[oids.length - 1];
		agentDivisions = new String[oids.length - 1];
		for (int i = 1; i < oids.length; i++)
		{
			TopologyAgent agent = new TopologyAgent();
			agent.load(oids[i]);
			agentNames[i - 1] = agent.getName();
			agentNodes[i - 1] = agent.getNode()[0];
			agentDivisions[i - 1] = agent.getDivision();
		}
	}

	public Object getOid()
	{
		return oid;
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

	public boolean isClone()
	{
		return clone;
	}

	public void setClone(boolean clone)
	{
		this.clone = clone;
	}

	public int getAgentsNumber()
	{
		return agentsNumber;
	}

	public void setAgentsNumber(Integer agentsNumber)
	{
		this.agentsNumber = (agentsNumber == null) ? 0 : agentsNumber.intValue();
	}

	public int getAgentsListLength()
	{
		return agentNames.length;
	}

	public String[] getAgentNames()
	{
		return agentNames;
	}

	public String[] getAgentNodes()
	{
		return agentNodes;
	}

	public String[] getAgentDivisions()
	{
		return agentDivisions;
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
