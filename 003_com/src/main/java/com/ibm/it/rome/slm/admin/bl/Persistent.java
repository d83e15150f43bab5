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
