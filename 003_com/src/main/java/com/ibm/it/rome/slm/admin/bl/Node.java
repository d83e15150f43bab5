/*
 * Holds one adm.node row in fields and moves it through the Persistent unit-of-work helpers: load
 * fills the fields through read, save picks insert or update, and delete counts referring rows
 * before removing the row. The column order in each SQL string must match the positions used by
 * read and the value arrays.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A machine of a customer (adm.node) that hosts agents, known by its tag; a possible target of
 * the customer's licenses.
 */
public class Node extends Persistent
{
	/**
	 * No setter exists, so the tag comes only from the constructor or read, and update writes it
	 * back as given or loaded.
	 */
	String tag;
	String serialNumber;
	/**
	 * No constructor argument or setter sets machineType or label, so a new node inserts them as
	 * null and update writes back the loaded values.
	 */
	String machineType;
	String platform;
	String label;
	String location;
	String description;
	/**
	 * Only insert writes customer_id; update leaves the row's customer as it is.
	 */
	long customerOid;

	public Node()
	{
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * A new, unsaved node of a customer.
	 */
	public Node(String tag, String serialNumber, String platform, String location, String description, long customerOid)
	{
		this();
		this.tag = tag;
		this.serialNumber = serialNumber;
		this.platform = platform;
		this.location = location;
		this.description = description;
		this.customerOid = customerOid;
		isChanged = true;
	}

	/**
	 * Loads the node with the given oid; 2002 if there is none.
	 */
	public void load(long oid) throws SlmException
	{
		// Columns 1 to 9 of this SELECT are the indices read takes, so reordering one means
		// changing the other.
		loadRow(oid, "SELECT tag, serial_number, machine_type, platform, label, location, description, customer_id, "
			+ "last_modified FROM adm.node WHERE id = ?");
	}

	void read(ResultSet rs) throws SQLException
	{
		tag = rs.getString(1);
		serialNumber = rs.getString(2);
		machineType = rs.getString(3);
		platform = rs.getString(4);
		label = rs.getString(5);
		location = rs.getString(6);
		description = rs.getString(7);
		customerOid = rs.getLong(8);
		// Only load sets lastModified; update stamps the row but leaves this field at the loaded
		// value.
		lastModified = rs.getTimestamp(9);
	}

	void insert() throws SlmException
	{
		// insertRow puts the new oid in front of these eight values, filling id and then the
		// columns in this order.
		insertRow("adm.node", "INSERT INTO adm.node (id, tag, serial_number, machine_type, platform, label, location, "
			+ "description, customer_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
			new Object[] {tag, serialNumber, machineType, platform, label, location, description, new Long(customerOid)});
	}

	void update() throws SlmException
	{
		// The oid comes last to bind WHERE id = ?; a row removed meanwhile gives 2002 through
		// updateRow.
		updateRow("UPDATE adm.node SET tag = ?, serial_number = ?, machine_type = ?, platform = ?, label = ?, location = ?, "
			+ "description = ?, last_modified = CURRENT TIMESTAMP WHERE id = ?",
			new Object[] {tag, serialNumber, machineType, platform, label, location, description, new Long(oid)});
	}

	/**
	 * Deletes the node; 2005 while agents run on it or licenses are bound to it.
	 */
	public void delete() throws SlmException
	{
		// Both COUNT queries bind the oid as their only parameter, and the second counts
		// license_target rows whose license has target_type 3; the checks and the DELETE run in
		// one unit of work.
		deleteRow(new String[] {
			"SELECT COUNT(*) FROM adm.agent WHERE node_id = ?",
			"SELECT COUNT(*) FROM adm.license_target t, adm.license l WHERE t.target_id = ? AND t.license_id = l.id AND l.target_type = 3"},
			new String[] {"DELETE FROM adm.node WHERE id = ?"});
	}

	public String getTag()
	{
		return tag;
	}

	public String getSerialNumber()
	{
		return serialNumber;
	}

	public String getMachineType()
	{
		return machineType;
	}

	public String getPlatform()
	{
		return platform;
	}

	public String getLabel()
	{
		return label;
	}

	public String getLocation()
	{
		return location;
	}

	public String getDescription()
	{
		return description;
	}

	public void setSerialNumber(String serialNumber)
	{
		this.serialNumber = serialNumber;
		// Marking the node changed makes the next save run update; without it save does nothing on
		// a persistent node.
		isChanged = true;
	}

	public void setPlatform(String platform)
	{
		this.platform = platform;
		isChanged = true;
	}

	public void setLocation(String location)
	{
		this.location = location;
		isChanged = true;
	}

	public void setDescription(String description)
	{
		this.description = description;
		isChanged = true;
	}
}
