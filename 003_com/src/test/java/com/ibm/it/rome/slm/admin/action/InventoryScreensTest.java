/*
 * Seeds the example inventory into a database folder named with nanoTime and, as one logged-on
 * user, runs the three-step software inventory, its paging, its XML export and its scheduling
 * through ScreenPipeline. Results are compared as product@agent strings taken from table rows, or
 * as export XML stripped of whitespace and of the Since, Version, SWVendor and Platform elements,
 * so only names and nesting are checked. Every third inventory step also passes the JVM's default
 * time zone id.
 */
package com.ibm.it.rome.slm.admin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.it.rome.slm.admin.servlets.ScreenPipeline;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of the inventory screens, on the example inventory, through FrontEnd. */
public class InventoryScreensTest {

  /**
   * Appended to every third step, with the date fields.
   */
  private static final String TZ = "&Timezone=" + TimeZone.getDefault().getID();
  private static String user;

  @BeforeClass
  public static void start() throws Exception {
    // nanoTime in the folder name gives each run a database of its own under target.
    ScreenPipeline.start("target/inventory-db-" + System.nanoTime());
    ScreenPipeline.seed("src/main/slm/admin/example/inventory.sql");
    user = ScreenPipeline.logon();
  }

  @AfterClass
  public static void stop() throws Exception {
    ScreenPipeline.stop();
  }

  /** Runs the three inventory steps; returns the page of installed products. */
  private static String inventory(String selection, String choice, String date) throws Exception {
    // The three steps run in order in one session: the first screen, then the vendor, platform,
    // initials and division selection, then the product and agent choice with the date.
    ScreenPipeline.screen(user, "HtmlSoftwareInventoryFirst=x");
    ScreenPipeline.screen(user, "HtmlSoftwareInventorySecond=x&AgentInitials=&" + selection);
    return ScreenPipeline.screen(user, "HtmlSoftwareInventoryThird=x&" + choice + "&" + date + TZ);
  }

  /**
   * The selection used for everything: -1 for vendor and division, All listed for platform, and
   * empty initials.
   */
  private static final String ALL = "SWVendor=-1&Platform=All+listed&ProductInitials=&Division=-1";

  /** The "product@agent" of each row of a page. */
  private static List rows(String page) {
    List rows = new ArrayList();
    // Each row is a tr whose first cell is the product and whose fifth cell is the agent, with the
    // three cells between them skipped. A row whose cells are Acme Editor, three others, then
    // alpha gives Acme Editor@alpha.
    Matcher m = Pattern.compile("<tr>\\s*<td>([^<]*)</td>(?:<td>[^<]*</td>){3}<td>([^<]*)</td>").matcher(page);
    while (m.find())
      rows.add(m.group(1) + "@" + m.group(2));
    return rows;
  }

  @Test
  public void productsAreInstalledFromTheirScanUntilTheScanThatMissesThem() throws Exception {
    String byAgent = "Product=-1&Agent=-1&OrderCriterion=false";
    // 7:59 gives error 9960, while 8:00 of the same day lists alpha's two products, so the
    // boundary lies between those two minutes.
    assertTrue(inventory(ALL, byAgent, "Year=2024&Month=1&Day=10&Hour=7&Minute=59").contains("Error 9960"));
    assertEquals("[Acme Database@alpha, Acme Editor@alpha]",
      rows(inventory(ALL, byAgent, "Year=2024&Month=1&Day=10&Hour=8&Minute=0")).toString());
    // At the later date alpha no longer lists Acme Database, and beta and gamma appear.
    assertEquals("[Acme Editor@alpha, Acme Database@beta, Acme Editor@beta, Bolt Backup@gamma]",
      rows(inventory(ALL, byAgent, "Year=2024&Month=3&Day=1&Hour=8&Minute=0")).toString());
  }

  @Test
  public void rowsAreOrderedByProductOrByAgentAndPaged() throws Exception {
    String date = "Year=2024&Month=2&Day=15&Hour=12&Minute=0";
    // OrderCriterion=true sorts by product and then agent; false sorts by agent and then product.
    assertEquals("[Acme Database@alpha, Acme Database@beta, Acme Editor@alpha, Acme Editor@beta]",
      rows(inventory(ALL, "Product=-1&Agent=-1&OrderCriterion=true", date)).toString());
    // The change-page request with RequestedPage=-2 is expected to show only Bolt Backup@gamma,
    // the row missing from the first page.
    assertEquals("[Bolt Backup@gamma]", rows(ScreenPipeline.screen(user,
      "HtmlSoftwareInventoryChangePage=x&ReportType=Inventory&ObjectType=&CurrentPage=1&RequestedPage=-2&PageOffset=0")).toString());
    assertEquals("[Acme Database@alpha, Acme Editor@alpha, Acme Database@beta, Acme Editor@beta]",
      rows(inventory(ALL, "Product=-1&Agent=-1&OrderCriterion=false", date)).toString());
    // the choices filter: initials and divisions, or the products and agents listed
    assertEquals("[Acme Database@beta, Acme Editor@beta]", rows(inventory("SWVendor=-1&Platform=All+listed&ProductInitials=acme&Division=2",
      "Product=-1&Agent=-1&OrderCriterion=true", date)).toString());
    // Platform Windows with product 3 and agents 1 and 3 leaves only Bolt Backup@gamma.
    assertEquals("[Bolt Backup@gamma]", rows(inventory("SWVendor=-1&Platform=Windows&ProductInitials=&Division=-1",
      "Product=3&Agent=1&Agent=3&OrderCriterion=true", date)).toString());
  }

  /** Exports all pages of the report; returns the file. */
  private static String export(String order) throws Exception {
    // Agents 1 and 2 restrict the report to alpha and beta. The export screen then answers with a
    // link under /webdoc/export/, and the file is read from the webdoc folder of the base path.
    inventory(ALL, "Product=-1&Agent=1&Agent=2&OrderCriterion=" + order, "Year=2024&Month=2&Day=15&Hour=12&Minute=0");
    String page = ScreenPipeline.screen(user, "HtmlSoftwareInventoryExport=x&ExportSelection=2&CurrentPage=1");
    Matcher m = Pattern.compile("href=\"/webdoc/(export/[^\"]+)\"").matcher(page);
    assertTrue(page, m.find());
    // The regex drops Since elements with the whitespace before them, then Version, SWVendor and
    // Platform, then all other whitespace, so "Acme Database" becomes AcmeDatabase.
    return new String(Files.readAllBytes(Paths.get(SlmRoot.getInstance().getBasePath() + "webdoc", m.group(1))), "UTF-8")
      .replaceAll("\\s*<Since>[^<]*</Since>|<Version>[^<]*</Version>|<SWVendor>[^<]*</SWVendor>|<Platform>[^<]*</Platform>|\\s", "");
  }

  @Test
  public void theExportKeepsTheOrderOfTheReport() throws Exception {
    // Product order nests the agents under each product, and agent order nests the products under
    // each agent.
    assertTrue(export("true").endsWith("><Product><Name>AcmeDatabase</Name><Agent><Name>alpha</Name></Agent><Agent><Name>beta</Name></Agent>"
      + "</Product><Product><Name>AcmeEditor</Name><Agent><Name>alpha</Name></Agent><Agent><Name>beta</Name></Agent></Product></XmlExport>"));
    assertTrue(export("false").endsWith("><Agent><Name>alpha</Name><Product><Name>AcmeDatabase</Name></Product><Product><Name>AcmeEditor</Name>"
      + "</Product></Agent><Agent><Name>beta</Name><Product><Name>AcmeDatabase</Name></Product><Product><Name>AcmeEditor</Name></Product></Agent></XmlExport>"));
  }

  @Test
  public void theScheduleIsStoredForTheDivisionsOnlyWithAValidDateAndPeriod() throws Exception {
    // Day 30 of month 2 is not a valid date and gives error 9902.
    assertTrue(inventory(ALL, "Product=-1&Agent=-1&OrderCriterion=true", "Year=2024&Month=2&Day=30&Hour=8&Minute=0").contains("Error 9902"));
    ScreenPipeline.screen(user, "HtmlSoftwareInventorySchedulingFirst=x");
    ScreenPipeline.screen(user, "HtmlSoftwareInventorySchedulingSecond=x&Division=-1");
    String third = "HtmlSoftwareInventorySchedulingThird=x&StartYear=2024&StartMonth=6&StartDay=1&StartHour=22&StartMinute=30&StartTimezone=GMT";
    // Day 31 of month 6 and a period of 0 are each refused with 9902, while a valid start with
    // period 7 lists the divisions Research and Sales.
    assertTrue(ScreenPipeline.screen(user, third.replace("Day=1", "Day=31") + "&Period=7").contains("Error 9902"));
    assertTrue(ScreenPipeline.screen(user, third + "&Period=0").contains("Error 9902"));
    assertTrue(ScreenPipeline.screen(user, third + "&Period=7").contains("Research, Sales"));
    // Reads the stored schedule directly: rows for divisions 1 and 2, both with the same start
    // time in milliseconds and a 7-day period. finally returns the connection to the pooler even
    // when an assertion fails.
    Connection c = SlmPoolerFactory.getConnectionPooler().getConnection();
    try {
      ResultSet rs = c.createStatement().executeQuery("SELECT division_id, start_time, period_days FROM adm.inv_schedule ORDER BY 1");
      List stored = new ArrayList();
      while (rs.next())
        stored.add(rs.getLong(1) + " " + rs.getTimestamp(2).getTime() + " " + rs.getInt(3));
      assertEquals("[1 1717281000000 7, 2 1717281000000 7]", stored.toString());
    } finally {
      SlmPoolerFactory.getConnectionPooler().releaseConnection(c);
    }
  }
}
