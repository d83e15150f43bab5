/*
 * Keeps an administrator as a row of adm.administrator, plus one row in adm.admin_customer for
 * each customer it manages, each with a profile. Loading, inserting, updating and deleting go
 * through the row helpers of Persistent. The read method maps the query's columns to the fields by
 * position. Each setter marks the object changed. getProfile, addCustomer and removeCustomer need
 * an object that is already persistent, and each runs in its own unit of work. That unit commits
 * on success, or rolls back and rethrows the SQLException as an SlmException.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An administrator of the administration server (adm.administrator), who manages customers with
 * a profile for each (adm.admin_customer).
 */
public class Administrator extends Persistent
{
	/**
	 * These fields match, in order, the columns read by load and written by insert and update.
	 */
	String logonName;
	String firstName;
	String middleName;
	String lastName;
	String emailAddress;
	String phone;

	public Administrator()
	{
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * A new, unsaved administrator, who manages no customer yet.
	 */
	public Administrator(String logonName)
	{
		this();
		this.logonName = logonName;
		// isChanged is set here so that a new object counts as changed even though no setter has
		// run.
		isChanged = true;
	}

	/**
	 * Loads the administrator with the given oid; 2002 if there is none.
	 */
	public void load(long oid) throws SlmException
	{
		// The column order of this query must match the positions used in read(ResultSet); for
		// example, email is column 5 into emailAddress and last_modified is column 7.
		loadRow(oid, "SELECT logon_name, first_name, middle_name, last_name, email, phone, last_modified "
			+ "FROM adm.administrator WHERE id = ?");
	}

	void read(ResultSet rs) throws SQLException
	{
		logonName = rs.getString(1);
		firstName = rs.getString(2);
		middleName = rs.getString(3);
		lastName = rs.getString(4);
		emailAddress = rs.getString(5);
		phone = rs.getString(6);
		lastModified = rs.getTimestamp(7);
	}

	/**
	 * The profile of this administrator for a customer; 2002 if the administrator does not manage
	 * the customer.
	 */
	public Profile getProfile(long customerOid) throws SlmException
	{
		// The lookup uses this object's oid, so it is refused until the administrator has been
		// stored.
		if (!isPersistent())
			throw objectNotPersistentSlmException();
		long profileOid;
		sqlBegin();
		try
		{
			PreparedStatement stmt = connCtx.getConnection().prepareStatement(
				"SELECT profile_id FROM adm.admin_customer WHERE administrator_id = ? AND customer_id = ?");
			try
			{
				stmt.setLong(1, oid);
				stmt.setLong(2, customerOid);
				ResultSet rs = stmt.executeQuery();
				if (!rs.next())
					throw new SQLException("Administrator " + oid + " has no profile for customer " + customerOid, "02000");
				profileOid = rs.getLong(1);
			}
			finally
			{
				// The statement is closed in finally, both when a row was read and when the
				// missing-link exception is thrown.
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "Administrator.getProfile");
			throw sqlToSlmException(e);
		}
		// The commit comes only after the statement is closed and the profile oid has been read;
		// the Profile is built from that oid afterwards.
		sqlCommitEnd();
		return new Profile(profileOid);
	}

	void insert() throws SlmException
	{
		// The id column is first in the statement, but the values array starts at logon_name,
		// which leaves id to insertRow; insertRow also receives the table name.
		insertRow("adm.administrator", "INSERT INTO adm.administrator (id, logon_name, first_name, middle_name, last_name, email, "
			+ "phone) VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] {logonName, firstName, middleName, lastName, emailAddress, phone});
	}

	void update() throws SlmException
	{
		// The oid goes last to fill the WHERE placeholder; last_modified is set by the database's
		// CURRENT TIMESTAMP, not taken from the field.
		updateRow("UPDATE adm.administrator SET logon_name = ?, first_name = ?, middle_name = ?, last_name = ?, email = ?, "
			+ "phone = ?, last_modified = CURRENT TIMESTAMP WHERE id = ?",
			new Object[] {logonName, firstName, middleName, lastName, emailAddress, phone, new Long(oid)});
	}

	/**
	 * Deletes the administrator with its links to customers.
	 */
	public void delete() throws SlmException
	{
		// The link rows are deleted before the administrator row, so no admin_customer row is left
		// pointing at the removed administrator.
		deleteRow(new String[0], new String[] {
			"DELETE FROM adm.admin_customer WHERE administrator_id = ?", "DELETE FROM adm.administrator WHERE id = ?"});
	}

	/**
	 * Lets the administrator manage a customer (one it does not manage yet) with a profile.
	 */
	public void addCustomer(long customerOid, long profileOid) throws SlmException
	{
		// The link is written at once in its own unit of work rather than on save, so the
		// administrator must already be stored.
		writeCustomerLink("INSERT INTO adm.admin_customer (administrator_id, customer_id, profile_id) VALUES (?, ?, ?)",
			new Object[] {new Long(oid), new Long(customerOid), new Long(profileOid)}, "Administrator.addCustomer");
	}

	/**
	 * Ends the management of a customer by the administrator.
	 */
	public void removeCustomer(long customerOid) throws SlmException
	{
		// Only the link to this one customer is deleted; the administrator row and its other links
		// stay.
		writeCustomerLink("DELETE FROM adm.admin_customer WHERE administrator_id = ? AND customer_id = ?",
			new Object[] {new Long(oid), new Long(customerOid)}, "Administrator.removeCustomer");
	}

	/**
	 * Shared by addCustomer and removeCustomer: it checks persistence, runs one statement and
	 * commits, or else rolls back with the caller's name for the trace and rethrows the error as
	 * an SlmException.
	 */
	private void writeCustomerLink(String sql, Object[] values, String where) throws SlmException
	{
		if (!isPersistent())
			throw objectNotPersistentSlmException();
		sqlBegin();
		try
		{
			executeUpdate(sql, values);
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, where);
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
	}

	public String getLogonName()
	{
		return logonName;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public String getMiddleName()
	{
		return middleName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}

	public String getPhone()
	{
		return phone;
	}

	/**
	 * There is no setLogonName, so the reflective setN(String) calls of UpdateAction can change
	 * every field except the logon name; every setter here sets isChanged.
	 */
	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
		isChanged = true;
	}

	public void setMiddleName(String middleName)
	{
		this.middleName = middleName;
		isChanged = true;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
		isChanged = true;
	}

	public void setEmailAddress(String emailAddress)
	{
		this.emailAddress = emailAddress;
		isChanged = true;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
		isChanged = true;
	}
}
