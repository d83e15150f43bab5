package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * A division as the topology screens show it: a page of the division report is either the
 * division itself (its data and number of agents) or a clone of it holding one part of its
 * agents (name, node and server of each).
 */
public class TopologyDivision extends UpdatableModelObject
{
	private Division division = new Division();
	private Long oid = null;
	private boolean clone = false;
	private int agentsNumber = 0;
	private String[] agentNames = {};
	private String[] agentNodes = {};
	private String[] agentServers = {};

	public TopologyDivision()
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/**
	 * Loads the division of the complex oid (its oid first) and the agents that follow it; a
	 * division no longer in the database is marked removed.
	 */
	public void load(long[] oids) throws SlmException
	{
		oid = new Long(oids[0]);
		try
		{
			division.load(oids[0]);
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
		agentServers = new String[oids.length - 1];
		for (int i = 1; i < oids.length; i++)
		{
			TopologyAgent agent = new TopologyAgent();
			agent.load(oids[i]);
			agentNames[i - 1] = agent.getName();
			agentNodes[i - 1] = agent.getNode()[0];
			agentServers[i - 1] = agent.getServer();
		}
	}

	public Object getOid()
	{
		return oid;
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

	public String[] getAgentServers()
	{
		return agentServers;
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
