/*
 * Stand-in for the DB2 database server and its JDBC driver: a JDBC driver for the URLs
 * "jdbc:db2:<database>" (db.properties: jdbcDriver=stub.jdbc.H2Db2Driver, jdbcDb2UrlPrefix=jdbc:db2:)
 * that opens the H2 database <folder>/<database> in DB2 mode. The folder is the JVM system property
 * slm.db.dir, else the environment variable SLM_DB_DIR, else <user home>/slm-db.
 *
 * A database that does not exist yet is created, and every script sql/*.sql found on the class
 * path is run on it in name order (statements end with ";" at the end of a line; lines starting
 * with "--" are comments). AUTO_SERVER lets several processes (servers, command-line programs) use
 * one database. DB2 checks the user and password against the operating system; the stand-in has no
 * users and opens the database as its owner. Of the DB2 SQL that H2 lacks, it translates
 * CURRENT TIMEZONE (the offset of local time from UTC) into an H2 interval.
 */
package stub.jdbc;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.logging.Logger;

public class H2Db2Driver implements Driver
{
	public static final String PREFIX = "jdbc:db2:";

	private static final String H2_OPTIONS = ";MODE=DB2;NON_KEYWORDS=VALUE,SIZE,LEVEL,TYPE,UNKNOWN;AUTO_SERVER=TRUE";
	private static final String TIMEZONE = "(EXTRACT(TIMEZONE_HOUR FROM CURRENT_TIMESTAMP) * INTERVAL '1' HOUR"
		+ " + EXTRACT(TIMEZONE_MINUTE FROM CURRENT_TIMESTAMP) * INTERVAL '1' MINUTE)";

	/** The methods of Connection and Statement whose first argument is SQL text. */
	private static final String SQL_METHODS =
		" prepareStatement prepareCall nativeSQL execute executeQuery executeUpdate executeLargeUpdate addBatch ";

	static
	{
		try
		{
			DriverManager.registerDriver(new H2Db2Driver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		String folder = System.getProperty("slm.db.dir");
		if (folder == null || folder.length() == 0)
			folder = System.getenv("SLM_DB_DIR");
		if (folder == null || folder.length() == 0)
			folder = System.getProperty("user.home") + File.separator + "slm-db";
		File database = new File(folder, url.substring(PREFIX.length())).getAbsoluteFile();
		try
		{
			Class.forName("org.h2.Driver");
		}
		catch (ClassNotFoundException e)
		{
			throw new SQLException("The H2 database engine is not on the class path", "08001", e);
		}
		synchronized (H2Db2Driver.class)
		{
			boolean create = !new File(database.getPath() + ".mv.db").exists();
			Connection connection = DriverManager.getConnection("jdbc:h2:file:" + database.getPath() + H2_OPTIONS, "sa", "");
			if (create)
				createSchema(connection);
			return (Connection) translating(connection, Connection.class);
		}
	}

	private void createSchema(Connection connection) throws SQLException
	{
		TreeSet scripts = new TreeSet();
		try
		{
			Enumeration folders = H2Db2Driver.class.getClassLoader().getResources("sql");
			while (folders.hasMoreElements())
			{
				URL folder = (URL) folders.nextElement();
				if ("jar".equals(folder.getProtocol()))
				{
					Enumeration entries = ((JarURLConnection) folder.openConnection()).getJarFile().entries();
					while (entries.hasMoreElements())
					{
						String name = ((JarEntry) entries.nextElement()).getName();
						if (name.startsWith("sql/") && name.endsWith(".sql") && name.indexOf('/', 4) < 0)
							scripts.add(name.substring(4));
					}
				}
				else
				{
					String[] names = new File(folder.toURI()).list();
					for (int i = 0; i < names.length; i++)
						if (names[i].endsWith(".sql"))
							scripts.add(names[i]);
				}
			}
			Statement statement = connection.createStatement();
			for (java.util.Iterator it = scripts.iterator(); it.hasNext();)
				runScript(statement, "sql/" + it.next());
			statement.close();
		}
		catch (IOException e)
		{
			throw new SQLException("Cannot read the database scripts: " + e, "58030", e);
		}
		catch (java.net.URISyntaxException e)
		{
			throw new SQLException("Cannot read the database scripts: " + e, "58030", e);
		}
	}

	private void runScript(Statement statement, String script) throws IOException, SQLException
	{
		InputStream in = H2Db2Driver.class.getClassLoader().getResourceAsStream(script);
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		StringBuffer sql = new StringBuffer();
		String line;
		while ((line = reader.readLine()) != null)
		{
			String text = line.trim();
			if (text.startsWith("--"))
				continue;
			if (text.endsWith(";"))
			{
				sql.append(text.substring(0, text.length() - 1));
				try
				{
					statement.execute(translate(sql.toString()));
				}
				catch (SQLException e)
				{
					throw new SQLException(script + ": " + e.getMessage(), e.getSQLState(), e);
				}
				sql.setLength(0);
			}
			else
				sql.append(line).append('\n');
		}
		reader.close();
	}

	static String translate(String sql)
	{
		return sql.replaceAll("(?i)CURRENT\\s+TIMEZONE", TIMEZONE);
	}

	/**
	 * A proxy of a connection or statement that translates the SQL text given to it, and gives
	 * its statements as translating proxies too.
	 */
	private static Object translating(final Object target, Class type)
	{
		return Proxy.newProxyInstance(H2Db2Driver.class.getClassLoader(), new Class[] {type}, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
			{
				if (SQL_METHODS.indexOf(" " + method.getName() + " ") >= 0 && args[0] instanceof String)
					args[0] = translate((String) args[0]);
				try
				{
					Object result = method.invoke(target, args);
					if (method.getName().equals("createStatement"))
						return translating(result, Statement.class);
					return result;
				}
				catch (InvocationTargetException e)
				{
					throw e.getCause();
				}
			}
		});
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
