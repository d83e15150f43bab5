package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A division of a customer (adm.division): a group of its agents, and a possible target of its
 * licenses.
 */
public class Division extends Persistent
{
	String name;
	String description;
	long customerOid;

	public Division()
	{
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * A new, unsaved division of a customer.
	 */
	public Division(String name, String description, long customerOid)
	{
		this();
		this.name = name;
		this.description = description;
		this.customerOid = customerOid;
		isChanged = true;
	}

	/**
	 * Loads the division with the given oid; 2002 if there is none.
	 */
	public void load(long oid) throws SlmException
	{
		loadRow(oid, "SELECT name, description, customer_id, last_modified FROM adm.division WHERE id = ?");
	}

	void read(ResultSet rs) throws SQLException
	{
		name = rs.getString(1);
		description = rs.getString(2);
		customerOid = rs.getLong(3);
		lastModified = rs.getTimestamp(4);
	}

	void insert() throws SlmException
	{
		insertRow("adm.division", "INSERT INTO adm.division (id, name, description, customer_id) VALUES (?, ?, ?, ?)",
			new Object[] {name, description, new Long(customerOid)});
	}

	void update() throws SlmException
	{
		updateRow("UPDATE adm.division SET name = ?, description = ?, last_modified = CURRENT TIMESTAMP WHERE id = ?",
			new Object[] {name, description, new Long(oid)});
	}

	/**
	 * Deletes the division; 2005 while agents belong to it or licenses are bound to it.
	 */
	public void delete() throws SlmException
	{
		deleteRow(new String[] {
			"SELECT COUNT(*) FROM adm.agent WHERE division_id = ?",
			"SELECT COUNT(*) FROM adm.license_target t, adm.license l WHERE t.target_id = ? AND t.license_id = l.id AND l.target_type = 2"},
			new String[] {"DELETE FROM adm.division WHERE id = ?"});
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
		isChanged = true;
	}
}
