package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A user of licensed software of a customer (adm.users); only a user with a logon name can be
 * allowed to use a license.
 */
public class User extends Persistent
{
	String logonName;
	String employeeNo;
	String lastName;
	long customerOid;

	public User()
	{
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * A new, unsaved user of a customer, without a logon name.
	 */
	public User(String employeeNo, String lastName, long customerOid)
	{
		this();
		this.employeeNo = employeeNo;
		this.lastName = lastName;
		this.customerOid = customerOid;
		isChanged = true;
	}

	/**
	 * Loads the user with the given oid; 2002 if there is none.
	 */
	public void load(long oid) throws SlmException
	{
		loadRow(oid, "SELECT logon_name, employee_no, last_name, customer_id, last_modified FROM adm.users WHERE id = ?");
	}

	void read(ResultSet rs) throws SQLException
	{
		logonName = rs.getString(1);
		employeeNo = rs.getString(2);
		lastName = rs.getString(3);
		customerOid = rs.getLong(4);
		lastModified = rs.getTimestamp(5);
	}

	void insert() throws SlmException
	{
		insertRow("adm.users", "INSERT INTO adm.users (id, logon_name, employee_no, last_name, customer_id) VALUES (?, ?, ?, ?, ?)",
			new Object[] {logonName, employeeNo, lastName, new Long(customerOid)});
	}

	void update() throws SlmException
	{
		updateRow("UPDATE adm.users SET logon_name = ?, employee_no = ?, last_name = ?, last_modified = CURRENT TIMESTAMP WHERE id = ?",
			new Object[] {logonName, employeeNo, lastName, new Long(oid)});
	}

	/**
	 * Deletes the user; 2005 while a license allows it.
	 */
	public void delete() throws SlmException
	{
		deleteRow(new String[] {"SELECT COUNT(*) FROM adm.license_user WHERE user_id = ?"},
			new String[] {"DELETE FROM adm.users WHERE id = ?"});
	}

	public String getLogonName()
	{
		return logonName;
	}

	public String getEmployeeNo()
	{
		return employeeNo;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLogonName(String logonName)
	{
		this.logonName = logonName;
		isChanged = true;
	}

	public void setEmployeeNo(String employeeNo)
	{
		this.employeeNo = employeeNo;
		isChanged = true;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
		isChanged = true;
	}
}
