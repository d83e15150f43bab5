package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * A license of an entitlement (adm.license), with the users allowed to use it
 * (adm.license_user) and the divisions, nodes or agents it is bound to (adm.license_target, of
 * the kind its target type names). Its product and customer are those of its entitlement.
 */
public class License extends Persistent
{
	private static final String COLUMNS = "description, capacity_type, hard_stop, multi_instance, start_date, expiration_date, "
		+ "quantity, target_type, threshold";

	long entitlementOid;
	long componentOid;
	long customerOid;
	String description;
	int capacityType;
	boolean hardStop;
	int multiInstance;
	Date startDate;
	Date expirationDate;
	int quantity;
	int targetType;
	int threshold;
	/** The users and targets to write on the next save, or null when they are not to be changed. */
	long[] users;
	long[] targets;
	boolean targetsSet = false;

	public License()
	{
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * Loads the license with the given oid; 2002 if there is none. Its users and targets are
	 * read through blreport.SelectionBuilder.
	 */
	public void load(long oid) throws SlmException
	{
		loadRow(oid, "SELECT entitlement_id, component_id, customer_id, " + COLUMNS + ", last_modified FROM adm.license WHERE id = ?");
		users = null;
		targets = null;
		targetsSet = false;
	}

	void read(ResultSet rs) throws SQLException
	{
		entitlementOid = rs.getLong(1);
		componentOid = rs.getLong(2);
		customerOid = rs.getLong(3);
		description = rs.getString(4);
		capacityType = rs.getInt(5);
		hardStop = rs.getBoolean(6);
		multiInstance = rs.getInt(7);
		startDate = DbUtility.getDbDate(rs.getTimestamp(8));
		expirationDate = DbUtility.getDbDate(rs.getTimestamp(9));
		quantity = rs.getInt(10);
		targetType = rs.getInt(11);
		threshold = rs.getInt(12);
		lastModified = rs.getTimestamp(13);
	}

	private Object[] values()
	{
		return new Object[] {description, new Integer(capacityType), Boolean.valueOf(hardStop), new Integer(multiInstance),
			startDate, expirationDate, new Integer(quantity), new Integer(targetType), new Integer(threshold)};
	}

	/**
	 * Inserts the license of its entitlement (2002 if the entitlement is gone), with the users
	 * and targets set.
	 */
	void insert() throws SlmException
	{
		long newOid;
		sqlBegin();
		try
		{
			PreparedStatement stmt = DbUtility.prepare(connCtx, "SELECT component_id, customer_id FROM adm.entitlement WHERE id = ?",
				new Object[] {new Long(entitlementOid)});
			try
			{
				ResultSet rs = stmt.executeQuery();
				if (!rs.next())
					throw new SQLException("No entitlement " + entitlementOid, "02000");
				componentOid = rs.getLong(1);
				customerOid = rs.getLong(2);
			}
			finally
			{
				stmt.close();
			}
			newOid = getTableOid("adm.license");
			Object[] values = values();
			Object[] row = new Object[values.length + 4];
			row[0] = new Long(newOid);
			row[1] = new Long(entitlementOid);
			row[2] = new Long(componentOid);
			row[3] = new Long(customerOid);
			System.arraycopy(values, 0, row, 4, values.length);
			executeUpdate("INSERT INTO adm.license (id, entitlement_id, component_id, customer_id, " + COLUMNS
				+ ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", row);
			writeLinks(newOid);
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "License.insert");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		oid = newOid;
		users = null;
		targets = null;
		targetsSet = false;
	}

	/**
	 * Updates the license, and replaces its users and targets when they were set.
	 */
	void update() throws SlmException
	{
		sqlBegin();
		try
		{
			Object[] values = values();
			Object[] row = new Object[values.length + 1];
			System.arraycopy(values, 0, row, 0, values.length);
			row[values.length] = new Long(oid);
			executeRowUpdate("UPDATE adm.license SET description = ?, capacity_type = ?, hard_stop = ?, multi_instance = ?, "
				+ "start_date = ?, expiration_date = ?, quantity = ?, target_type = ?, threshold = ?, "
				+ "last_modified = CURRENT TIMESTAMP WHERE id = ?", row);
			writeLinks(oid);
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "License.update");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		users = null;
		targets = null;
		targetsSet = false;
	}

	private void writeLinks(long licenseOid) throws SQLException
	{
		Object[] key = new Object[] {new Long(licenseOid)};
		if (users != null)
		{
			executeUpdate("DELETE FROM adm.license_user WHERE license_id = ?", key);
			for (int i = 0; i < users.length; i++)
				executeUpdate("INSERT INTO adm.license_user (license_id, user_id) VALUES (?, ?)",
					new Object[] {key[0], new Long(users[i])});
		}
		if (targetsSet)
		{
			executeUpdate("DELETE FROM adm.license_target WHERE license_id = ?", key);
			for (int i = 0; targets != null && i < targets.length; i++)
				executeUpdate("INSERT INTO adm.license_target (license_id, target_id) VALUES (?, ?)",
					new Object[] {key[0], new Long(targets[i])});
		}
	}

	/**
	 * Deletes the license with its users and targets.
	 */
	public void delete() throws SlmException
	{
		deleteRow(new String[0], new String[] {
			"DELETE FROM adm.license_user WHERE license_id = ?",
			"DELETE FROM adm.license_target WHERE license_id = ?",
			"DELETE FROM adm.license WHERE id = ?"});
	}

	/**
	 * The users allowed to use the license (oids of adm.users), written on the next save.
	 */
	public void setUsers(long[] users)
	{
		this.users = (users == null) ? new long[0] : users;
		isChanged = true;
	}

	/**
	 * The divisions, nodes or agents (by the target type) the license is bound to, written on the
	 * next save; null for none.
	 */
	public void setTargets(long[] targets)
	{
		this.targets = targets;
		targetsSet = true;
		isChanged = true;
	}

	public long getCustomerOid()
	{
		return customerOid;
	}

	public String getDescription()
	{
		return description;
	}

	public int getCapacityType()
	{
		return capacityType;
	}

	public boolean getHardStop()
	{
		return hardStop;
	}

	public int getMultiInstance()
	{
		return multiInstance;
	}

	public Date getStartDate()
	{
		return startDate;
	}

	public Date getExpirationDate()
	{
		return expirationDate;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public int getTargetType()
	{
		return targetType;
	}

	public int getThreshold()
	{
		return threshold;
	}

	/**
	 * The entitlement of a new license; it gives the license its product and customer on insert.
	 */
	public void setEntitlementOid(long entitlementOid)
	{
		this.entitlementOid = entitlementOid;
		isChanged = true;
	}

	public void setDescription(String description)
	{
		this.description = description;
		isChanged = true;
	}

	public void setCapacityType(int capacityType)
	{
		this.capacityType = capacityType;
		isChanged = true;
	}

	public void setHardStop(boolean hardStop)
	{
		this.hardStop = hardStop;
		isChanged = true;
	}

	public void setMultiInstance(int multiInstance)
	{
		this.multiInstance = multiInstance;
		isChanged = true;
	}

	public void setStartDate(Date startDate)
	{
		this.startDate = startDate;
		isChanged = true;
	}

	public void setExpirationDate(Date expirationDate)
	{
		this.expirationDate = expirationDate;
		isChanged = true;
	}

	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
		isChanged = true;
	}

	public void setTargetType(int targetType)
	{
		this.targetType = targetType;
		isChanged = true;
	}

	public void setThreshold(int threshold)
	{
		this.threshold = threshold;
		isChanged = true;
	}
}
