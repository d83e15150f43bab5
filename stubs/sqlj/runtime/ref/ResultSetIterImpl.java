/*
 * Stand-in for the SQLJ runtime (sqlj.runtime.ref): the base of the iterators that
 * SQLJ-translated classes read query rows with.
 */
package sqlj.runtime.ref;

import java.sql.SQLException;

import sqlj.runtime.profile.RTResultSet;

public class ResultSetIterImpl
{
	protected RTResultSet resultSet;

	public ResultSetIterImpl(RTResultSet resultSet) throws SQLException
	{
		this.resultSet = resultSet;
	}

	/** Fails unless the result has the expected number of columns. */
	public static void checkColumns(RTResultSet resultSet, int expected) throws SQLException
	{
		int count = resultSet.getColumnCount();
		if (count != expected)
			throw new SQLException("The query gives " + count + " columns where " + expected + " are expected", "07009");
	}

	public int findColumn(String name) throws SQLException
	{
		return resultSet.findColumn(name);
	}

	public boolean next() throws SQLException
	{
		return resultSet.next();
	}

	public void close() throws SQLException
	{
		resultSet.close();
	}
}
