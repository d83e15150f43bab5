package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection lists of the runtime usage report, read from the runtime database: lists of
 * Selection (id and text) in text order. A null filter selects all; names match by their
 * beginning, in any case.
 */
public class SelectionBuilder
{
	public List selectVendors() throws SlmException
	{
		return select("SELECT id, name FROM rtm.vendor ORDER BY name", new ArrayList());
	}

	public List selectDivisions() throws SlmException
	{
		return select("SELECT id, name FROM rtm.division ORDER BY name", new ArrayList());
	}

	/** The agents of the divisions whose host name begins with the given name. */
	public List selectAgents(long[] divisionIds, String agentName) throws SlmException
	{
		List values = new ArrayList();
		String where = in("division_id", divisionIds, values) + startsWith("hostname", agentName, values);
		return select("SELECT id, hostname FROM rtm.agent WHERE 1 = 1" + where + " ORDER BY hostname", values);
	}

	/**
	 * The components of the vendors and platforms whose name begins with the given name, shown
	 * with their version; only those in use (with a license use) when onlyRunning.
	 */
	public List selectComponents(long[] vendorIds, String[] platforms, String productName, boolean onlyRunning)
		throws SlmException
	{
		List values = new ArrayList();
		String where = in("c.vendor_id", vendorIds, values) + in("c.os_name", platforms, values)
			+ startsWith("c.name", productName, values);
		if (onlyRunning)
			where += " AND EXISTS (SELECT 1 FROM rtm.license_use u WHERE u.component_id = c.id)";
		return select("SELECT c.id, c.name || COALESCE(' ' || c.version, '') FROM rtm.component c WHERE 1 = 1" + where
			+ " ORDER BY 2", values);
	}

	private static List select(String sql, List values) throws SlmException
	{
		Transaction transaction = new Transaction();
		List rows;
		try
		{
			rows = transaction.query(sql, values.toArray());
			transaction.commit();
		}
		catch (SlmException e)
		{
			transaction.rollback();
			throw e;
		}
		List list = new ArrayList();
		for (int i = 0; i < rows.size(); i++)
		{
			Object[] row = (Object[]) rows.get(i);
			Selection selection = new Selection(((Number) row[0]).longValue());
			selection.setText((String) row[1]);
			list.add(selection);
		}
		return list;
	}

	/** The condition that a column is one of the ids; none for null. */
	static String in(String column, long[] ids, List values)
	{
		if (ids == null)
			return "";
		Object[] objects = new Object[ids.length];
		for (int i = 0; i < ids.length; i++)
			objects[i] = new Long(ids[i]);
		return in(column, objects, values);
	}

	/** The condition that a column is one of the values; none for null. */
	static String in(String column, Object[] objects, List values)
	{
		if (objects == null)
			return "";
		StringBuffer sql = new StringBuffer(" AND ").append(column).append(" IN (NULL");
		for (int i = 0; i < objects.length; i++)
		{
			sql.append(", ?");
			values.add(objects[i]);
		}
		return sql.append(')').toString();
	}

	/** The condition that a column begins with a name, in any case; none for null. */
	static String startsWith(String column, String name, List values)
	{
		if (name == null)
			return "";
		values.add(name.toUpperCase() + "%");
		return " AND UCASE(" + column + ") LIKE ?";
	}
}
