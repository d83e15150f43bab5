/*
 * Stand-in for the DB2 BEFORE UPDATE triggers of the catalog tables (part of the DB2 stand-in):
 * an H2 row trigger that sets the column LAST_MODIFIED of every updated row to the current time
 * in UTC (DB2: CURRENT TIMESTAMP - CURRENT TIMEZONE), also when the update changes no value, as
 * the catalog import's "touch" (UPDATE ... SET id = id) needs. admin.sql creates it with
 * CREATE TRIGGER ... BEFORE UPDATE ON <table> FOR EACH ROW CALL 'stub.jdbc.LastModifiedTrigger'.
 */
package stub.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.h2.api.Trigger;

public class LastModifiedTrigger implements Trigger
{
	private int column;

	public void init(Connection connection, String schema, String trigger, String table, boolean before, int type)
		throws SQLException
	{
		PreparedStatement stmt = connection.prepareStatement("SELECT ORDINAL_POSITION FROM INFORMATION_SCHEMA.COLUMNS"
			+ " WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? AND COLUMN_NAME = 'LAST_MODIFIED'");
		try
		{
			stmt.setString(1, schema);
			stmt.setString(2, table);
			ResultSet rs = stmt.executeQuery();
			if (!rs.next())
				throw new SQLException("Table " + schema + "." + table + " has no column LAST_MODIFIED", "42S22");
			column = rs.getInt(1) - 1;
		}
		finally
		{
			stmt.close();
		}
	}

	public void fire(Connection connection, Object[] oldRow, Object[] newRow)
	{
		newRow[column] = LocalDateTime.now(ZoneOffset.UTC);
	}
}
