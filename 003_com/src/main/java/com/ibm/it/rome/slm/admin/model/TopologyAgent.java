package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

/**
 * An agent as the topology screens show it: its host and hardware, and the names of its node,
 * division and server. Texts the database leaves empty read "-".
 */
public class TopologyAgent extends UpdatableModelObject
{
	private Agent agent = new Agent();
	private Long oid = null;
	private String[] node = {"-", "-", "-"};
	private String division = "-";
	private String server = "-";

	public TopologyAgent()
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/**
	 * Loads the agent with the names of its node, division and server; an agent no longer in the
	 * database is marked removed.
	 */
	public void load(long oid) throws SlmException
	{
		this.oid = new Long(oid);
		try
		{
			agent.load(oid);
		}
		catch (SlmException e)
		{
			if (e.getErrorCode() != 2002)
				throw e;
			isRemoved = true;
			return;
		}
		if (agent.getNodeOid() != null)
		{
			Node n = new Node();
			n.load(agent.getNodeOid().longValue());
			node = new String[] {text(n.getTag()), text(n.getLabel()), text(n.getMachineType())};
		}
		Division d = new Division();
		d.load(agent.getDivisionOid());
		division = text(d.getName());
		Server s = new Server();
		s.load(agent.getServerOid());
		server = text(s.getName());
	}

	static String text(String value)
	{
		return (value == null || value.length() == 0) ? "-" : value;
	}

	public Object getOid()
	{
		return oid;
	}

	public String getName()
	{
		return text(agent.getHostname());
	}

	public boolean isActive()
	{
		return agent.getActive();
	}

	public String getVersion()
	{
		return text(agent.getVersion());
	}

	/** The tag, label and machine type of the agent's node. */
	public String[] getNode()
	{
		return node;
	}

	public String getDivision()
	{
		return division;
	}

	public String getServer()
	{
		return server;
	}

	public String getOsName()
	{
		return text(agent.getOsName());
	}

	public String getOsVersion()
	{
		return text(agent.getOsVersion());
	}

	public String getIpAddress()
	{
		return text(agent.getIpAddress());
	}

	public String getMemory()
	{
		return String.valueOf(agent.getMemory());
	}

	public String getDisks()
	{
		return String.valueOf(agent.getDisks());
	}

	public String getStorage()
	{
		return String.valueOf(agent.getStorage());
	}

	public String getConfigProcs()
	{
		return String.valueOf(agent.getConfigProcs());
	}

	public String getOnlineProcs()
	{
		return String.valueOf(agent.getOnlineProcs());
	}

	/** The time of the agent's last inventory scan; null if it was never scanned. */
	public Date getAgentLastScanTime() throws SlmException
	{
		return agent.getLastInventoryScanTime();
	}

	public void save() throws CmnException
	{
		agent.save();
	}
}
