/*
 * Runs the runtime web module in Jetty once for the class, on a copy of the runtime install root
 * and a new database. The database is seeded from the example script plus 215 bulk components. The
 * tests act as a browser and as an agent would. post sends a form and requires status 200. logon
 * and page add the session's userReference and a reply id. grant sends a license request with
 * protocol headers and returns its transaction id. usage walks through the three usage report
 * steps, while row and currentPage pull values out of the returned HTML. All tests share one
 * server and one database, so uses granted or deleted in one test remain for the others.
 */
package com.ibm.it.rome.slm.runtime.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.h2.tools.RunScript;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The runtime server as Jetty runs it (web.xml of the module, a copy of the runtime install root,
 * a new database with the example data): logon, then the pages of SlmRuntimeMainServlet asked by
 * reply id, with license uses granted to agents over the agent protocol.
 */
public class RuntimeServerTest {

  /**
   * Shared by every test: the server started in start, and the port it listens on.
   */
  private static Server jetty;
  private static int port;

  @BeforeClass
  public static void start() throws Exception {
    // The runtime install root is found next to the root named by slm.root. Its files are copied
    // into a temporary folder so the server works on a copy.
    Path source = new File(System.getProperty("slm.root")).getParentFile().toPath().resolve("runtime");
    Path root = Files.createTempDirectory("rtroot");
    try (Stream<Path> files = Files.walk(source)) {
      // Only regular files are copied; each copy first creates the parent folders the relative
      // path needs.
      for (Path p : (Iterable<Path>) files::iterator)
        if (!Files.isDirectory(p)) {
          Files.createDirectories(root.resolve(source.relativize(p)).getParent());
          Files.copy(p, root.resolve(source.relativize(p)), StandardCopyOption.REPLACE_EXISTING);
        }
    }
    // Both properties are set before Jetty starts, so the web module reads the copied root and the
    // new database.
    System.setProperty("slm.root", root.toString());
    System.setProperty("slm.db.dir", Files.createTempDirectory("rtm").toString());
    // Loads the driver so DriverManager can open the jdbc:db2 URLs used by sql.
    Class.forName("stub.jdbc.H2Db2Driver");
    sql(new FileReader(root.resolve("example/seed.sql").toFile()));
    // components 11..225 ("Bulk"), each with one use of agent 1, for the paging
    sql(new StringReader("INSERT INTO rtm.component (id, name, version, os_name, vendor_id) SELECT x, 'Bulk' || x, '1',"
        + " 'Linux', 1 FROM SYSTEM_RANGE(11, 225);"
        + "INSERT INTO rtm.license_use (transaction_id, license_id, component_id, agent_id, division_id, capacity_type,"
        + " units, flag, start_time, last_check, check_period) SELECT x, 9, x, 1, 1, 0, 1, 0, CURRENT_TIMESTAMP,"
        + " CURRENT_TIMESTAMP, 999999 FROM SYSTEM_RANGE(11, 225);"));
    // Port 0 lets the system pick a free port; the real port is read from the connector after
    // start.
    jetty = new Server(0);
    WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
    // Parent loader priority makes the webapp use classes from the test class path. Throwing on a
    // startup failure makes start fail instead of serving an unusable module.
    webapp.setParentLoaderPriority(true);
    webapp.setThrowUnavailableOnStartupException(true);
    jetty.setHandler(webapp);
    jetty.start();
    port = ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
  }

  @AfterClass
  public static void stop() throws Exception {
    jetty.stop();
  }

  /**
   * Runs an SQL script as user slm on database slmrtm and closes the connection afterwards.
   */
  private static void sql(java.io.Reader script) throws Exception {
    try (Connection c = DriverManager.getConnection("jdbc:db2:slmrtm", "slm", "slm")) {
      RunScript.execute(c, script);
    }
  }

  /**
   * Sends an en-US Accept-Language header so the pages carry the English texts the tests match.
   * Asserts status 200 and returns the body decoded as UTF-8.
   */
  private static String post(String path, String body) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
    c.setDoOutput(true);
    c.setRequestProperty("Accept-Language", "en-US");
    c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
    assertEquals(200, c.getResponseCode());
    InputStream in = c.getInputStream();
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    for (int n; (n = in.read()) >= 0;)
      b.write(n);
    return b.toString("UTF-8");
  }

  /** Logs on and gives the user reference of the home page. */
  private static String logon(String user, String password) throws Exception {
    String page = post("/logon", "userId=" + user + "&password=" + password);
    assertTrue(page, page.contains("<title>Runtime server</title>"));
    // The session travels in the hidden userReference field, whose value every later page request
    // sends back.
    Matcher ref = Pattern.compile("name=\"userReference\" type=\"hidden\" value=\"(\\w+)\"").matcher(page);
    assertTrue(page, ref.find());
    return ref.group(1);
  }

  /** A page of the runtime servlet: the reply id and its parameters (name=value&...). */
  private static String page(String ref, String reply, String params) throws Exception {
    // The reply id is sent as a parameter name with a placeholder value of x. For example,
    // page(ref, "home", "") posts userReference=ref&home=x.
    return post("/slmruntime/main", "userReference=" + ref + "&" + reply + "=x" + (params.isEmpty() ? "" : "&" + params));
  }

  /** A grant of a license to an agent over the agent protocol; its transaction id. */
  private static String grant(String component, String user) throws Exception {
    // Agent requests go to /slmruntime/service rather than to the page servlet.
    HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/slmruntime/service").openConnection();
    c.setDoOutput(true);
    // The headers name agent host1 of "Example Customer", service 4 and protocol version 1.1.1.
    String[][] headers = {{"SubjectType", "SLMAgent"}, {"SubjectID", "host1"}, {"SubjectCustomer", "Example Customer"},
        {"Service", "4"}, {"SCPVersion", "1.1.1"}, {"content-type", "text/plain"}};
    for (String[] h : headers)
      c.setRequestProperty(h[0], h[1]);
    // The lines are joined by CRLF and end with an empty line. They carry the user, "users",
    // host1, tag1, a "|"-joined field, the component id and the request:ok marker, with the other
    // fields fixed.
    String body = String.join("\r\n", "0", "1.0", user, "users", "1", "1", "1", "0", "3600", "host1", "tag1",
        "1024|2|2|1", component, "<request:ok>", "");
    c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
    String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    // The answer must start with the component id. Split on "|" or CR, its third field is the
    // transaction id; for example "1|x|42\r" gives "42".
    assertTrue(answer, answer.startsWith(component + "|"));
    return answer.split("[|\r]")[2];
  }

  private static String usage(String ref, String product) throws Exception {
    // Posts the three usage steps in order, each with the form the previous page asked for. The
    // second step sets vendor -1, division 1, "All listed" platforms, the product name filter and
    // an empty agent filter; the third sets agent and component to -1.
    page(ref, "HtmlRuntimeSoftwareUsageFirst", "");
    page(ref, "HtmlRuntimeSoftwareUsageSecond", "Vendor=-1&Division=1&Platform=" + URLEncoder.encode("All listed", "UTF-8")
        + "&ProductNames=" + product + "&AgentNames=");
    return page(ref, "HtmlRuntimeSoftwareUsageThird", "Agent=-1&Component=-1");
  }

  /** The cells of the row of a component (id) of a report page, up to its high-water mark. */
  private static String row(String page, String id) {
    // Finds a row by its id cell followed by a name starting with "Example", then joins the next
    // seven cells with "|". For example, the cells 8.1, Example Vendor, Linux, 2, 2, 2, x give
    // "8.1|Example Vendor|Linux|2|2|2|x".
    Matcher m = Pattern.compile("<td>" + id + "</td><td>Example [^<]*</td>((<td>[^<]*</td>){7})").matcher(page);
    assertTrue(page, m.find());
    return m.group(1).replaceAll("</td><td>", "|").replaceAll("</?td>", "");
  }

  private static String currentPage(String page) {
    // The current page number is the value of the pg text field.
    Matcher m = Pattern.compile("name=\"pg\" size=\"4\" type=\"text\" value=\"(\\d+)\"").matcher(page);
    assertTrue(page, m.find());
    return m.group(1);
  }

  @Test
  public void logonHomeStaticPagesBackReloadAndLogoff() throws Exception {
    assertTrue(post("/logon", "userId=admin&password=wrong").contains("The user ID or the password is not valid."));
    String ref = logon("admin", "admin");
    assertTrue(page(ref, "HtmlAbout", "").contains("License management, runtime server"));
    assertTrue(page(ref, "HtmlAccessibilityInfo", "").contains("<title>Accessibility</title>"));
    assertTrue(page(ref, "home", "").contains("Session of the user admin"));
    // Back with no history shows a message, while Reload shows the last page again, here the first
    // usage step.
    assertTrue(page(ref, "HtmlBack", "").contains("There is no previous page to go back to."));
    page(ref, "HtmlRuntimeSoftwareUsageFirst", "");
    String reload = page(ref, "HtmlReload", "");
    assertTrue(reload, reload.contains("<title>Software usage</title>") && reload.contains("name=\"Vendor\""));
    assertTrue(page(ref, "HtmlHome", "").contains("Session of the user admin"));
    assertTrue(page(ref, "logoff", "").contains("admin: the session has ended."));
    // After logoff, the same reference is refused.
    assertTrue(page(ref, "home", "").contains("Your session is not valid or has ended."));
  }

  @Test
  public void usageReportSessionsCapacityAndHighWaterMarks() throws Exception {
    String ref = logon("admin", "admin");
    String t1 = grant("1", "jdoe");
    grant("1", "asmith");
    String third = usage(ref, "Example");
    // In use, licensed, high-water mark of component 1 (users)
    assertTrue(row(third, "1"), row(third, "1").startsWith("8.1|Example Vendor|Linux|2|2|2|"));

    // swu_s opens the sessions of component 1 for user capacity. chcap_s switches that page to
    // memory capacity, and the cell before "false" goes from 1 to 0.
    String sessions = page(ref, "swu_s", "id=1&cap=userCapacityType");
    assertTrue(sessions, sessions.contains("<title>Sessions</title>") && sessions.contains("<td>jdoe</td>")
        && sessions.contains("<td>asmith</td>"));
    assertTrue(sessions, sessions.contains("<td>tag1</td><td>") && sessions.contains("</td><td>1</td><td>false</td>"));
    sessions = page(ref, "chcap_s", "cap=memoryCapacityType");
    assertTrue(sessions, sessions.contains("</td><td>0</td><td>false</td>") && sessions.contains("selected value=\"memoryCapacityType\""));

    // Back returns to the usage report, which now uses the memory capacity chosen on the sessions
    // page, so component 1 shows 0|0|0. chcap back to users restores 2|2|2.
    third = page(ref, "HtmlBack", "");
    assertTrue(row(third, "1"), row(third, "1").startsWith("8.1|Example Vendor|Linux|0|0|0|"));
    third = page(ref, "chcap", "cap=userCapacityType");
    assertTrue(row(third, "1"), row(third, "1").startsWith("8.1|Example Vendor|Linux|2|2|2|"));

    try (Connection c = DriverManager.getConnection("jdbc:db2:slmrtm", "slm", "slm")) {
      // Ends one of the two uses directly in the table. clrhwm then drops component 1's high-water
      // mark from 2 to the current 1, and the licensed count stays 2.
      c.createStatement().executeUpdate("DELETE FROM rtm.license_use WHERE transaction_id = " + t1);
    }
    third = page(ref, "clrhwm", "id=1&cap=userCapacityType");
    assertTrue(row(third, "1"), row(third, "1").startsWith("8.1|Example Vendor|Linux|1|2|1|"));
    // Two users on component 2, whose licensed count is 1, give 2 in use, 1 licensed and a
    // high-water mark of 2.
    grant("2", "jdoe");
    grant("2", "bob");
    third = page(ref, "HtmlRuntimeSoftwareUsageThird", "Agent=-1&Component=-1");
    assertTrue(row(third, "2"), row(third, "2").startsWith("2.0|Example Vendor|Linux|2|1|2|"));
    try (Connection c = DriverManager.getConnection("jdbc:db2:slmrtm", "slm", "slm")) {
      c.createStatement().executeUpdate("DELETE FROM rtm.license_use WHERE component_id = 2 AND logon_name = 'bob'");
    }
    // After bob's use of component 2 is deleted, hwmall brings its high-water mark from 2 down to
    // the 1 in use; component 1 stays at 1.
    third = page(ref, "hwmall", "");
    assertTrue(row(third, "1"), row(third, "1").startsWith("8.1|Example Vendor|Linux|1|2|1|"));
    assertTrue(row(third, "2"), row(third, "2").startsWith("2.0|Example Vendor|Linux|1|1|1|"));
  }

  @Test
  public void pagesRangesAndCapacityChangeKeepThePage() throws Exception {
    String ref = logon("admin", "admin");
    String page = usage(ref, "Bulk");
    // 215 components, 10 a page: 22 pages in ranges of 20
    assertTrue(page, page.contains("Page 1 of 22") && page.contains("name=\"chrg\"") && page.contains("name=\"itpg\""));
    assertEquals("2", currentPage(page(ref, "itpg", "dir=next")));
    assertEquals("21", currentPage(page(ref, "chpg", "pg=21")));
    // Going back one page from 21 gives 20, whose rows include Bulk80.
    page = page(ref, "itpg", "dir=prev");
    assertEquals("20", currentPage(page));
    assertTrue(page, page.contains("<td>Bulk80</td>"));
    // Page numbers out of range, such as 99 and 0, are ignored, and the page stays 20.
    assertEquals("20", currentPage(page(ref, "chpg", "pg=99")));
    assertEquals("20", currentPage(page(ref, "chpg", "pg=0")));
    // chrg next jumps to the first page of the next range of 20, which is 21. In the last range it
    // stays put.
    assertEquals("21", currentPage(page(ref, "chrg", "dir=next")));
    assertEquals("21", currentPage(page(ref, "chrg", "dir=next")));
    // itpg next stops at the last page, 22.
    assertEquals("22", currentPage(page(ref, "itpg", "dir=next")));
    assertEquals("22", currentPage(page(ref, "itpg", "dir=next")));
    // From page 22, chrg prev goes to the first page of the previous range, 1.
    assertEquals("1", currentPage(page(ref, "chrg", "dir=prev")));
    page(ref, "chpg", "pg=17");
    // Changing the capacity keeps page 17 and marks the new capacity as selected.
    page = page(ref, "chcap", "cap=disksCapacityType");
    assertEquals("17", currentPage(page));
    assertTrue(page, page.contains("selected value=\"disksCapacityType\"") && page.contains("<td>Bulk50</td>"));
  }

  @Test
  public void sessionsWithAChangedCapacityComeBackAfterAnotherPage() throws Exception {
    String ref = logon("admin", "admin");
    // The sessions page with memory capacity chosen is left for another page. Back then shows it
    // again with memory capacity still chosen, as the 0 cell proves.
    usage(ref, "Bulk100");
    page(ref, "swu_s", "id=100&cap=userCapacityType");
    page(ref, "chcap_s", "cap=memoryCapacityType");
    page(ref, "HtmlAdministratorCreate", "");
    String sessions = page(ref, "HtmlBack", "");
    assertTrue(sessions, sessions.contains("<title>Sessions</title>") && sessions.contains("</td><td>0</td><td>false</td>"));
  }

  @Test
  public void administratorsAndTheirOwnPassword() throws Exception {
    String ref = logon("admin", "admin");
    assertTrue(page(ref, "HtmlAdministratorCreate", "").contains("name=\"Password\" type=\"password\""));
    String create = "LogonName=pat&Password=pw1&LastName=Lee&FirstName=Pat&MiddleName=&Email=pat@example.org&Phone=1&Notification=true";
    assertTrue(page(ref, "HtmlAdministratorCreateSecond", create).contains("<b>pat</b>: created."));
    // Creating the same logon name a second time is refused with a message.
    String again = page(ref, "HtmlAdministratorCreateSecond", create);
    assertTrue(again, again.contains("not created.") && again.contains("Another administrator has this logon name."));
    // An empty password is refused with error 9902.
    assertTrue(page(ref, "HtmlAdministratorCreateSecond", "LogonName=x&Password=").contains("Error 9902"));

    String list = page(ref, "HtmlAdministrators", "");
    // DOTALL lets the lazy .*? cross lines, from pat's row to the first hidden ObjectOid after it.
    Matcher oid = Pattern.compile("<td>pat</td><td>pat@example.org</td>.*?name=\"ObjectOid\" type=\"hidden\" value=\"(\\d+)\"",
        Pattern.DOTALL).matcher(list);
    assertTrue(list, list.contains("<td>Lee</td><td>Pat</td>") && oid.find());
    // The parameters the update and delete forms need: oid, report type and object type.
    String key = "ObjectOid=" + oid.group(1) + "&ReportType=RtAdministrator&ObjectType=Administrator";
    String detail = page(ref, "HtmlAdministratorsSecond", "ObjectOid=" + oid.group(1));
    assertTrue(detail, detail.contains("value=\"pat@example.org\"") && detail.contains("name=\"HtmlAdministrationDelete\""));
    assertTrue(page(ref, "HtmlAdministrationUpdate", key + "&LastName=Lee-Ray&FirstName=Pat&Email=p@x.org&Notification=false")
        .contains("<b>pat</b>: changed."));
    assertTrue(page(ref, "HtmlAdministrators", "").contains("<td>Lee-Ray</td>"));

    // A second session, as pat, changes its own password; the admin session stays open for the
    // delete below.
    String own = logon("pat", "pw1");
    String form = page(own, "HtmlChangePassword", "");
    assertTrue(form, form.contains("name=\"ObjectType\" type=\"hidden\" value=\"RtAdministrator\""));
    String change = "ReportType=ChangePassword&ObjectType=RtAdministrator&ObjectOid=" + oid.group(1);
    String wrong = page(own, "HtmlSubmitPassword", change + "&OldPassword=nope&NewPassword=pw2");
    assertTrue(wrong, wrong.contains("not changed.") && wrong.contains("The old password is not correct."));
    assertTrue(page(own, "HtmlSubmitPassword", change + "&OldPassword=pw1&NewPassword=pw2").contains("<b>pat</b>: changed."));
    // Once the password is changed, the old one is denied.
    assertTrue(post("/logon", "userId=pat&password=pw1").contains("<title>Access denied</title>"));
    logon("pat", "pw2");

    // After the delete, pat's new password is denied as well and pat's row is gone from the list.
    assertTrue(page(ref, "HtmlAdministrationDelete", key).contains("<b>pat</b>: deleted."));
    assertTrue(post("/logon", "userId=pat&password=pw2").contains("<title>Access denied</title>"));
    assertFalse(page(ref, "HtmlAdministrators", "").contains("<td>pat</td>"));
  }

  @Test
  public void agentInstallPropertiesAndEmptySelections() throws Exception {
    String ref = logon("admin", "admin");
    // The node value comes back as written, SN+7, and the customer appears URL-encoded as
    // %22Example+Customer%22.
    String props = page(ref, "HtmlAgentInstall", "division=1&server=1&node=SN+7");
    assertTrue(props, props.contains("<td>server</td><td>localhost</td>") && props.contains("<td>port</td><td>8081</td>")
        && props.contains("<td>node</td><td>SN+7</td>") && props.contains("<td>customer</td><td>%22Example+Customer%22</td>"));
    // A server number with no entry gives error 1601.
    assertTrue(page(ref, "HtmlAgentInstall", "division=1&server=5&node=").contains("Error 1601"));

    page(ref, "HtmlRuntimeSoftwareUsageFirst", "");
    // Filters that match no product make the third step an error page saying no product was found.
    page(ref, "HtmlRuntimeSoftwareUsageSecond", "Vendor=1&Division=1&Platform=Linux&ProductNames=Bulk1&AgentNames=host2");
    String empty = page(ref, "HtmlRuntimeSoftwareUsageThird", "Agent=2&Component=11");
    assertTrue(empty, empty.contains("<title>The request cannot be completed</title>") && empty.contains("No product found."));

    // With every division removed, the first usage step reports an empty list. The finally block
    // puts division 1 back so that the other tests, which share the database, still find it.
    sql(new StringReader("DELETE FROM rtm.division;"));
    try {
      String first = page(ref, "HtmlRuntimeSoftwareUsageFirst", "");
      assertTrue(first, first.contains("The list of division is empty."));
    } finally {
      sql(new StringReader("INSERT INTO rtm.division (id, name) VALUES (1, 'Example Division');"));
    }
  }
}
