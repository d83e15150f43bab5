package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Finder of the administrators.
 */
public class AdministratorHome extends Home
{
	public AdministratorHome()
	{
		super();
	}

	/**
	 * The oid of the administrator with the given logon name; 2002 if there is none.
	 */
	public long findByLogonName(String logonName) throws SlmException
	{
		long oid;
		sqlBegin();
		try
		{
			PreparedStatement stmt = connCtx.getConnection().prepareStatement(
				"SELECT id FROM adm.administrator WHERE logon_name = ?");
			try
			{
				stmt.setString(1, logonName);
				ResultSet rs = stmt.executeQuery();
				if (!rs.next())
					throw new SQLException("No administrator " + logonName, "02000");
				oid = rs.getLong(1);
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "AdministratorHome.findByLogonName");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		return oid;
	}

	/**
	 * The oids (Long) of all administrators, in logon name order.
	 */
	public Enumeration findAll() throws SlmException
	{
		return findOids("SELECT id FROM adm.administrator ORDER BY logon_name", null, "AdministratorHome.findAll");
	}

	/**
	 * Whether an administrator has that logon name.
	 */
	public boolean checkExistence(String logonName) throws SlmException
	{
		return count("SELECT COUNT(*) FROM adm.administrator WHERE logon_name = ?", new Object[] {logonName},
			"AdministratorHome.checkExistence") > 0;
	}
}
