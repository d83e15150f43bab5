package com.ibm.it.rome.slm.admin.db;

import java.sql.Connection;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;

/**
 * The connection context of one unit of work of the administration data layer: a pooled
 * connection and its execution context.
 */
public class ConnContext implements ConnectionContext
{
	private final Connection connection;
	private final ExecutionContext executionContext = new ExecutionContext();

	public ConnContext(Connection connection)
	{
		this.connection = connection;
	}

	public ExecutionContext getExecutionContext()
	{
		return executionContext;
	}

	public Connection getConnection()
	{
		return connection;
	}
}
