/*
 * Stand-in for the SQLJ runtime (sqlj.runtime.profile): a prepared statement of an
 * SQLJ-translated class, over JDBC.
 */
package sqlj.runtime.profile;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * SQLJ's runtime declares RTStatement as an interface; this stub is a class that hands each setter
 * to one JDBC PreparedStatement.
 */
public class RTStatement
{
	private final PreparedStatement statement;

	public RTStatement(PreparedStatement statement)
	{
		this.statement = statement;
	}

	public void setLong(int index, long value) throws SQLException
	{
		statement.setLong(index, value);
	}

	public void setInt(int index, int value) throws SQLException
	{
		statement.setInt(index, value);
	}

	public void setString(int index, String value) throws SQLException
	{
		statement.setString(index, value);
	}

	public void setTimestamp(int index, Timestamp value) throws SQLException
	{
		statement.setTimestamp(index, value);
	}

	public void setBoolean(int index, boolean value) throws SQLException
	{
		statement.setBoolean(index, value);
	}

	/** A null Long is an SQL NULL. */
	public void setLongWrapper(int index, Long value) throws SQLException
	{
		if (value == null)
			statement.setNull(index, Types.BIGINT);
		else
			statement.setLong(index, value.longValue());
	}
}
