package com.ibm.it.rome.slm.admin.db;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * Helpers of the administration data layer: date conversions and the units of work (a pooled
 * connection without auto-commit, ended by a commit or a rollback that gives the connection back
 * to the pool).
 */
public class DbUtility
{
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(DbUtility.class);

	private DbUtility()
	{
	}

	/** The database form of a date, or null for null. */
	public static Timestamp getDbTimestamp(Date date)
	{
		return (date == null) ? null : new Timestamp(date.getTime());
	}

	/** The date of a database timestamp, or null for null. */
	public static Date getDbDate(Timestamp timestamp)
	{
		return (timestamp == null) ? null : new Date(timestamp.getTime());
	}

	/**
	 * Starts a unit of work on a connection of the pool started by
	 * {@link SlmPoolerFactory#initialize()}.
	 */
	public static ConnContext begin() throws SlmException
	{
		ConnectionPooler pooler = SlmPoolerFactory.getConnectionPooler();
		if (pooler == null)
			throw new SlmException(2801, null, new Object[] {"", "the connection pool is not started"});
		Connection connection;
		try
		{
			connection = pooler.getConnection();
		}
		catch (CmnException e)
		{
			throw new SlmException(e);
		}
		try
		{
			connection.setAutoCommit(false);
		}
		catch (SQLException e)
		{
			pooler.releaseConnection(connection);
			throw toSlmException(e);
		}
		return new ConnContext(connection);
	}

	/** Commits the unit of work and gives its connection back. */
	public static void commitEnd(ConnContext context) throws SlmException
	{
		try
		{
			context.getConnection().commit();
		}
		catch (SQLException e)
		{
			rollbackEnd(context, e, "commit");
			throw toSlmException(e);
		}
		SlmPoolerFactory.getConnectionPooler().releaseConnection(context.getConnection());
	}

	/** Rolls the unit of work back after the error of <code>where</code>, and gives its connection back. */
	public static void rollbackEnd(ConnContext context, SQLException cause, String where)
	{
		trace.trace("{0} failed, rolling back: {1}", new Object[] {where, cause});
		try
		{
			context.getConnection().rollback();
		}
		catch (SQLException e)
		{
			trace.error(e);
		}
		SlmPoolerFactory.getConnectionPooler().releaseConnection(context.getConnection());
	}

	/**
	 * Prepares a statement on the connection of a unit of work, with the values as its
	 * parameters in order (a java.util.Date is bound as a timestamp).
	 */
	public static PreparedStatement prepare(ConnContext context, String sql, Object[] values) throws SQLException
	{
		PreparedStatement stmt = context.getConnection().prepareStatement(sql);
		for (int i = 0; values != null && i < values.length; i++)
		{
			Object value = values[i];
			if (value instanceof Date && !(value instanceof Timestamp))
				value = getDbTimestamp((Date) value);
			stmt.setObject(i + 1, value);
		}
		return stmt;
	}

	/**
	 * The error of an SQL failure: 2002 when no row was found (SQLState 02000), 2004 on a lock
	 * timeout or deadlock (SQLState 40001 or HYT00), 2005 when a row to delete is still referred
	 * to (SQLState 23503), else 2001.
	 */
	public static SlmException toSlmException(SQLException e)
	{
		String state = e.getSQLState();
		if ("02000".equals(state))
			return new SlmException(2002, null, new Object[] {e.getMessage()});
		if ("23503".equals(state))
			return new SlmException(2005, null, new Object[] {e.getMessage()});
		if ("40001".equals(state) || "HYT00".equals(state))
			return new SlmException(2004, null, new Object[] {e.getMessage()});
		return new SlmException(2001, null, new Object[] {state, e.getMessage()});
	}

	/**
	 * The condition " AND column IN (?, ...)" on the elements of an array (of objects or of
	 * primitives), added to the values to bind; "" for a null or empty array.
	 */
	public static String in(String column, Object array, List values)
	{
		return list(column, " IN (", array, values);
	}

	/** As {@link #in(String, Object, List)}, with NOT IN. */
	public static String notIn(String column, Object array, List values)
	{
		return list(column, " NOT IN (", array, values);
	}

	private static String list(String column, String operator, Object array, List values)
	{
		int n = (array == null) ? 0 : Array.getLength(array);
		if (n == 0)
			return "";
		StringBuffer sql = new StringBuffer(" AND ").append(column).append(operator);
		for (int i = 0; i < n; i++)
		{
			sql.append(i == 0 ? "?" : ", ?");
			values.add(Array.get(array, i));
		}
		return sql.append(")").toString();
	}

	/**
	 * The condition that a column begins with the initials, in any case, added to the values to
	 * bind; "" for null or empty initials.
	 */
	public static String startsWith(String column, String initials, List values)
	{
		if (initials == null || initials.length() == 0)
			return "";
		values.add(initials.toUpperCase() + "%");
		return " AND UCASE(" + column + ") LIKE ?";
	}
}
