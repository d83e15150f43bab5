package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The entitlement of a customer to a product (adm.entitlement: a component of the catalog); its
 * licenses refer to it.
 */
public class Entitlement extends Persistent
{
	long componentOid;
	long customerOid;

	public Entitlement()
	{
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * A new, unsaved entitlement of a customer to a component.
	 */
	public Entitlement(long componentOid, long customerOid)
	{
		this();
		this.componentOid = componentOid;
		this.customerOid = customerOid;
		isChanged = true;
	}

	/**
	 * Loads the entitlement with the given oid; 2002 if there is none.
	 */
	public void load(long oid) throws SlmException
	{
		loadRow(oid, "SELECT component_id, customer_id, last_modified FROM adm.entitlement WHERE id = ?");
	}

	void read(ResultSet rs) throws SQLException
	{
		componentOid = rs.getLong(1);
		customerOid = rs.getLong(2);
		lastModified = rs.getTimestamp(3);
	}

	void insert() throws SlmException
	{
		insertRow("adm.entitlement", "INSERT INTO adm.entitlement (id, component_id, customer_id) VALUES (?, ?, ?)",
			new Object[] {new Long(componentOid), new Long(customerOid)});
	}

	/** An entitlement has nothing to change. */
	void update() throws SlmException
	{
	}

	/**
	 * Deletes the entitlement; 2005 while it has licenses.
	 */
	public void delete() throws SlmException
	{
		deleteRow(new String[] {"SELECT COUNT(*) FROM adm.license WHERE entitlement_id = ?"},
			new String[] {"DELETE FROM adm.entitlement WHERE id = ?"});
	}
}
