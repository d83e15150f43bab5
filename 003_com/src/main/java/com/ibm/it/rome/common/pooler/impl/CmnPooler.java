/*
 * Opens connections lazily, up to size, and keeps released connections that are still open in the
 * free list for reuse. The free list, the count of opened connections and the running flag are all
 * guarded by the instance's own monitor, and waiting callers are woken by notifyAll. The static
 * settings must be set before the first getInstance; the constructor loads the driver and opens
 * one connection, so a bad driver, URL or password fails at creation. After shutdown, connections
 * still handed out are closed when they are released.
 */
package com.ibm.it.rome.common.pooler.impl;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.pooler.ConnectionPoolerManager;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * The internal connection pool: at most maxEntries connections opened through DriverManager on
 * jdbcDbUrlPrefix + dbName. A caller waits up to the get-connection timeout (milliseconds) for a
 * free connection. The settings are taken by {@link #getInstance()} when it creates the pool;
 * {@link #shutdown()} closes every connection and drops the pool.
 */
public class CmnPooler implements ConnectionPooler, ConnectionPoolerManager
{
	private static String dbName;
	private static String dbUser;
	private static String dbPassword;
	private static int maxEntries = 1;
	/**
	 * With the default timeout of 0, a caller that finds no free connection and the limit reached
	 * fails at once with 2802, because the remaining wait is already 0.
	 */
	private static long getConnectionTimeout = 0;
	private static String jdbcDriver;
	private static String jdbcDbUrlPrefix;

	private static CmnPooler instance = null;

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(CmnPooler.class);
	private final String url;
	private final String user;
	private final String password;
	private final int size;
	private final long timeout;
	private final LinkedList free = new LinkedList();
	/**
	 * Counts every open connection, whether it sits in the free list or is held by a caller; it is
	 * compared with size to decide whether another may be opened.
	 */
	private int opened = 0;
	private boolean running = true;

	private CmnPooler() throws CmnException
	{
		url = jdbcDbUrlPrefix + dbName;
		user = dbUser;
		password = dbPassword;
		size = maxEntries;
		timeout = getConnectionTimeout;
		try
		{
			Class.forName(jdbcDriver);
		}
		catch (Exception e)
		{
			throw new CmnException(2801, null, new Object[] {url, "JDBC driver " + jdbcDriver + " not found"});
		}
		// the first connection proves the settings
		free.add(open());
		trace.trace("Connection pool of {0} connections to {1} started", new Object[] {new Integer(size), url});
	}

	private Connection open() throws CmnException
	{
		try
		{
			Connection connection = DriverManager.getConnection(url, user, password);
			// The count grows only after the driver succeeds, so a failed open leaves room for a
			// later attempt.
			opened++;
			return connection;
		}
		catch (SQLException e)
		{
			throw new CmnException(2801, null, new Object[] {url, e.getMessage()});
		}
	}

	public static synchronized ConnectionPooler getInstance() throws CmnException
	{
		if (instance == null)
			instance = new CmnPooler();
		return instance;
	}

	public synchronized Connection getConnection() throws CmnException
	{
		// The deadline is fixed once; the remaining wait is recomputed on each pass because wait
		// can return on a notifyAll that another caller served first. With a timeout of 5000 ms
		// and a wake-up after 3000 ms with nothing free, the caller waits 2000 ms more.
		long end = System.currentTimeMillis() + timeout;
		while (running && free.isEmpty() && opened >= size)
		{
			long wait = end - System.currentTimeMillis();
			if (wait <= 0)
				throw new CmnException(2802, null, new Object[] {new Long(timeout)});
			try
			{
				wait(wait);
			}
			catch (InterruptedException e)
			{
				throw new CmnException(2802, null, new Object[] {new Long(timeout)});
			}
		}
		// A shutdown during the wait ends the loop and is reported as 2801 rather than as a
		// timeout.
		if (!running)
			throw new CmnException(2801, null, new Object[] {url, "the connection pool is shut down"});
		if (!free.isEmpty())
			return (Connection) free.removeFirst();
		return open();
	}

	public synchronized void releaseConnection(Connection connection)
	{
		if (connection == null)
			return;
		// Starting at true means that a connection whose isClosed check fails is dropped from the
		// pool and its slot freed.
		boolean closed = true;
		try
		{
			closed = connection.isClosed();
			if (!running && !closed)
				connection.close();
		}
		catch (SQLException e)
		{
			trace.error(e);
		}
		// A live connection goes back to the free list only while the pool runs; otherwise its
		// slot is given up, and the notifyAll below wakes a caller waiting for a free connection
		// or a free slot.
		if (running && !closed)
			free.add(connection);
		else
			opened--;
		notifyAll();
	}

	public void shutdown()
	{
		// The singleton is cleared first, under the class lock that getInstance holds, so a later
		// getInstance builds a new pool instead of returning this stopped one.
		synchronized (CmnPooler.class)
		{
			if (instance == this)
				instance = null;
		}
		synchronized (this)
		{
			running = false;
			while (!free.isEmpty())
			{
				try
				{
					((Connection) free.removeFirst()).close();
				}
				catch (SQLException e)
				{
					trace.error(e);
				}
				opened--;
			}
			// Waiting callers wake, see running as false and throw 2801 instead of waiting out
			// their timeout.
			notifyAll();
		}
		trace.trace("Connection pool to {0} shut down", url);
	}

	public static void setDbName(String name)
	{
		dbName = name;
	}

	public static void setDbUser(String user)
	{
		dbUser = user;
	}

	public static void setDbPassword(String password)
	{
		dbPassword = password;
	}

	public static void setMaxEntries(int entries)
	{
		maxEntries = entries;
	}

	public static void setGetConnectionTimeout(long milliseconds)
	{
		getConnectionTimeout = milliseconds;
	}

	public static void setJdbcDriver(String driver)
	{
		jdbcDriver = driver;
	}

	public static void setJdbcDbUrlPrefix(String prefix)
	{
		jdbcDbUrlPrefix = prefix;
	}
}
