package com.ibm.it.rome.slm.admin.blreport;

import com.ibm.it.rome.slm.admin.bl.Home;
import com.ibm.it.rome.slm.admin.bl.PlotLine;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the usage reports of the administration server from the uses of the products that the
 * runtime servers report (adm.usage) on the agents of a customer.
 */
public class ReportBuilder extends Home
{
	private static final int CAPACITY_TYPES = Report.CAPACITY_NAMES.length;
	private static final String COMPONENT = "c.id, c.name, c.version, c.os_name, v.name";

	/**
	 * The usage by component of a customer's agents from one time to another: a sub-report of the
	 * root for each component used then (and, when asked, each component the customer is entitled
	 * to), by name and version, with its values Name, Version, Vendor, Platform and Entitled
	 * (Boolean) and, for each capacity type, the amounts InUse (the units in use at the end),
	 * HWM (the highest use) and Licensed (the quantity of the customer's licenses valid at the
	 * end), the values HWMTime&lt;type&gt; (when the highest use was first reached) and
	 * PlotLine&lt;type&gt; (the use over the time). A null filter selects all, the initials match
	 * the start of the names whatever the case; a null start time is the first use of each
	 * component.
	 */
	public Report reportUsageByComponent(long customerOid, long[] componentOids,
		long[] vendorOids, String[] platforms, String productInitials, long[] agentOids, long[] divisionOids,
		String agentInitials, Date from, Date to, boolean withEntitled) throws SlmException
	{
		List values = new ArrayList();
		values.add(new Long(customerOid));
		values.add(to);
		String componentFilter = DbUtility.in("c.id", componentOids, values) + DbUtility.in("c.vendor_id", vendorOids, values)
			+ DbUtility.in("c.os_name", platforms, values) + DbUtility.startsWith("c.name", productInitials, values);
		if (from != null)
			values.add(from);
		List uses = query("SELECT " + COMPONENT + ", u.capacity_type, u.units, u.start_time, u.end_time FROM adm.usage u"
			+ " JOIN adm.component c ON c.id = u.component_id JOIN adm.agent a ON a.id = u.agent_id"
			+ " LEFT JOIN adm.vendor v ON v.id = c.vendor_id WHERE a.customer_id = ? AND u.start_time <= ?" + componentFilter
			+ (from != null ? " AND (u.end_time IS NULL OR u.end_time > ?)" : "") + DbUtility.in("a.id", agentOids, values)
			+ DbUtility.in("a.division_id", divisionOids, values) + DbUtility.startsWith("a.hostname", agentInitials, values), values);
		values.clear();
		values.add(new Long(customerOid));
		componentFilter = DbUtility.in("c.id", componentOids, values) + DbUtility.in("c.vendor_id", vendorOids, values)
			+ DbUtility.in("c.os_name", platforms, values) + DbUtility.startsWith("c.name", productInitials, values);
		List entitled = query("SELECT " + COMPONENT + " FROM adm.entitlement e JOIN adm.component c ON c.id = e.component_id"
			+ " LEFT JOIN adm.vendor v ON v.id = c.vendor_id WHERE e.customer_id = ?" + componentFilter, values);
		List licenses = query("SELECT component_id, capacity_type, SUM(quantity) FROM adm.license WHERE customer_id = ?"
			+ " AND (start_date IS NULL OR start_date <= ?) AND (expiration_date IS NULL OR expiration_date >= ?)"
			+ " GROUP BY component_id, capacity_type", Arrays.asList(new Object[] {new Long(customerOid), to, to}));

		Map components = new HashMap();
		Map usesByComponent = new HashMap();
		for (int i = 0; i < uses.size(); i++)
		{
			Object[] use = (Object[]) uses.get(i);
			Long oid = new Long(component(components, use).getRootID());
			List[] byType = (List[]) usesByComponent.get(oid);
			if (byType == null)
			{
				byType = new List[CAPACITY_TYPES];
				for (int t = 0; t < CAPACITY_TYPES; t++)
					byType[t] = new ArrayList();
				usesByComponent.put(oid, byType);
			}
			long end = (use[8] == null) ? Long.MAX_VALUE : ((Timestamp) use[8]).getTime();
			byType[((Number) use[5]).intValue()].add(new long[] {((Timestamp) use[7]).getTime(), end,
				((Number) use[6]).longValue()});
		}
		Set entitledOids = new HashSet();
		for (int i = 0; i < entitled.size(); i++)
		{
			Object[] component = (Object[]) entitled.get(i);
			entitledOids.add(new Long(((Number) component[0]).longValue()));
			if (withEntitled)
				component(components, component);
		}

		List nodes = new ArrayList(components.values());
		for (int n = 0; n < nodes.size(); n++)
		{
			Report node = (Report) nodes.get(n);
			Long oid = new Long(node.getRootID());
			node.setValue("Entitled", Boolean.valueOf(entitledOids.contains(oid)));
			List[] byType = (List[]) usesByComponent.get(oid);
			long start = (from != null) ? from.getTime() : firstStart(byType, to.getTime());
			for (int t = 0; t < CAPACITY_TYPES; t++)
			{
				PlotLine line = new PlotLine(start, to.getTime(), (byType == null) ? new ArrayList() : byType[t]);
				node.setValue("PlotLine" + t, line);
				node.addAmount("InUse", t, line.getLastY().longValue());
				node.addAmount("HWM", t, line.getYMax().longValue());
				if (line.getYMax().longValue() > 0)
					node.setValue("HWMTime" + t, new Date(line.getMaxPeakX().longValue()));
			}
		}
		for (int i = 0; i < licenses.size(); i++)
		{
			Object[] license = (Object[]) licenses.get(i);
			Report node = (Report) components.get(new Long(((Number) license[0]).longValue()));
			if (node != null)
				node.addAmount("Licensed", ((Number) license[1]).intValue(), ((Number) license[2]).longValue());
		}

		Collections.sort(nodes, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				int c = text(a, "Name").compareTo(text(b, "Name"));
				return (c != 0) ? c : text(a, "Version").compareTo(text(b, "Version"));
			}
		});
		Report root = new Report(0);
		for (int n = 0; n < nodes.size(); n++)
			root.addSubReport((Report) nodes.get(n));
		return root;
	}

	/** The node of the component of a row (oid, name, version, platform, vendor), made at its first row. */
	private static Report component(Map components, Object[] row)
	{
		Long oid = new Long(((Number) row[0]).longValue());
		Report node = (Report) components.get(oid);
		if (node == null)
		{
			node = new Report(oid.longValue());
			node.setValue("Name", row[1]);
			node.setValue("Version", row[2]);
			node.setValue("Platform", row[3]);
			node.setValue("Vendor", row[4]);
			components.put(oid, node);
		}
		return node;
	}

	private static long firstStart(List[] byType, long to)
	{
		long first = to;
		for (int t = 0; byType != null && t < byType.length; t++)
			for (int i = 0; i < byType[t].size(); i++)
				first = Math.min(first, ((long[]) byType[t].get(i))[0]);
		return first;
	}

	private static String text(Object report, String name)
	{
		Object value = ((Report) report).getValue(name);
		return (value == null) ? "" : value.toString();
	}

	/** Runs a query in one unit of work; its rows as arrays of the column values. */
	private List query(String sql, List values) throws SlmException
	{
		List rows = new ArrayList();
		sqlBegin();
		try
		{
			PreparedStatement stmt = DbUtility.prepare(connCtx, sql, values.toArray());
			try
			{
				ResultSet rs = stmt.executeQuery();
				int columns = rs.getMetaData().getColumnCount();
				while (rs.next())
				{
					Object[] row = new Object[columns];
					for (int i = 0; i < columns; i++)
						row[i] = rs.getObject(i + 1);
					rows.add(row);
				}
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "ReportBuilder: " + sql);
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		return rows;
	}

}
