package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A customer (adm.customer): the owner of divisions, servers, nodes, users and entitlements,
 * managed by administrators.
 */
public class Customer extends Persistent
{
	String name;
	String description;

	public Customer()
	{
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * A new, unsaved customer.
	 */
	public Customer(String name, String description)
	{
		this();
		this.name = name;
		this.description = description;
		isChanged = true;
	}

	/**
	 * Loads the customer with the given oid; 2002 if there is none.
	 */
	public void load(long oid) throws SlmException
	{
		loadRow(oid, "SELECT name, description, last_modified FROM adm.customer WHERE id = ?");
	}

	void read(ResultSet rs) throws SQLException
	{
		name = rs.getString(1);
		description = rs.getString(2);
		lastModified = rs.getTimestamp(3);
	}

	void insert() throws SlmException
	{
		insertRow("adm.customer", "INSERT INTO adm.customer (id, name, description) VALUES (?, ?, ?)",
			new Object[] {name, description});
	}

	void update() throws SlmException
	{
		updateRow("UPDATE adm.customer SET name = ?, description = ?, last_modified = CURRENT TIMESTAMP WHERE id = ?",
			new Object[] {name, description, new Long(oid)});
	}

	/**
	 * Deletes the customer and its links to administrators; 2005 while it owns divisions,
	 * servers, nodes, users or entitlements.
	 */
	public void delete() throws SlmException
	{
		deleteRow(new String[] {
			"SELECT COUNT(*) FROM adm.division WHERE customer_id = ?",
			"SELECT COUNT(*) FROM adm.server WHERE customer_id = ?",
			"SELECT COUNT(*) FROM adm.node WHERE customer_id = ?",
			"SELECT COUNT(*) FROM adm.users WHERE customer_id = ?",
			"SELECT COUNT(*) FROM adm.entitlement WHERE customer_id = ?"},
			new String[] {"DELETE FROM adm.admin_customer WHERE customer_id = ?", "DELETE FROM adm.customer WHERE id = ?"});
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setName(String name)
	{
		this.name = name;
		isChanged = true;
	}

	public void setDescription(String description)
	{
		this.description = description;
		isChanged = true;
	}
}
