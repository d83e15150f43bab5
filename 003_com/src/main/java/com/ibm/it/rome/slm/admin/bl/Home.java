package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.ConnContext;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base of the finders of the administration database. Each query is one unit of work between
 * sqlBegin and sqlCommitEnd, or sqlRollbackEnd on an SQLException.
 */
public abstract class Home
{
	protected TraceHandler.TraceFeeder trace;
	/** The context of the current unit of work. */
	protected ConnContext connCtx;

	public Home()
	{
		trace = new TraceHandler.TraceFeeder(this);
	}

	protected void sqlBegin() throws SlmException
	{
		connCtx = DbUtility.begin();
	}

	protected void sqlCommitEnd() throws SlmException
	{
		DbUtility.commitEnd(connCtx);
	}

	protected void sqlRollbackEnd(SQLException cause, String where)
	{
		DbUtility.rollbackEnd(connCtx, cause, where);
	}

	protected SlmException sqlToSlmException(SQLException cause)
	{
		return DbUtility.toSlmException(cause);
	}

	/**
	 * Runs a query of oids (its first column) in one unit of work; an Enumeration of Long, empty
	 * if no row matches.
	 */
	protected Enumeration findOids(String sql, Object[] values, String where) throws SlmException
	{
		Vector oids = new Vector();
		sqlBegin();
		try
		{
			PreparedStatement stmt = DbUtility.prepare(connCtx, sql, values);
			try
			{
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
			sqlRollbackEnd(e, where);
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		return oids.elements();
	}

	/**
	 * Runs a COUNT query in one unit of work.
	 */
	protected int count(String sql, Object[] values, String where) throws SlmException
	{
		int count;
		sqlBegin();
		try
		{
			PreparedStatement stmt = DbUtility.prepare(connCtx, sql, values);
			try
			{
				ResultSet rs = stmt.executeQuery();
				rs.next();
				count = rs.getInt(1);
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, where);
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		return count;
	}
}
