/*
 * Maps one adm.server row onto fields through the Persistent helpers: load fills them via read,
 * save inserts or updates, and delete refuses while adm.agent rows still name the server. The
 * column order in each SQL string must match read's indices and the value arrays.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A runtime server of a customer (adm.server), which its agents report to at an address and
 * port.
 */
public class Server extends Persistent
{
	/**
	 * No setter exists, so the name is fixed after construction or load and update writes it back
	 * unchanged.
	 */
	String name;
	String address;
	int port;
	String description;
	/**
	 * Only insert writes customer_id; update leaves it.
	 */
	long customerOid;

	public Server()
	{
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * A new, unsaved server of a customer.
	 */
	public Server(String name, String address, int port, String description, long customerOid)
	{
		this();
		this.name = name;
		this.address = address;
		this.port = port;
		this.description = description;
		this.customerOid = customerOid;
		isChanged = true;
	}

	/**
	 * Loads the server with the given oid; 2002 if there is none.
	 */
	public void load(long oid) throws SlmException
	{
		loadRow(oid, "SELECT name, address, port, description, customer_id, last_modified FROM adm.server WHERE id = ?");
	}

	void read(ResultSet rs) throws SQLException
	{
		name = rs.getString(1);
		address = rs.getString(2);
		// JDBC getInt returns 0 for a null port column.
		port = rs.getInt(3);
		description = rs.getString(4);
		customerOid = rs.getLong(5);
		lastModified = rs.getTimestamp(6);
	}

	void insert() throws SlmException
	{
		// insertRow puts the new oid as the first parameter, filling id ahead of these five
		// values.
		insertRow("adm.server", "INSERT INTO adm.server (id, name, address, port, description, customer_id) VALUES (?, ?, ?, ?, ?, ?)",
			new Object[] {name, address, new Integer(port), description, new Long(customerOid)});
	}

	void update() throws SlmException
	{
		// The oid is last to bind WHERE id = ?; the database stamps last_modified, and the
		// lastModified field keeps its loaded value.
		updateRow("UPDATE adm.server SET name = ?, address = ?, port = ?, description = ?, last_modified = CURRENT TIMESTAMP WHERE id = ?",
			new Object[] {name, address, new Integer(port), description, new Long(oid)});
	}

	/**
	 * Deletes the server; 2005 while agents report to it.
	 */
	public void delete() throws SlmException
	{
		// The single in-use check, bound to the oid, runs in the same unit of work before the
		// DELETE.
		deleteRow(new String[] {"SELECT COUNT(*) FROM adm.agent WHERE server_id = ?"},
			new String[] {"DELETE FROM adm.server WHERE id = ?"});
	}

	public String getName()
	{
		return name;
	}

	public String getAddress()
	{
		return address;
	}

	public int getPort()
	{
		return port;
	}

	public String getDescription()
	{
		return description;
	}

	public void setAddress(String address)
	{
		this.address = address;
		isChanged = true;
	}

	public void setPort(int port)
	{
		this.port = port;
		// Setting isChanged makes the next save issue update.
		isChanged = true;
	}

	public void setDescription(String description)
	{
		this.description = description;
		isChanged = true;
	}
}
