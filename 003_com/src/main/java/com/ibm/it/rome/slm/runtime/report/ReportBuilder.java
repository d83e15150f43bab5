package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the usage report of the runtime server from the licenses in use (rtm.license_use): the
 * root has a sub-report for each component in use (values Name, Version, Platform, Vendor; the
 * amounts InUse, Licensed and HWM per capacity type, with HWMTime&lt;type&gt;), in name order;
 * under it its divisions (Name), their agents (Name) and the agents' license uses, the sessions
 * (id: the transaction; Division, Agent, User, Group, Node, Start, Overuse and the units InUse
 * of their capacity type).
 */
public class ReportBuilder
{
	private static final String USES = "SELECT u.component_id, c.name, c.version, c.os_name, v.name, u.division_id, d.name,"
		+ " u.agent_id, COALESCE(a.hostname, u.agent_hostname), u.transaction_id, u.logon_name, u.group_name, u.node_tag,"
		+ " u.capacity_type, u.units, u.flag, u.start_time FROM rtm.license_use u JOIN rtm.component c ON c.id = u.component_id"
		+ " LEFT JOIN rtm.vendor v ON v.id = c.vendor_id LEFT JOIN rtm.division d ON d.id = u.division_id"
		+ " LEFT JOIN rtm.agent a ON a.id = u.agent_id WHERE 1 = 1";

	/**
	 * The usage by component of the given components, vendors, platforms, agents and divisions,
	 * of the products and agents whose names begin with the given ones; a null filter selects all.
	 */
	public Report reportUsageByComponent(long[] componentIds, long[] vendorIds, String[] platforms, String productName,
		long[] agentIds, long[] divisionIds, String agentName) throws SlmException
	{
		List values = new ArrayList();
		String where = SelectionBuilder.in("u.component_id", componentIds, values)
			+ SelectionBuilder.in("c.vendor_id", vendorIds, values) + SelectionBuilder.in("c.os_name", platforms, values)
			+ SelectionBuilder.startsWith("c.name", productName, values) + SelectionBuilder.in("u.agent_id", agentIds, values)
			+ SelectionBuilder.in("u.division_id", divisionIds, values)
			+ SelectionBuilder.startsWith("COALESCE(a.hostname, u.agent_hostname)", agentName, values);
		Report root = new Report(0);
		Map components = new HashMap();
		Transaction transaction = new Transaction();
		try
		{
			List uses = transaction.query(USES + where + " ORDER BY 2, 1, 7, 6, 9, 8, u.start_time, u.transaction_id",
				values.toArray());
			Report component = null, division = null, agent = null;
			for (int i = 0; i < uses.size(); i++)
			{
				Object[] use = (Object[]) uses.get(i);
				if (component == null || component.getRootID() != id(use[0]))
				{
					component = node(root, use[0], "Name", use[1]);
					component.setValue("Version", use[2]);
					component.setValue("Platform", use[3]);
					component.setValue("Vendor", use[4]);
					components.put(use[0], component);
					division = null;
				}
				if (division == null || division.getRootID() != id(use[5]))
				{
					division = node(component, use[5], "Name", use[6]);
					agent = null;
				}
				if (agent == null || agent.getRootID() != id(use[7]))
					agent = node(division, use[7], "Name", use[8]);
				Report session = node(agent, use[9], "Division", use[6]);
				session.setValue("Agent", use[8]);
				session.setValue("User", use[10]);
				session.setValue("Group", use[11]);
				session.setValue("Node", use[12]);
				session.setValue("Start", use[16]);
				session.setValue("Overuse", Boolean.valueOf(id(use[15]) != 0));
				int type = (int) id(use[13]);
				Report[] path = {session, agent, division, component};
				for (int n = 0; n < path.length; n++)
					path[n].addAmount("InUse", type, id(use[14]));
			}
			if (!components.isEmpty())
			{
				values.clear();
				where = SelectionBuilder.in("component_id", components.keySet().toArray(), values)
					+ SelectionBuilder.in("division_id", divisionIds, values);
				List licenses = transaction.query("SELECT component_id, capacity_type, SUM(quantity), SUM(hwm), MAX(hwm_time)"
					+ " FROM rtm.license WHERE 1 = 1" + where + " GROUP BY component_id, capacity_type", values.toArray());
				for (int i = 0; i < licenses.size(); i++)
				{
					Object[] license = (Object[]) licenses.get(i);
					component = (Report) components.get(license[0]);
					int type = (int) id(license[1]);
					component.addAmount("Licensed", type, id(license[2]));
					component.addAmount("HWM", type, id(license[3]));
					component.setValue("HWMTime" + type, license[4]);
				}
			}
			transaction.commit();
		}
		catch (SlmException e)
		{
			transaction.rollback();
			throw e;
		}
		return root;
	}

	/** A new sub-report of the parent with its id and one value. */
	private static Report node(Report parent, Object id, String name, Object value)
	{
		Report report = new Report(id(id));
		report.setValue(name, value);
		parent.addSubReport(report);
		return report;
	}

	private static long id(Object value)
	{
		return (value == null) ? 0 : ((Number) value).longValue();
	}
}
