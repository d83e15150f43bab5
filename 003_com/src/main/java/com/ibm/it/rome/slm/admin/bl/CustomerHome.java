package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Finder of the customers.
 */
public class CustomerHome extends Home
{
	public CustomerHome()
	{
		super();
	}

	/**
	 * The oids (Long) of the customers an administrator manages, in oid order; empty if none.
	 */
	public Enumeration findByAdministrator(long administratorOid) throws SlmException
	{
		Vector oids = new Vector();
		sqlBegin();
		try
		{
			PreparedStatement stmt = connCtx.getConnection().prepareStatement(
				"SELECT customer_id FROM adm.admin_customer WHERE administrator_id = ? ORDER BY customer_id");
			try
			{
				stmt.setLong(1, administratorOid);
				ResultSet rs = stmt.executeQuery();
				while (rs.next())
					oids.add(new Long(rs.getLong(1)));
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "CustomerHome.findByAdministrator");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		return oids.elements();
	}

	/**
	 * Whether a customer has that name.
	 */
	public boolean checkExistence(String name) throws SlmException
	{
		return count("SELECT COUNT(*) FROM adm.customer WHERE name = ?", new Object[] {name}, "CustomerHome.checkExistence") > 0;
	}
}
