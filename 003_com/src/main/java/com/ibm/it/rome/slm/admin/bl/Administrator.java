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
	String logonName;

	public Administrator()
	{
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * Loads the administrator with the given oid; 2002 if there is none.
	 */
	public void load(long oid) throws SlmException
	{
		sqlBegin();
		try
		{
			PreparedStatement stmt = connCtx.getConnection().prepareStatement(
				"SELECT logon_name, last_modified FROM adm.administrator WHERE id = ?");
			try
			{
				stmt.setLong(1, oid);
				ResultSet rs = stmt.executeQuery();
				if (!rs.next())
					throw new SQLException("No administrator " + oid, "02000");
				logonName = rs.getString(1);
				lastModified = rs.getTimestamp(2);
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "Administrator.load");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		this.oid = oid;
	}

	/**
	 * The profile of this administrator for a customer; 2002 if the administrator does not manage
	 * the customer.
	 */
	public Profile getProfile(long customerOid) throws SlmException
	{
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
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "Administrator.getProfile");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		return new Profile(profileOid);
	}

	void insert() throws SlmException
	{
		long newOid;
		sqlBegin();
		try
		{
			newOid = getTableOid("adm.administrator");
			PreparedStatement stmt = connCtx.getConnection().prepareStatement(
				"INSERT INTO adm.administrator (id, logon_name) VALUES (?, ?)");
			try
			{
				stmt.setLong(1, newOid);
				stmt.setString(2, logonName);
				stmt.executeUpdate();
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "Administrator.insert");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		oid = newOid;
	}

	void update() throws SlmException
	{
		sqlBegin();
		try
		{
			PreparedStatement stmt = connCtx.getConnection().prepareStatement(
				"UPDATE adm.administrator SET logon_name = ?, last_modified = CURRENT TIMESTAMP WHERE id = ?");
			try
			{
				stmt.setString(1, logonName);
				stmt.setLong(2, oid);
				if (stmt.executeUpdate() == 0)
					throw new SQLException("No administrator " + oid, "02000");
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "Administrator.update");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
	}
}
