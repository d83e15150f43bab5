/*
 * Stand-in for the SQLJ runtime (sqlj.runtime.profile): the result of a query of an
 * SQLJ-translated class, over JDBC. Closing it also closes its statement.
 */
package sqlj.runtime.profile;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public class RTResultSet
{
	private final ResultSet resultSet;
	private final Statement statement;

	public RTResultSet(ResultSet resultSet, Statement statement)
	{
		this.resultSet = resultSet;
		this.statement = statement;
	}

	public boolean next() throws SQLException
	{
		return resultSet.next();
	}

	public void close() throws SQLException
	{
		try
		{
			resultSet.close();
		}
		finally
		{
			statement.close();
		}
	}

	public int getColumnCount() throws SQLException
	{
		return resultSet.getMetaData().getColumnCount();
	}

	/** The 1-based index of a column, by name in any case. */
	public int findColumn(String name) throws SQLException
	{
		return resultSet.findColumn(name);
	}

	public String getString(int index) throws SQLException
	{
		return resultSet.getString(index);
	}

	public Timestamp getTimestamp(int index) throws SQLException
	{
		return resultSet.getTimestamp(index);
	}

	public long getLongNoNull(int index) throws SQLException
	{
		long value = resultSet.getLong(index);
		checkNull(index);
		return value;
	}

	public int getIntNoNull(int index) throws SQLException
	{
		int value = resultSet.getInt(index);
		checkNull(index);
		return value;
	}

	public boolean getBooleanNoNull(int index) throws SQLException
	{
		boolean value = resultSet.getBoolean(index);
		checkNull(index);
		return value;
	}

	/** An SQL NULL is null. */
	public Long getLongWrapper(int index) throws SQLException
	{
		long value = resultSet.getLong(index);
		return resultSet.wasNull() ? null : new Long(value);
	}

	private void checkNull(int index) throws SQLException
	{
		if (resultSet.wasNull())
			throw new SQLException("Column " + index + " is NULL where a value is needed", "22002");
	}
}
