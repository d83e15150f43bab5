package com.ibm.it.rome.slm.pooler;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.common.pooler.ConnectionPoolerManager;
import com.ibm.it.rome.common.pooler.impl.ASConnectionPooler;
import com.ibm.it.rome.common.pooler.impl.CmnPooler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Properties;

/**
 * This is a singleton class used to get a connection with
 * the database, as it creates ConnectionPooler object by means
 * of its static method. The created object has a property showing
 * if the pooler is running with internal or external pooler implementation.
 *
 */
public class SlmPoolerFactory
{
	private static final String COPYRIGHT =
		"(C) Copyright Example Corporation 2001-2002.  All rights reserved.";
	public static final int JDBC_UNKNOWN = 0;
	public static final int JDBC12 = 1;
	public static final int JDBC20 = 2;

	/**
	 * Stays JDBC_UNKNOWN until initialize runs. retrieveJDBCVersion only ever returns JDBC12 or
	 * JDBC20.
	 */
	private static int JDBCVersion = JDBC_UNKNOWN;
	private static final String ADMIN_DATABASE_VERSION_QUERY = "SELECT value " +
		"FROM adm.control WHERE name = 'DATABASE_VERSION' ";

	private static final String RUNTIME_DATABASE_VERSION_QUERY = "SELECT value " +
		"FROM rtm.control WHERE name = 'databaseVersion' ";

	private static ConnectionPooler connectionPooler = null;
	/**
	 * Shared by retrieveJDBCVersion and isDatabaseVersionCorrect. Both are called only from the
	 * synchronized initialize, so two threads never use these fields at once.
	 */
	private static Connection con = null;
	private static Statement stmt = null;
	private static ResultSet rs = null;
	/**
	 * Read once at class load; if the property value is null, equals throws and class
	 * initialization fails. initialize may later switch this from false to true, never back.
	 */
	private static boolean internal =
		(SlmSystem.getInstance().getDbProperty("dbPoolerImplementation").equals("internal"));
	private static Properties passwdProperties = new Properties();
	private static final String PASSWD_PROPERTIES_FILE = "passwd.properties";
	private static final String JDBCDriverPath =
		SlmSystem.getInstance().getDbProperty("jdbcDriver");

	/** Trace Feeder for this class */
	private static TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(SlmPoolerFactory.class);
	/**
	 * Load the database passwords from the passwd.properties file.
	 */
	static
	{
		try
		{
			// Any failure is only traced. passwdProperties then stays empty, and initialize
			// connects with a null password.
			try (FileInputStream in = new FileInputStream(SlmRoot.getInstance().getConfFileLocation() + PASSWD_PROPERTIES_FILE))
			{
				passwdProperties.load(in);
			}
		}
		catch (Exception e)
		{
			trace.trace("Error loading db password from file " + SlmRoot.getInstance().getConfFileLocation() + PASSWD_PROPERTIES_FILE);
		}
		try
		{
			// Loading the class lets the driver register itself with DriverManager. If it fails,
			// only a trace is written, and the getConnection calls below throw SQLException.
			Class.forName(JDBCDriverPath).newInstance();
		}
		catch (Exception e)
		{
			trace.trace("Error loading JDBC driver: " + JDBCDriverPath);
		}
	}

	/** Private class constructor */
	private SlmPoolerFactory()
	{
	}

	/**
	 * Gets the ConnectionPooler object.
	 *
	 * @return The ConnectionPooler object.
	 */
	public static final ConnectionPooler getConnectionPooler()
	{
		return connectionPooler;
	}

	/**
	 * Gets the JDBC 2.0 Connection <code>createStatement</code> method
	 * for creating java.sql.Statement objects.
	 *
	 * @return The <code>createStatement</code> <code>Method</code> or null.
	 */
	private static Method getJDBC20CreateStatementMethod()
	{
		Method method = null;
		try
		{
			String methodName = "createStatement";
			// The (int, int) overload, taking result set type and concurrency, exists only from
			// JDBC 2.0 on. getDeclaredMethod finds only methods declared by that class itself, not
			// inherited ones.
			Class[] params = { Integer.TYPE, Integer.TYPE };
			// Uses DB2 library to get the createStatement Method. If the
			// method exists then JDBC 2.0 must be used while if it isn't
			// found JDBC 1.2 is used by default.
			method = Class.forName(
				"COM.ibm.db2.jdbc.app.DB2Connection").
					getDeclaredMethod(methodName, params);
		}
		catch (Exception ex)
		{
			// Any failure, including the class not being on the classpath, means JDBC 1.2.
			method = null;
		}
		return method;
	}

	/**
	 * Gets the JDBC version being used.
	 *
	 * @return The the JDBC version being used.
	 */
	public static final int getJDBCVersion()
	{
		return JDBCVersion;
	}

	/**
	 * Initializes the <code>ConnectionPooler</code> if it isn't already yet initialized if all
	 * previous settings and configurations have been done.
	 *
	 * @exception SlmException the initialization of the 
         * <code>ConnectionPooler</code> goes wrong.
	 */
	public static final synchronized void initialize() throws SlmException
	{
		SlmSystem slmSystem = SlmSystem.getInstance();

		// Get the database connection parameters.
		String user = slmSystem.getDbProperty("dbUser");
		// The password comes from passwd.properties, not from the db properties, and is stored
		// encoded. With no entry, password stays null.
		String encryptedPassword = passwdProperties.getProperty("dbPassword");
		String password = null;
		if (encryptedPassword != null)
			password = EncryptionAlgorithm.decrypt(encryptedPassword, "Base64");
		String dbName = slmSystem.getDbProperty("dbName");
		String urlPrefix = slmSystem.getDbProperty("jdbcDb2UrlPrefix");
		int nConnections;
		long opTimeout;

		// Retrieve the database JDBC driver version (1.2 or 2.0).
		String url = urlPrefix + dbName;
		// Opens a connection of its own on every call, even when the pooler already exists.
		JDBCVersion = retrieveJDBCVersion(url, user, password);
		if (JDBCVersion == JDBC12)
			trace.trace("Using JDBC driver version 1.2");
		else
			trace.trace("Using JDBC driver version 2.0");

		// First allocates the connection pooler.
		if (connectionPooler == null)
		{
			// The external pooler implementation needs a JDBC 2.0 driver.
			if (!internal && JDBCVersion == JDBC12)
			{
				trace.trace("WARNING: Unable to use external pooler " +
					"implementation (JDBC 2.0 is needed)");
				// This switch lasts for the life of the class; isInternalImplementation reports it
				// afterwards.
				internal = true;
			}

			if (internal)
			{
				// Create an instance of the internal ConnectionPooler
				// implementation class.
				nConnections = Integer.parseInt(
					slmSystem.getDbProperty("maxDbConnections"));
				opTimeout = Long.parseLong(
					slmSystem.getDbProperty("getConnectionTimeOut"));

				// Set the ConnectionPooler database access data.
				CmnPooler.setDbName(dbName);
				CmnPooler.setDbUser(user);
				CmnPooler.setDbPassword(password);
				CmnPooler.setMaxEntries(nConnections);
				CmnPooler.setGetConnectionTimeout(opTimeout);
				CmnPooler.setJdbcDriver(JDBCDriverPath);
				CmnPooler.setJdbcDbUrlPrefix(urlPrefix);

				// Assign the ConnectionPooler to this factory.
				try
				{
					connectionPooler = CmnPooler.getInstance();
				}
				catch(CmnException ex)
				{
					throw new SlmException(ex);
				}
			}
			else
			{
				// Create an instance of the external ConnectionPooler
				// implementation class.

				// Set the ConnectionPooler parameters.
				ASConnectionPooler.setDbJndiName(
					slmSystem.getDbProperty("dbJNDIName"));
				ASConnectionPooler.setDbUser(user);
				ASConnectionPooler.setDbPassword(password);

				// Assign the ConnectionPooler to this factory.
				try
				{
					connectionPooler = ASConnectionPooler.getInstance();
				}
				catch(CmnException ex)
				{
					throw new SlmException(ex);
				}
			}
		}

		// Check the database version.
		url = urlPrefix + dbName;
		// Runs on every call, also when the pooler was already set. A database whose version no
		// longer matches makes a later initialize drop the pooler.
		if (!isDatabaseVersionCorrect(url, user, password))
		{
			// Cleared before throwing, so getConnectionPooler returns null until a later
			// initialize succeeds.
			connectionPooler = null;
			SlmException ex = new SlmException(2806, null, null);
			ex.formatMessages(Locale.US);
			throw ex;
		}
	}

	/**
	 * Creates the connection using the default connection parameters and
	 * retrieves the current database version using a query. The returned
	 * value is compared with the pre-defined current database installed
	 * version. If the retrieved value is equal to this static value
	 * this method returns true, otherwise it returns false.
	 *
	 * @return True if the current database version is correct, false otherwise.
	 */
	private static final boolean isDatabaseVersionCorrect(String dbUrl,
		String user, String password)
	{
		// Starts false so an SQLException leaves access denied.
		boolean result = false;

		// Connects to the database and retrieves the database version from
		// the configuration table.
		String dbVersion = null;
		try
		{
			con = DriverManager.getConnection(dbUrl, user, password);
			stmt = con.createStatement();

			// Select the adm.control or the rtm.control table depending
			// if the product is the runtime or the editor.
			if (SlmSystem.getInstance().isRuntime())
				// Runtime database version query.
				rs = stmt.executeQuery(RUNTIME_DATABASE_VERSION_QUERY);
			else
				// Editor database version query.
				rs = stmt.executeQuery(ADMIN_DATABASE_VERSION_QUERY);

			// Only the last row's value is kept. With no rows, dbVersion stays null and is
			// accepted below.
			while (rs.next())
			{
				dbVersion = rs.getString(1);
			}

			// A missing database version is treated as correct.
			int compareVersion = 0;
			if (dbVersion != null)
			{
				compareVersion = Version.compareCurrentVersion(dbVersion);
			}

			if (compareVersion != 0)
			{
				// The database version isn't equal to the current installed
				// version: access to the database is denied.
				trace.trace("WARNING!!! Invalid database version: " +
					dbVersion + " - It should be " + Version.CURRENT );
				trace.trace("The acces to the TLM database will be denied");

				result = false;
			}
			else
			{
				// The database version is equal to the current
				// installed version.
				trace.trace("The database version " + dbVersion + " is OK");
				result = true;
			}
		}
		catch (SQLException ex)
		{
			trace.trace("WARNING: Unable to retrieve database version...");
		}
		finally
		{
			// Close the used database objects.
			try
			{
				if (rs != null) rs.close();
				if (stmt != null) stmt.close();
				if (con != null) con.close();
			}
			catch (SQLException ex) {}
		}
		return result;
	}

	/**
	 * Checks if the current connection pooler implementation is
	 * internal or external to the Slm web Application.
	 *
	 * @return True if the internal connection pooler is being
	 *         used, false if the external is applied.
	 */
	public static final boolean isInternalImplementation()
	{
		return internal;
	}

	/**
	 * Retrieves the database JDBC driver version (1.2 or 2.0).
	 *
	 * @return The database JDBC driver version.
	 */
	private static final int retrieveJDBCVersion(String dbUrl, String user,
		String password)
	{
		// Connects to the database and check if the JDBC 2.0
		// method createStatement with resultset parameters
		// can be found in the connection used to access the database.
		int version = JDBC12;
		try
		{
			con = DriverManager.getConnection(dbUrl, user, password);

			// First of all try to get the JDBC version contained in the
			// driver name, looking for "1.2" or "2.0".
			String driverName = con.getMetaData().getDriverName();
			// 1.2 is tested first, so a name containing both, such as JDBC 1.2/2.0, gives JDBC12.
			// A name with neither falls through to the reflection check.
			if (driverName.indexOf("1.2") >= 0)
				version = JDBC12;
			else if (driverName.indexOf("2.0") >= 0)
				version = JDBC20;
			else
			{
				// If the driver name doesn't contain the JDBC version info use
				// the JDBC 2.0 Connection createStatement method identification
				// to retrieve the JDBC version.
				if (getJDBC20CreateStatementMethod() == null)
					version = JDBC12;
				else
					version = JDBC20;
			}
		}
		catch (SQLException ex)
		{
			// version keeps its initial JDBC12 value.
			trace.trace("WARNING: Unable to retrieve JDBC driver version - setting default version 1.2");
		}
		finally
		{
			// Close the used database objects.
			try
			{
				if (con != null) con.close();
			}
			catch (SQLException ex) {}
		}
		return version;
	}

	/**
	 * Closes any open database connection allocated from the <code>ConnectionPooler</code>
	 * if used by CmnPooler implementation and gets the <code>ConnectionPooler</code> object
	 * null, even if it must be de-allocated after this call
	 *
	 */
	public static final synchronized void terminate()
	{
		// Close all opened database connections.
		try
		{
			// Only ConnectionPoolerManager poolers are shut down. Any exception is ignored, so the
			// reference below is always cleared.
			if (connectionPooler instanceof ConnectionPoolerManager)
			{
				// Close all allocated connections contained in the internal
				// pooler implementation.
				((ConnectionPoolerManager)connectionPooler).shutdown();
			}
		}
		catch (Exception ex) {}

		// Let GC deallocate the connection pooler.
		connectionPooler = null;
	}
}
