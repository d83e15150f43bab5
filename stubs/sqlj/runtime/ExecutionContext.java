/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): the execution context that prepares and runs the
 * statements of an SQLJ-translated class over JDBC. The profile key of a class (its
 * *_SJProfileKeys.getKey) is the array of its SQL texts, indexed by statement number.
 */
package sqlj.runtime;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

public class ExecutionContext
{
	private PreparedStatement statement = null;
	private boolean resultOpen = false;
	private int updateCount = -1;

	public ExecutionContext()
	{
	}

	/**
	 * Prepares statement stmtNo of the profile key on the context's connection; it becomes the
	 * current statement of this execution context.
	 */
	public RTStatement registerStatement(ConnectionContext context, Object profileKey, int stmtNo) throws SQLException
	{
		statement = context.getConnection().prepareStatement(((String[]) profileKey)[stmtNo]);
		resultOpen = false;
		return new RTStatement(statement);
	}

	public int executeUpdate() throws SQLException
	{
		updateCount = statement.executeUpdate();
		return updateCount;
	}

	/**
	 * Runs the current query. The statement stays open until the result set is closed.
	 */
	public RTResultSet executeQuery() throws SQLException
	{
		RTResultSet result = new RTResultSet(statement.executeQuery(), statement);
		resultOpen = true;
		return result;
	}

	/**
	 * Ends the use of the current statement; it is closed now, or with its result set.
	 */
	public void releaseStatement() throws SQLException
	{
		PreparedStatement done = statement;
		statement = null;
		if (done != null && !resultOpen)
			done.close();
		resultOpen = false;
	}

	/** The row count of the last executeUpdate, -1 before. */
	public int getUpdateCount()
	{
		return updateCount;
	}
}
