package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * An entity that groups agents (a division, a server) as the topology screens show it: a page of
 * its report is either the entity itself (its data and number of agents) or a clone of it holding
 * one part of its agents (name, node and the other grouping of each).
 */
public abstract class TopologyAgentGroup extends UpdatableModelObject
{
	private Long oid = null;
	private boolean clone = false;
	private int agentsNumber = 0;
	private String[] agentNames = {};
	private String[] agentNodes = {};
	private String[] agentGroups = {};

	protected TopologyAgentGroup()
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/** Loads the entity itself; 2002 when it is no longer in the database. */
	protected abstract void loadEntity(long oid) throws SlmException;

	/** The other grouping of an agent of this one (the server of a division's agent...). */
	protected abstract String getAgentGroup(TopologyAgent agent);

	/**
	 * Loads the entity of the complex oid (its oid first) and the agents that follow it; an
	 * entity no longer in the database is marked removed.
	 */
	public void load(long[] oids) throws SlmException
	{
		oid = new Long(oids[0]);
		try
		{
			loadEntity(oids[0]);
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
		agentGroups = new String[oids.length - 1];
		for (int i = 1; i < oids.length; i++)
		{
			TopologyAgent agent = new TopologyAgent();
			agent.load(oids[i]);
			agentNames[i - 1] = agent.getName();
			agentNodes[i - 1] = agent.getNode()[0];
			agentGroups[i - 1] = getAgentGroup(agent);
		}
	}

	public Object getOid()
	{
		return oid;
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

	/** The other grouping of each agent. */
	protected String[] getAgentGroups()
	{
		return agentGroups;
	}
}
