package com.ibm.it.rome.slm.admin.blreport;

import com.ibm.it.rome.slm.admin.bl.Home;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the selection lists of the administration screens: mutable Lists of {@link Selection}
 * in text order. A null or empty filter (ids, platforms, initials) selects all; initials match
 * the start of the text whatever the case; max caps the number of entries (0: no cap).
 */
public class SelectionBuilder extends Home
{
	/** The table and text column of the targets of each license target type (2 division, 3 node, 4 agent). */
	private static final String[][] TARGETS = {null, null, {"adm.division", "name"}, {"adm.node", "tag"}, {"adm.agent", "hostname"}};

	public SelectionBuilder()
	{
		super();
	}

	/** The vendors of the catalog. */
	public List getVendors() throws SlmException
	{
		return select("adm.vendor t", "name", "1 = 1", new ArrayList(), 0);
	}

	/** The divisions of a customer. */
	public List getDivisions(long customerOid) throws SlmException
	{
		List values = new ArrayList();
		values.add(new Long(customerOid));
		return select("adm.division t", "name", "t.customer_id = ?", values, 0);
	}

	/** The agents of a customer in the divisions, by host name initials. */
	public List getAgents(long customerOid, long[] divisionOids, String initials, int max) throws SlmException
	{
		List values = new ArrayList();
		values.add(new Long(customerOid));
		String where = "t.customer_id = ?" + DbUtility.in("t.division_id", divisionOids, values) + DbUtility.startsWith("t.hostname", initials, values);
		return select("adm.agent t", "hostname", where, values, max);
	}

	/**
	 * The components (products) of the vendors on the platforms (operating system names), by
	 * name initials; the text is the name and the version.
	 */
	public List getComponents(long[] vendorOids, String[] platforms, String initials, int max) throws SlmException
	{
		List values = new ArrayList();
		String where = "1 = 1" + DbUtility.in("t.vendor_id", vendorOids, values) + DbUtility.in("t.os_name", platforms, values)
			+ DbUtility.startsWith("t.name", initials, values);
		return select("adm.component t", "name", where, values, max);
	}

	/** The users allowed to use a license; the text is the logon name. */
	public List getLicenseUsers(long licenseOid, int max) throws SlmException
	{
		List values = new ArrayList();
		values.add(new Long(licenseOid));
		return select("adm.users t, adm.license_user l", "logon_name", "l.license_id = ? AND l.user_id = t.id", values, max);
	}

	/** The users of a customer with a logon name, by its initials, that the license does not allow yet. */
	public List getNotLinkedUsers(String initials, long licenseOid, long customerOid, int max) throws SlmException
	{
		List values = new ArrayList();
		values.add(new Long(customerOid));
		String where = "t.customer_id = ? AND t.logon_name IS NOT NULL" + DbUtility.startsWith("t.logon_name", initials, values)
			+ " AND t.id NOT IN (SELECT user_id FROM adm.license_user WHERE license_id = ?)";
		values.add(new Long(licenseOid));
		return select("adm.users t", "logon_name", where, values, max);
	}

	/** The users of a customer with a logon name, by its initials, but the current ones. */
	public List getCustomerUsers(String initials, long[] currentUsers, long customerOid, int max) throws SlmException
	{
		List values = new ArrayList();
		values.add(new Long(customerOid));
		String where = "t.customer_id = ? AND t.logon_name IS NOT NULL" + DbUtility.startsWith("t.logon_name", initials, values)
			+ DbUtility.notIn("t.id", currentUsers, values);
		return select("adm.users t", "logon_name", where, values, max);
	}

	/** The targets of a license, of its target type; none for a type without targets. */
	public List getLicenseTargets(int targetType, long licenseOid, int max) throws SlmException
	{
		if (TARGETS[targetType] == null)
			return new ArrayList();
		List values = new ArrayList();
		values.add(new Long(licenseOid));
		return select(TARGETS[targetType][0] + " t, adm.license_target l", TARGETS[targetType][1],
			"l.license_id = ? AND l.target_id = t.id", values, max);
	}

	/** The targets of the type of a customer, by initials, that the license is not bound to yet. */
	public List getNotLinkedTargets(String initials, int targetType, long licenseOid, long customerOid, int max)
		throws SlmException
	{
		if (TARGETS[targetType] == null)
			return new ArrayList();
		List values = new ArrayList();
		values.add(new Long(customerOid));
		String where = "t.customer_id = ?" + DbUtility.startsWith("t." + TARGETS[targetType][1], initials, values)
			+ " AND t.id NOT IN (SELECT target_id FROM adm.license_target WHERE license_id = ?)";
		values.add(new Long(licenseOid));
		return select(TARGETS[targetType][0] + " t", TARGETS[targetType][1], where, values, max);
	}

	/** The targets of the type of a customer, by initials, but the current ones. */
	public List getCustomerTargets(String initials, int targetType, long[] currentTargets, long customerOid, int max)
		throws SlmException
	{
		if (TARGETS[targetType] == null)
			return new ArrayList();
		List values = new ArrayList();
		values.add(new Long(customerOid));
		String where = "t.customer_id = ?" + DbUtility.startsWith("t." + TARGETS[targetType][1], initials, values)
			+ DbUtility.notIn("t.id", currentTargets, values);
		return select(TARGETS[targetType][0] + " t", TARGETS[targetType][1], where, values, max);
	}

	/**
	 * Runs "SELECT t.id, t.<text> [, t.version] FROM <from> WHERE <where> ORDER BY t.<text>" in
	 * one unit of work (components add their version to the text).
	 */
	private List select(String from, String textColumn, String where, List values, int max) throws SlmException
	{
		boolean withVersion = from.startsWith("adm.component");
		String sql = "SELECT t.id, t." + textColumn + (withVersion ? ", t.version" : "") + " FROM " + from + " WHERE " + where
			+ " ORDER BY t." + textColumn + (withVersion ? ", t.version" : "");
		List selections = new ArrayList();
		sqlBegin();
		try
		{
			PreparedStatement stmt = DbUtility.prepare(connCtx, sql, values.toArray());
			try
			{
				stmt.setMaxRows(Math.max(max, 0));
				ResultSet rs = stmt.executeQuery();
				while (rs.next())
				{
					Selection selection = new Selection(rs.getLong(1));
					String text = rs.getString(2);
					if (withVersion && rs.getString(3) != null && rs.getString(3).length() > 0)
						text += " " + rs.getString(3);
					selection.setText(text);
					selections.add(selection);
				}
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "SelectionBuilder: " + sql);
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		return selections;
	}
}
