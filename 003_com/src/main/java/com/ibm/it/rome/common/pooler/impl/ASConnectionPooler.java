/*
 * Looks up the DataSource once, when the first getInstance call builds the single instance, from
 * the static JNDI name, user and password. The setters therefore take effect only if called before
 * that first call; later changes never reach the existing instance. Each getConnection asks the
 * DataSource with the stored credentials, and releaseConnection closes what it is given.
 */
package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * The external connection pool: the DataSource that the application server publishes under a
 * JNDI name. A released connection is closed, which gives it back to the server's pool.
 */
public class ASConnectionPooler implements ConnectionPooler
{
	private static String dbJndiName;
	private static String dbUser;
	private static String dbPassword;

	private static ASConnectionPooler instance = null;

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ASConnectionPooler.class);
	private final DataSource dataSource;
	private final String user;
	private final String password;

	private ASConnectionPooler() throws CmnException
	{
		try
		{
			// A failed lookup makes getInstance throw 2801 with the JNDI name, and no instance is
			// kept, so a later call tries again.
			dataSource = (DataSource) new InitialContext().lookup(dbJndiName);
		}
		catch (NamingException e)
		{
			throw new CmnException(2801, null, new Object[] {dbJndiName, e.getMessage()});
		}
		// The credentials are copied here, so a setter call after construction leaves this
		// instance unchanged.
		user = dbUser;
		password = dbPassword;
	}

	public static synchronized ConnectionPooler getInstance() throws CmnException
	{
		if (instance == null)
			instance = new ASConnectionPooler();
		return instance;
	}

	public Connection getConnection() throws CmnException
	{
		try
		{
			return dataSource.getConnection(user, password);
		}
		catch (SQLException e)
		{
			// A failure to get a connection is reported with the same code 2801 as a failed
			// lookup, with the JNDI name and the driver's message.
			throw new CmnException(2801, null, new Object[] {dbJndiName, e.getMessage()});
		}
	}

	public void releaseConnection(Connection connection)
	{
		try
		{
			// A null connection is ignored; a failure to close is only traced, never thrown to the
			// caller.
			if (connection != null)
				connection.close();
		}
		catch (SQLException e)
		{
			trace.error(e);
		}
	}

	public static void setDbJndiName(String name)
	{
		dbJndiName = name;
	}

	public static void setDbUser(String user)
	{
		dbUser = user;
	}

	public static void setDbPassword(String password)
	{
		dbPassword = password;
	}
}
