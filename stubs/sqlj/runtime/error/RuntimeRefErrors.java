/*
 * Stand-in for the SQLJ runtime (sqlj.runtime.error): the errors raised by SQLJ-translated code.
 */
package sqlj.runtime.error;

import java.sql.SQLException;

public class RuntimeRefErrors
{
	private RuntimeRefErrors()
	{
	}

	public static void raise_NULL_CONN_CTX() throws SQLException
	{
		throw new SQLException("The connection context is null", "08003");
	}

	public static void raise_NULL_EXEC_CTX() throws SQLException
	{
		throw new SQLException("The execution context is null", "08003");
	}

	public static void raise_NO_ROW_SELECT_INTO() throws SQLException
	{
		throw new SQLException("No row was found for SELECT INTO", "02000");
	}

	public static void raise_MULTI_ROW_SELECT_INTO() throws SQLException
	{
		throw new SQLException("More than one row was found for SELECT INTO", "21000");
	}
}
