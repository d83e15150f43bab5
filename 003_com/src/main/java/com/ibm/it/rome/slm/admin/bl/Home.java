package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.ConnContext;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;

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
}
