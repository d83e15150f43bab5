/*
 * Runs ScpServlet inside an embedded Jetty server against a newly seeded database and checks its
 * answers to raw SCP requests sent over HTTP. start moves slm.root to the sibling "runtime"
 * directory and gives the database a new temporary directory. It then seeds the database with
 * example/seed.sql plus extra licenses and one stale license use, and starts Jetty on a free port.
 * post builds each request from headers and a CRLF-separated body, and codes pulls the
 * "system,service" pair out of the last response line. All tests share one server and one
 * database, so uses granted in one test stay in place for the others.
 */
package com.ibm.it.rome.slm.scp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.h2.tools.RunScript;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The runtime server as the container runs it: ScpServlet loaded at start on the runtime install
 * root and a new database seeded with example/seed.sql, asked by raw SCP requests over HTTP.
 */
public class ScpServletTest {

  /**
   * Created in start and stopped in stop; every test talks to this one server.
   */
  private static Server jetty;
  /**
   * Chosen by the operating system, because the server is built with port 0; it is read back once
   * the server has started.
   */
  private static int port;

  @BeforeClass
  public static void start() throws Exception {
    // The incoming slm.root is used only to locate its parent directory. Its "runtime"
    // subdirectory becomes the new root, and every later read of slm.root sees that value.
    File root = new File(new File(System.getProperty("slm.root")).getParentFile(), "runtime");
    System.setProperty("slm.root", root.getPath());
    // A new temporary directory each run means the seeded database below starts from nothing
    // rather than from an earlier run's data.
    System.setProperty("slm.db.dir", Files.createTempDirectory("rtm").toString());
    // Loading this class before any connection is asked for lets DriverManager answer
    // jdbc:db2:slmrtm, both here and in sql().
    Class.forName("stub.jdbc.H2Db2Driver");
    try (Connection c = DriverManager.getConnection("jdbc:db2:slmrtm", "slm", "slm")) {
      // The seed script must run first; the extra rows below add licenses 3 to 7 and a license use
      // on top of what it creates.
      RunScript.execute(c, new FileReader(new File(root, "example/seed.sql")));
      // The license use of transaction 1 was last checked in 2000 with a 60 s check period, so it
      // is long overdue. engineMovesDetectedModulesToInventoriesAndExpiresUses expects it to be
      // gone and exactly one 'expire' event to be logged.
      RunScript.execute(c, new StringReader(
          // component 3: a use granted in 2000 for 60 s; 4: 4096 MB of memory; 5: 4 configured
          // processors; 6: a license that ended in 2001; 7: a license of division 2
          "INSERT INTO rtm.license (id, component_id, division_id, capacity_type, quantity, hard) VALUES"
              + " (3, 3, 1, 0, 1, 1), (4, 4, 1, 1, 4096, 1), (5, 5, 1, 3, 4, 1), (7, 7, 2, 0, 5, 1);"
              + "INSERT INTO rtm.license (id, component_id, division_id, capacity_type, quantity, hard, end_date)"
              + " VALUES (6, 6, 1, 0, 5, 1, DATE '2001-01-01');"
              + "INSERT INTO rtm.license_use (transaction_id, license_id, component_id, agent_id, division_id,"
              + " capacity_type, units, flag, start_time, last_check, check_period) VALUES (1, 3, 3, 1, 1, 0, 1, 0,"
              + " TIMESTAMP '2000-01-01 00:00:00', TIMESTAMP '2000-01-01 00:00:00', 60);"));
    }
    jetty = new Server(0);
    ServletContextHandler context = new ServletContextHandler();
    ServletHolder scp = new ServletHolder(ScpServlet.class);
    // Init order 1 loads the servlet when the server starts instead of on its first request. That
    // is why the engine test can find the RuntimeCore thread alive before any SCP request is made.
    scp.setInitOrder(1);
    context.addServlet(scp, "/slmruntime/service");
    jetty.setHandler(context);
    jetty.start();
    // The connector binds its port only during start, so the real port can be read only after
    // jetty.start().
    port = ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
  }

  @AfterClass
  public static void stop() throws Exception {
    jetty.stop();
    // This check runs after stop, so it proves the engine thread ends together with the server.
    assertFalse("the engine stops with the server", engineRunning());
  }

  /**
   * Scans every thread in the JVM and reports true as soon as one named RuntimeCore is still
   * alive.
   */
  private static boolean engineRunning() {
    for (Thread t : Thread.getAllStackTraces().keySet())
      if (t.getName().equals("RuntimeCore") && t.isAlive())
        return true;
    return false;
  }

  /**
   * Opens a new connection for each query and returns the first column of the first row as a
   * string, or null when the query yields no rows.
   */
  private static String sql(String query) throws Exception {
    try (Connection c = DriverManager.getConnection("jdbc:db2:slmrtm", "slm", "slm")) {
      ResultSet rs = c.createStatement().executeQuery(query);
      return rs.next() ? rs.getString(1) : null;
    }
  }

  /** Posts an SCP request: the headers given (null leaves SubjectType out), the common part, the fields. */
  private static List<String> post(String type, String customer, String version, String service, String... fields)
      throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/slmruntime/service").openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    if (type != null)
      c.setRequestProperty("SubjectType", type);
    // SubjectID is always host1; only the other headers vary between tests.
    c.setRequestProperty("SubjectID", "host1");
    c.setRequestProperty("SubjectCustomer", customer);
    c.setRequestProperty("Service", service);
    c.setRequestProperty("SCPVersion", version);
    c.setRequestProperty("content-type", "text/plain");
    // The body is the current time in milliseconds, then "1.0", then one field per line, and ends
    // with "<request:ok>", each line ended by CRLF. For example, agent("6", "1", "5", "1") sends
    // "<millis>\r\n1.0\r\n1\r\n5\r\n1\r\n<request:ok>\r\n".
    StringBuilder body = new StringBuilder(System.currentTimeMillis() + "\r\n1.0\r\n");
    for (String f : fields)
      body.append(f).append("\r\n");
    c.getOutputStream().write(body.append("<request:ok>\r\n").toString().getBytes(StandardCharsets.UTF_8));
    // Every answer, refusals included, must come with HTTP 200; the outcome is carried by the
    // codes in the body, not by the status.
    assertEquals(200, c.getResponseCode());
    List<String> lines = new ArrayList<String>();
    // All lines of the response are kept in order; readLine strips their line endings.
    BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null;)
      lines.add(line);
    return lines;
  }

  /**
   * Headers of an SLMAgent of Example Customer speaking SCP 1.1.1; only the service and the body
   * fields vary.
   */
  private static List<String> agent(String service, String... fields) throws Exception {
    return post("SLMAgent", "Example Customer", "1.1.1", service, fields);
  }

  private static List<String> request(String component, String hardGrant, String capacities, String division)
      throws Exception {
    // A service 4 request whose other fields are fixed; only the division, the hard-grant flag,
    // the capacities and the component vary. The component may be a '|'-separated list such as
    // "9|7".
    return agent("4", "jdoe", "users", "1", "1", division, hardGrant, "3600", "host1", "tag1", capacities, component);
  }

  private static List<String> request(String component, String hardGrant) throws Exception {
    // The default capacities are 1024 memory, 2 configured processors, 2 online processors and 1
    // disk, in division 1.
    return request(component, hardGrant, "1024|2|2|1", "1");
  }

  /** The "system,service" codes of the response line, which must split on ':' into 3 parts. */
  private static String codes(List<String> lines) {
    // Only the last line is the response line; earlier lines carry grant data.
    // "<response:0,0:Successful>" splits into "<response", "0,0" and "Successful>", so "0,0" is
    // returned.
    String[] parts = lines.get(lines.size() - 1).split(":");
    assertEquals(lines.toString(), 3, parts.length);
    assertEquals("<response", parts[0]);
    return parts[1];
  }

  @Test
  public void grantsUpToTheQuantityAndReleaseFreesOne() throws Exception {
    List<String> first = request("1", "0");
    List<String> second = request("1", "0");
    assertEquals("0,0", codes(first));
    assertEquals("0,0", codes(second));
    // The first line of a grant splits on '|': field 0 is the component and field 1 is the flag.
    // Field 2 differs between the two grants and is what service 6 is later given to release one
    // of them.
    String[] grant = first.get(0).split("\\|");
    assertEquals("1", grant[0]);
    assertEquals("0", grant[1]);
    assertNotEquals(grant[2], second.get(0).split("\\|")[2]);
    // With two uses already held, the third is refused with service code -14 and gets only the
    // response line, with no grant line.
    List<String> third = request("1", "0");
    assertEquals("0,-14", codes(third));
    assertEquals(1, third.size());

    // Releasing grant[2] once succeeds, and releasing the same id again gives -15. The freed place
    // then lets a new request be granted.
    assertEquals("0,0", codes(agent("6", "1", grant[2], "1")));
    assertEquals("0,-15", codes(agent("6", "1", grant[2], "1")));
    assertEquals("0,0", codes(request("1", "0")));
    // Three grants were made, but one was released before the third, so the high-water mark of
    // license 1 stays at 2.
    assertEquals("2", sql("SELECT hwm FROM rtm.license WHERE id = 1"));
  }

  @Test
  public void softLicenseGrantsOverItsQuantityUnlessAHardGrantIsAsked() throws Exception {
    // The first grant on license 2 carries flag 0. After it, a hard request is refused with -14,
    // while a soft one is still granted but with flag 1, and the high-water mark reaches 2.
    assertEquals("2|0", request("2", "0").get(0).substring(0, 3));
    assertEquals("0,-14", codes(request("2", "1")));
    List<String> over = request("2", "0");
    assertEquals("0,0", codes(over));
    assertEquals("2|1", over.get(0).substring(0, 3));
    assertEquals("2", sql("SELECT hwm FROM rtm.license WHERE id = 2"));
  }

  @Test
  public void capacityIsCountedInTheLicenseType() throws Exception {
    // memory|configured processors|online processors|disks
    assertEquals("0,0", codes(request("4", "0", "3000|1|1|1", "1")));
    assertEquals("0,-14", codes(request("4", "0", "3000|1|1|1", "1")));
    assertEquals("0,0", codes(request("4", "0", "1000|1|1|1", "1")));
    assertEquals("0,0", codes(request("5", "0", "1|4|1|1", "1")));
    assertEquals("0,-14", codes(request("5", "0", "1|1|0|1", "1")));
  }

  @Test
  public void onlyLicensesOfTheDivisionValidTodayGrant() throws Exception {
    // Component 9 has no license among the rows added here, license 6 ended in 2001, and license 7
    // belongs to division 2, so all three are refused with -13 in division 1. Component 7 is
    // granted only when division 2 asks.
    assertEquals("0,-13", codes(request("9", "0")));
    assertEquals("0,-13", codes(request("6", "0")));
    assertEquals("0,-13", codes(request("7", "0")));
    assertEquals("0,0", codes(request("7", "0", "1|1|1|1", "2")));
    // the first component that grants answers
    List<String> list = request("9|7", "0", "1|1|1|1", "2");
    assertEquals("0,0", codes(list));
    assertTrue(list.get(0).startsWith("7|0|"));
  }

  @Test
  public void agentsBeforeScp11ReleaseByTheirTime() throws Exception {
    // An SCP 1.0 agent gets the bare grant line "4|0", with no third field to release by. Its
    // release sends the same value 777 it sent when granted, together with component 4.
    List<String> granted = post("SLMAgent", "Example Customer", "1.0", "4", "jdoe", "users", "1", "1", "1", "777", "0",
        "3600", "host1", "tag1", "1|1|1|1", "4");
    assertEquals("[4|0, <response:0,0:Successful>]", granted.toString());
    // The count is taken before the release because other tests also hold uses of component 4;
    // only the drop by one is checked.
    String before = sql("SELECT COUNT(*) FROM rtm.license_use WHERE component_id = 4");
    assertEquals("0,0", codes(post("SLMAgent", "Example Customer", "1.0", "6", "1", "777", "4")));
    assertEquals(Integer.parseInt(before) - 1, Integer.parseInt(sql("SELECT COUNT(*) FROM rtm.license_use WHERE component_id = 4")));
  }

  @Test
  public void selfUpdateSendsTheFilesOfTheAgentsSystemToOlderAgents() throws Exception {
    // An agent of version 1.0.1 on Linux gets a command line and then the two files under
    // agent/linux. An agent already at 1.1.1 gets -5, and an older agent on AIX gets -6.
    List<String> update = agent("12", "1", "1.0.1", "Linux", "5.10", "amd64", "1", "node 1", "localhost", "8081", "/",
        "Example Customer", "/home/agent");
    assertEquals("[/home/agent/update.sh slmagent-1.1.1.tar, agent/linux/slmagent-1.1.1.tar, agent/linux/update.sh,"
        + " <response:0,0:Successful>]", update.toString());
    assertEquals("0,-5", codes(agent("12", "1", "1.1.1", "Linux", "5.10", "amd64", "1", "n", "localhost", "8081", "/",
        "Example Customer", "/home/agent")));
    assertEquals("0,-6", codes(agent("12", "1", "1.0.1", "AIX", "5.3", "ppc", "1", "n", "localhost", "8081", "/",
        "Example Customer", "/home/agent")));
  }

  @Test
  public void engineMovesDetectedModulesToInventoriesAndExpiresUses() throws Exception {
    assertTrue(engineRunning());
    // Agent states come from the seed data: agent 2 has been silent since 2000 and is expected
    // inactive, agent 1 active.
    assertEquals("silent since 2000", "0", sql("SELECT active FROM rtm.agent WHERE id = 2"));
    assertEquals("1", sql("SELECT active FROM rtm.agent WHERE id = 1"));
    // Polls every 100 ms for up to 10 s until rtm.unknown no longer holds exactly one row. After
    // that the asserts run whether or not the engine has finished, so a stuck engine fails the
    // test instead of hanging it.
    long end = System.currentTimeMillis() + 10000;
    while (sql("SELECT COUNT(*) FROM rtm.unknown").equals("1") && System.currentTimeMillis() < end)
      Thread.sleep(100);
    assertEquals("2", sql("SELECT component_id FROM rtm.agent_component WHERE agent_id = 1"));
    assertEquals("0", sql("SELECT scan_ready FROM rtm.agent WHERE id = 1"));
    assertEquals("1", sql("SELECT send_inventory FROM rtm.agent WHERE id = 1"));
    assertEquals("1", sql("SELECT runtime FROM rtm.module WHERE id = 1"));
    assertEquals("1", sql("SELECT runtime FROM rtm.component WHERE id = 2"));
    assertEquals("0", sql("SELECT COUNT(*) FROM rtm.unknown_agent"));
    assertEquals("0", sql("SELECT COUNT(*) FROM rtm.license_use WHERE transaction_id = 1"));
    assertEquals("1", sql("SELECT COUNT(*) FROM rtm.event WHERE event_type = 'expire'"));
  }

  @Test
  public void requestsAreCheckedForHeadersVersionAndAccess() throws Exception {
    // Without a SubjectType header the body is empty, with no response line, yet still HTTP 200.
    // SCP 1.2 gets system code 5, and another customer, an unknown subject type or an unknown
    // service gets system code 1.
    assertEquals("[]", post(null, "Example Customer", "1.1.1", "4").toString());
    assertEquals("5,0", codes(post("SLMAgent", "Example Customer", "1.2", "4")));
    assertEquals("1,0", codes(post("SLMAgent", "Other Customer", "1.1.1", "4")));
    assertEquals("1,0", codes(post("SLMRogue", "Example Customer", "1.1.1", "4")));
    assertEquals("1,0", codes(agent("99")));
    // an administration server may ask whatever its customer
    assertEquals("0,-15", codes(post("SLMAdmin", "none", "1.1.1", "6", "1", "5", "3")));
    // a field that is not a number: the exception text stays one part of the response line
    assertTrue(codes(agent("6", "x", "1", "1")).startsWith("2,"));
    // fields missing before the end of the request
    assertEquals("3,0", codes(post("SLMAgent", "Example Customer", "1.1.1", "6", "1", "1", "1", "1")));
  }
}
