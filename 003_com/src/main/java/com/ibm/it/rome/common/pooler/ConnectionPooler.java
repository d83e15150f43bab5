package com.ibm.it.rome.common.pooler;

import com.ibm.it.rome.common.CmnException;

import java.sql.Connection;

/**
 * A pool of database connections. A connection taken with {@link #getConnection()} is given back
 * with {@link #releaseConnection(Connection)}.
 */
public interface ConnectionPooler
{
	Connection getConnection() throws CmnException;

	void releaseConnection(Connection connection);
}
