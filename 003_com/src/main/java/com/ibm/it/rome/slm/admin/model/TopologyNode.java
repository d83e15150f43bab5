package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A node as the topology screens show it: its data and the agents it hosts (name, division and
 * server of each).
 */
public class TopologyNode extends UpdatableModelObject
{
	private Node node = new Node();
	private Long oid = null;
	private Vector agentsList = new Vector();

	public TopologyNode()
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/** Loads the node and its agents; a node no longer in the database is marked removed. */
	public void load(long oid) throws SlmException
	{
		this.oid = new Long(oid);
		try
		{
			node.load(oid);
		}
		catch (SlmException e)
		{
			if (e.getErrorCode() != 2002)
				throw e;
			isRemoved = true;
			return;
		}
		for (Enumeration agents = new AgentHome().findByNode(oid); agents.hasMoreElements();)
		{
			TopologyAgent agent = new TopologyAgent();
			agent.load(((Long) agents.nextElement()).longValue());
			agentsList.addElement(new String[] {agent.getName(), agent.getDivision(), agent.getServer()});
		}
	}

	public Object getOid()
	{
		return oid;
	}

	/** The tag of the node. */
	public String getName()
	{
		return node.getTag();
	}

	public String getSerialNumber()
	{
		return TopologyAgent.text(node.getSerialNumber());
	}

	public String getPlatform()
	{
		return TopologyAgent.text(node.getPlatform());
	}

	public String getLocation()
	{
		return (node.getLocation() == null) ? "" : node.getLocation();
	}

	public String getDescription()
	{
		return (node.getDescription() == null) ? "" : node.getDescription();
	}

	public void setSerialNumber(String serialNumber)
	{
		node.setSerialNumber(serialNumber);
	}

	public void setPlatform(String platform)
	{
		node.setPlatform(platform);
	}

	public void setLocation(String location)
	{
		node.setLocation(location);
	}

	public void setDescription(String description)
	{
		node.setDescription(description);
	}

	public int getAgentsNumber()
	{
		return agentsList.size();
	}

	/** The agents of the node, each a String[] of its name, division and server. */
	public Vector getAgentsList()
	{
		return agentsList;
	}

	public void save() throws CmnException
	{
		node.save();
	}

	/** Deletes the node; 2005 while agents or licenses refer to it. */
	public void delete() throws CmnException
	{
		node.delete();
	}
}
