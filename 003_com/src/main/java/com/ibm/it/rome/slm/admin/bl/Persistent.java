package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.ConnContext;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Base of the entities of the administration database. An entity is persistent once it has an
 * oid; {@link #save()} inserts a new entity and updates a changed one. Each database operation is
 * one unit of work between sqlBegin and sqlCommitEnd, or sqlRollbackEnd on an SQLException.
 */
public abstract class Persistent
{
	/** The key of the entity's row; 0 until it is inserted or loaded. */
	protected long oid = 0;
	/** Set by the setters, cleared by save. */
	protected boolean isChanged = false;
	/** The last change of the row, as the database stamped it. */
	protected Date lastModified;
	protected TraceHandler.TraceFeeder trace;
	/** The context of the current unit of work. */
	protected ConnContext connCtx;

	public long getOid()
	{
		return oid;
	}

	public boolean isPersistent()
	{
		return oid != 0;
	}

	/**
	 * Inserts the entity when it is not persistent yet, else updates it when it has changed.
	 */
	public void save() throws SlmException
	{
		if (!isPersistent())
			insert();
		else if (isChanged)
			update();
		isChanged = false;
	}

	abstract void insert() throws SlmException;

	abstract void update() throws SlmException;

	protected SlmException objectNotPersistentSlmException()
	{
		return new SlmException(2003, null, new Object[] {getClass().getName()});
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
	 * Loads the row of an oid in one unit of work: the query, bound to the oid, hands its row to
	 * {@link #read(ResultSet)}; 2002 if there is none. The entity is then the unchanged copy of
	 * the row.
	 */
	protected void loadRow(long oid, String sql) throws SlmException
	{
		sqlBegin();
		try
		{
			PreparedStatement stmt = DbUtility.prepare(connCtx, sql, new Object[] {new Long(oid)});
			try
			{
				ResultSet rs = stmt.executeQuery();
				if (!rs.next())
					throw new SQLException("No row " + oid + " for " + getClass().getName(), "02000");
				read(rs);
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, getClass().getName() + ".load");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		this.oid = oid;
		isChanged = false;
	}

	/** Copies the columns of a row found by {@link #loadRow(long, String)} into the fields. */
	void read(ResultSet rs) throws SQLException
	{
	}

	/**
	 * Runs a write statement in the current unit of work, with the values as parameters; the
	 * number of rows written.
	 */
	protected int executeUpdate(String sql, Object[] values) throws SQLException
	{
		PreparedStatement stmt = DbUtility.prepare(connCtx, sql, values);
		try
		{
			return stmt.executeUpdate();
		}
		finally
		{
			stmt.close();
		}
	}

	/**
	 * Runs an UPDATE or DELETE of this entity's row; no row (it was removed meanwhile) is
	 * SQLState 02000.
	 */
	protected void executeRowUpdate(String sql, Object[] values) throws SQLException
	{
		if (executeUpdate(sql, values) == 0)
			throw new SQLException("No row " + oid + " for " + getClass().getName(), "02000");
	}

	/**
	 * Fails with SQLState 23503 (error 2005, in use) when the COUNT query, bound to this
	 * entity's oid, finds rows that still refer to it.
	 */
	protected void checkNotInUse(String countSql, String referrer) throws SQLException
	{
		PreparedStatement stmt = DbUtility.prepare(connCtx, countSql, new Object[] {new Long(oid)});
		try
		{
			ResultSet rs = stmt.executeQuery();
			rs.next();
			if (rs.getInt(1) > 0)
				throw new SQLException(getClass().getName() + " " + oid + " is referred to by " + referrer, "23503");
		}
		finally
		{
			stmt.close();
		}
	}

	/**
	 * Inserts the entity's row in one unit of work: takes the next oid of the table and runs the
	 * INSERT with that oid as its first parameter, then the values. The entity gets the oid.
	 */
	protected void insertRow(String table, String sql, Object[] values) throws SlmException
	{
		long newOid;
		sqlBegin();
		try
		{
			newOid = getTableOid(table);
			Object[] row = new Object[values.length + 1];
			row[0] = new Long(newOid);
			System.arraycopy(values, 0, row, 1, values.length);
			executeUpdate(sql, row);
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, getClass().getName() + ".insert");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		oid = newOid;
	}

	/**
	 * Updates the entity's row in one unit of work, with the values as parameters (the oid
	 * last); 2002 if the row is gone.
	 */
	protected void updateRow(String sql, Object[] values) throws SlmException
	{
		sqlBegin();
		try
		{
			executeRowUpdate(sql, values);
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, getClass().getName() + ".update");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
	}

	/**
	 * Deletes the entity in one unit of work: each COUNT query of inUse, bound to the oid, must
	 * find no row that still refers to it (else 2005); then each statement of deletes runs bound
	 * to the oid, the last one deleting the entity's own row (2002 if it is gone already).
	 */
	protected void deleteRow(String[] inUse, String[] deletes) throws SlmException
	{
		if (!isPersistent())
			throw objectNotPersistentSlmException();
		Object[] key = new Object[] {new Long(oid)};
		sqlBegin();
		try
		{
			for (int i = 0; i < inUse.length; i++)
				checkNotInUse(inUse[i], inUse[i]);
			for (int i = 0; i < deletes.length - 1; i++)
				executeUpdate(deletes[i], key);
			executeRowUpdate(deletes[deletes.length - 1], key);
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, getClass().getName() + ".delete");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		oid = 0;
	}

	/**
	 * Takes the next oid of a table ("adm.agent") from adm.oid, in the current unit of work.
	 */
	protected long getTableOid(String table) throws SQLException
	{
		PreparedStatement update = connCtx.getConnection().prepareStatement(
			"UPDATE adm.oid SET last_id = last_id + 1 WHERE table_name = ?");
		PreparedStatement select = connCtx.getConnection().prepareStatement(
			"SELECT last_id FROM adm.oid WHERE table_name = ?");
		try
		{
			update.setString(1, table);
			update.executeUpdate();
			select.setString(1, table);
			ResultSet rs = select.executeQuery();
			if (!rs.next())
				throw new SQLException("No oid row for " + table, "02000");
			return rs.getLong(1);
		}
		finally
		{
			update.close();
			select.close();
		}
	}
}
