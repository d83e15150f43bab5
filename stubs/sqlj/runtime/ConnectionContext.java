/*
 * Stand-in for the SQLJ runtime (sqlj.runtime): a connection context, the database connection on
 * which the SQLJ-translated classes run their statements.
 */
package sqlj.runtime;

import java.sql.Connection;

public interface ConnectionContext
{
	/** The default execution context of this connection context. */
	ExecutionContext getExecutionContext();

	/** The JDBC connection the statements are prepared on. */
	Connection getConnection();
}
