package com.ibm.it.rome.slm.admin.servlets;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;

/**
 * The admin server for tests: Jetty with the module's web.xml on a new database, logon as the
 * seeded administrator, and forms posted to the FrontEnd servlet.
 */
public class ScreenPipeline {

  private static Server server;
  private static int port;

  /** Starts Jetty on a new database in dbDir. */
  public static void start(String dbDir) throws Exception {
    System.setProperty("slm.db.dir", dbDir);
    SlmPoolerFactory.terminate();
    server = new Server(0);
    WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
    webapp.setParentLoaderPriority(true);
    webapp.setThrowUnavailableOnStartupException(true);
    server.setHandler(webapp);
    server.start();
    port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
  }

  public static void stop() throws Exception {
    server.stop();
  }

  /** Logs the seeded administrator on; returns the userReference of the new session. */
  public static String logon() throws Exception {
    Matcher m = Pattern.compile("name=\"userReference\" type=\"hidden\" value=\"(\\w+)\"").matcher(post("/logon", "userId=admin&password=admin"));
    if (!m.find())
      throw new IllegalStateException("no session");
    return m.group(1);
  }

  /** Posts a form (url-encoded body) to the FrontEnd servlet; returns the page. */
  public static String screen(String userReference, String body) throws Exception {
    return post("/slmadmin/FrontEnd", "userReference=" + userReference + "&" + body);
  }

  public static String post(String path, String body) throws Exception {
    HttpURLConnection c = connect(path);
    c.setDoOutput(true);
    c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
    InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    in.transferTo(b);
    return b.toString("UTF-8");
  }

  public static HttpURLConnection connect(String path) throws Exception {
    return (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
  }

  /** Runs a seed SQL file (statements ending with ";" at the end of a line) on the admin database. */
  public static void seed(String sqlFile) throws Exception {
    java.sql.Connection c = SlmPoolerFactory.getConnectionPooler().getConnection();
    try (java.sql.Statement s = c.createStatement()) {
      for (String sql : new String(Files.readAllBytes(new java.io.File(sqlFile).toPath()), StandardCharsets.UTF_8).split(";\\s*\\n"))
        if (!sql.trim().isEmpty())
          s.execute(sql);
    } finally {
      SlmPoolerFactory.getConnectionPooler().releaseConnection(c);
    }
  }
}
