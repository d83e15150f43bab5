/*
 * Checks the usage screens against the example inventory and usage scripts, plus extra rows some
 * tests add and then remove. Snapshot, threshold and trend screens are driven through
 * ScreenPipeline with one logon. Results are read as "|"-joined table rows by rows(), and
 * amounts() and threshold() narrow them to chosen cells. Tests that add rows delete them in
 * finally, so the others see the example data alone. One test checks PlotLine directly, without
 * the screens.
 */
package com.ibm.it.rome.slm.admin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.it.rome.slm.admin.bl.PlotLine;
import com.ibm.it.rome.slm.admin.servlets.ScreenPipeline;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of the usage screens, on the example usage, through FrontEnd. */
public class UsageRulesTest {

  /**
   * Added to every form that carries a date, giving the JVM's default time zone id.
   */
  private static final String TZ = "&Timezone=" + TimeZone.getDefault().getID();
  private static String user;

  @BeforeClass
  public static void start() throws Exception {
    // System.nanoTime makes a new database folder under target for each run.
    ScreenPipeline.start("target/usage-db-" + System.nanoTime());
    ScreenPipeline.seed("src/main/slm/admin/example/inventory.sql");
    ScreenPipeline.seed("src/main/slm/admin/example/usage.sql");
    user = ScreenPipeline.logon();
  }

  @AfterClass
  public static void stop() throws Exception {
    ScreenPipeline.stop();
  }

  /** The simple cells of each row of a page, separated by "|". */
  private static List rows(String page) {
    List rows = new ArrayList();
    // Matches a <tr> followed by one or more cells holding plain text. Rows whose cells contain
    // markup are not listed. For example, "<tr><td>a</td><td>b</td>" gives "a|b".
    Matcher m = Pattern.compile("<tr>\\s*((?:<td>[^<]*</td>)+)").matcher(page);
    while (m.find())
      rows.add(m.group(1).replaceAll("</td><td>", "|").replaceAll("</?td>", ""));
    return rows;
  }

  /** The usage snapshot of all products at a date on 2024-03-04 ("hh:mm"), with a high-water mark range. */
  private static String snapshot(String time, int range) throws Exception {
    ScreenPipeline.screen(user, "HtmlSoftwareUsageFirst=x");
    ScreenPipeline.screen(user, "HtmlSoftwareUsageSecond=x&Vendor=-1&Division=-1&Platform=-1&ProductName=&AgentName=");
    // "13:00" becomes "Hour=13&Minute=00", so the two form fields come from one argument.
    return ScreenPipeline.screen(user, "HtmlSoftwareUsageThird=x&Product=-1&Agent=-1&HWMTimeRange=" + range
      + "&Year=2024&Month=3&Day=4&Hour=" + time.replace(":", "&Minute=") + TZ);
  }

  /** "name: in use, licensed, high-water mark" of each product of a snapshot page. */
  private static List amounts(String page) {
    List amounts = new ArrayList();
    for (int i = 0; i < rows(page).size(); i++) {
      // Cells 1, 5, 6 and 7 of the snapshot row are used. rows(page) is parsed again on each pass,
      // giving the same list each time.
      String[] cells = ((String) rows(page).get(i)).split("\\|");
      amounts.add(cells[1] + ": " + cells[5] + " " + cells[6] + " " + cells[7]);
    }
    return amounts;
  }

  @Test
  public void theHighWaterMarkCoversTheRangeBeforeTheDate() throws Exception {
    // products used in the last hour, the last day
    assertEquals("[Acme Editor: 1 2 1]", amounts(snapshot("13:00", 1)).toString());
    // A range of 2 reaches back over the day, so the Database, which was not used in the last
    // hour, appears with a high-water mark of 1.
    assertEquals("[Acme Database: 0 4 1, Acme Editor: 1 2 2]", amounts(snapshot("13:00", 2)).toString());
    // none: since the first use; a date before any use finds nothing
    assertTrue(snapshot("13:00", 0).contains("<td>Acme Editor</td><td>2.0</td><td>Acme Software</td><td>Linux</td><td>1</td><td>2</td><td>2</td><td>3/4/24, 9:00:00 AM"));
    // 07:59 is before the first use at 9:00, so the screen reports Error 9960.
    assertTrue(snapshot("07:59", 0).contains("Error 9960"));
  }

  /** Runs SQL statements (one a line) on the admin database. */
  private static void sql(String statements) throws Exception {
    // The temporary file goes under target; seed() is used here to run any statements, not just
    // inserts.
    File file = File.createTempFile("usage", ".sql", new File("target"));
    Files.write(file.toPath(), statements.getBytes("UTF-8"));
    ScreenPipeline.seed(file.getPath());
  }

  @Test
  public void aCapacityChangeShowsItsAmountsOnTheSamePage() throws Exception {
    StringBuilder tools = new StringBuilder();
    // Tools 100 to 120 make 21 rows. With the 2 example products that is 23 rows, 10 a page, so 3
    // pages, and page 3 holds Tool 118 to Tool 120.
    for (int i = 100; i < 121; i++)
      tools.append("INSERT INTO adm.component (id, name, version, os_name, vendor_id) VALUES (" + i + ", 'Tool " + i + "', '1', 'AIX', 2);\n")
        .append("INSERT INTO adm.usage (component_id, agent_id, capacity_type, units, start_time) VALUES (" + i + ", 3, 4, 1, '2024-03-04 12:00:00');\n");
    sql(tools.toString());
    try {
      snapshot("13:00", 2);
      assertTrue(ScreenPipeline.screen(user, "chpg=x&pg=3").contains("Page 3 of 3"));
      String page = ScreenPipeline.screen(user, "chcap=x&cap=disksCapacityType");
      // Changing the capacity keeps the page that was shown.
      assertTrue(page.contains("Page 3 of 3"));
      assertEquals("[Tool 118: 1 0 1, Tool 119: 1 0 1, Tool 120: 1 0 1]", amounts(page).toString());
      ScreenPipeline.screen(user, "chpg=x&pg=1");
      assertEquals("[Acme Database: 0 1,024 512, Acme Editor: 0 0 0]",
        amounts(ScreenPipeline.screen(user, "chcap=x&cap=memoryCapacityType")).subList(0, 2).toString());
    } finally {
      // Runs even when an assertion fails, so later tests see only the example usage.
      sql("DELETE FROM adm.usage WHERE component_id >= 100;\nDELETE FROM adm.component WHERE id >= 100;\n");
    }
  }

  /** The rows "product|usage|percent" of a usage level analysis of 2024-03-04 18:00 back over a range. */
  private static List threshold(String entitlement, String range, String type, String criterion, int threshold, String order)
      throws Exception {
    ScreenPipeline.screen(user, "HtmlSoftwareUsageThresholdFirst=x");
    ScreenPipeline.screen(user, "HtmlSoftwareUsageThresholdSecond=x&SWVendor=-1&Platform=All+listed&ProductInitials=&EntitlementCriterion="
      + entitlement + "&Division=-1&AgentInitials=");
    ScreenPipeline.screen(user, "HtmlSoftwareUsageThresholdThird=x&Product=-1&Agent=-1&Year=2024&Month=3&Day=4&Hour=18&Minute=0&TimeRange=" + range + TZ);
    String page = ScreenPipeline.screen(user, "HtmlSoftwareUsageThresholdFourth=x&ThresholdType=" + type + "&ThresholdCriterion=" + criterion
      + "&Threshold=" + threshold + "&CapacityType=userCapacityType&OrderCriterion=" + order);
    List rows = new ArrayList();
    for (int i = 0; i < rows(page).size(); i++) {
      String[] cells = ((String) rows(page).get(i)).split("\\|");
      // Cells 0, 5 and 6 are the product, the usage and the percent.
      rows.add(cells[0] + "|" + cells[5] + "|" + cells[6]);
    }
    // When the page has Error 9960 instead of rows, the list is just "9960", so a test can tell no
    // match from an empty table.
    return page.contains("Error 9960") ? Arrays.asList(new String[] {"9960"}) : rows;
  }

  @Test
  public void theUsageLevelIsComparedInPercentOfTheLicensedQuantity() throws Exception {
    // high-water mark of the day: Editor 2 of 2, Database 1 of 4
    assertEquals("[Acme Editor|2|100]", threshold("0", "oneDay", "true", "true", 50, "true").toString());
    assertEquals("[Acme Database|1|25]", threshold("0", "oneDay", "true", "false", 50, "true").toString());
    // "true" keeps the products above the threshold. Editor is at exactly 100%, and 100 is not
    // above 100, so nothing is found.
    assertEquals("[9960]", threshold("0", "oneDay", "true", "true", 100, "true").toString());
    // average of the day (16 user hours, 1 user hour), by usage or by product
    assertEquals("[Acme Editor|0.67|33.33, Acme Database|0.04|1.04]", threshold("1", "oneDay", "false", "false", 50, "false").toString());
    assertEquals("[Acme Database|0.04|1.04, Acme Editor|0.67|33.33]", threshold("1", "oneDay", "false", "false", 50, "true").toString());
    // the last hour: Editor 1 of 2; Database entitled and unused is below any threshold
    assertEquals("[Acme Database|0|0, Acme Editor|1|50]", threshold("0", "oneHour", "true", "false", 51, "true").toString());
  }

  @Test
  public void aUseWithoutLicenseIsAboveAnyThreshold() throws Exception {
    ScreenPipeline.screen(user, "HtmlSoftwareUsageThresholdFirst=x");
    ScreenPipeline.screen(user, "HtmlSoftwareUsageThresholdSecond=x&SWVendor=-1&Platform=Windows&ProductInitials=&EntitlementCriterion=2&Division=-1&AgentInitials=");
    ScreenPipeline.screen(user, "HtmlSoftwareUsageThresholdThird=x&Product=3&Agent=-1&Year=2024&Month=3&Day=6&Hour=0&Minute=0&TimeRange=oneWeek" + TZ);
    // Bolt Backup has no licensed quantity, so its percent is &infin; and it passes even a
    // threshold of 1000.
    assertEquals("[Bolt Backup|1.5|Bolt Systems|Windows|0|1|&infin;]", rows(ScreenPipeline.screen(user,
      "HtmlSoftwareUsageThresholdFourth=x&ThresholdType=true&ThresholdCriterion=true&Threshold=1000&CapacityType=userCapacityType&OrderCriterion=true")).toString());
  }

  @Test
  public void theTrendNeedsAnEndAfterItsStart() throws Exception {
    ScreenPipeline.screen(user, "HtmlSoftwareUsageTrendFirst=x");
    ScreenPipeline.screen(user, "HtmlSoftwareUsageTrendSecond=x&Vendor=-1&Division=-1&Platform=-1&ProductName=&AgentName=");
    String third = "HtmlSoftwareUsageTrendThird=x&Product=1&Agent=-1&FromYear=2024&FromMonth=3&FromDay=4&FromHour=9&FromMinute=0"
      + "&ToYear=2024&ToMonth=3&ToDay=4&ToMinute=0" + TZ;
    // An end equal to the start, 9:00 to 9:00, is refused with Error 9902. An hour later the row
    // is shown.
    assertTrue(ScreenPipeline.screen(user, third + "&ToHour=9").contains("Error 9902"));
    assertEquals("[1|Acme Editor|2.0|Acme Software|Linux|2|2|2|3/4/24, 9:00:00 AM]", rows(ScreenPipeline.screen(user, third + "&ToHour=10")).toString());
  }

  @Test
  public void thePlottedPointsAreTheLevelAtTheStartAtEachChangeAndAtTheEnd() {
    // uses {start, end, units}: 1 from 10 to 20, 2 from 15 on, 1 from 20 to 30 (the level stays 3 at 20)
    List uses = Arrays.asList(new long[][] {{10, 20, 1}, {15, Long.MAX_VALUE, 2}, {20, 30, 1}, {0, 5, 7}});
    PlotLine line = new PlotLine(12, 40, uses);
    assertEquals("[12, 15, 30, 40]", Arrays.asList(line.getXCoordinates()).toString());
    assertEquals("[1, 3, 2, 2]", Arrays.asList(line.getYCoordinates()).toString());
    // The peak level of 3 is first reached at 15.
    assertEquals(15L, line.getMaxPeakX());
    // 1 for 3, 3 for 15, 2 for 10 over 28
    assertEquals(68.0 / 28, line.getAvg().doubleValue(), 1e-9);
    // A start equal to the end gives a single point.
    assertEquals("[12]", Arrays.asList(new PlotLine(12, 12, uses).getXCoordinates()).toString());
  }

  private static String screen(String body) throws Exception {
    return ScreenPipeline.screen(user, body);
  }

  /** With 223 products used the pages move by one and by 20 (a range), and are exported. */
  @Test
  public void manyProductsArePagedByPageAndRangeAndExported() throws Exception {
    // SYSTEM_RANGE includes both ends, so 221 tools. With the 2 example products that is 223 rows,
    // 10 a page, so 23 pages.
    sql("INSERT INTO adm.component (id, name, version, os_name, vendor_id) SELECT X, 'Tool ' || X, '1', 'AIX', 2 FROM SYSTEM_RANGE(100, 320);\n"
      + "INSERT INTO adm.usage (component_id, agent_id, capacity_type, units, start_time) SELECT X, 3, 0, 1, '2024-03-04 12:00:00' FROM SYSTEM_RANGE(100, 320);\n");
    try {
      snapshot("13:00", 2);
      assertTrue(screen("itpg=x&dir=next").contains("Page 2 of 23"));
      // Pages are grouped by 20: from page 2, the next range starts at page 21.
      assertTrue(screen("chrg=x&dir=next").contains("Page 21 of 23"));
      // The page export holds the 10 rows shown, while the document export holds all 223.
      assertEquals(10, rows(screen("exp_swupg=x")).size());
      assertEquals(223, rows(screen("exp_swudoc=x")).size());

      screen("HtmlSoftwareUsageTrendFirst=x");
      screen("HtmlSoftwareUsageTrendSecond=x&Vendor=-1&Division=-1&Platform=-1&ProductName=&AgentName=");
      screen("HtmlSoftwareUsageTrendThird=x&Product=-1&Agent=-1&FromYear=2024&FromMonth=3&FromDay=4&FromHour=8&FromMinute=0"
        + "&ToYear=2024&ToMonth=3&ToDay=5&ToHour=8&ToMinute=0" + TZ);
      assertTrue(screen("chrg_ta=x&dir=next").contains("Page 21 of 23"));
      // The trend report is paged the same way: from page 21, one page back is 20.
      assertTrue(screen("itpg_ta=x&dir=prev").contains("Page 20 of 23"));
      assertTrue(screen("chpg_ta=x&pg=23").contains("<td>Tool 320</td>"));

      // Threshold 0 keeps every used product. 20 rows a page over 223 rows gives 12 pages, the
      // last ending with Tool 320.
      assertEquals(20, threshold("0", "oneDay", "true", "true", 0, "true").size());
      String page = screen("HtmlSoftwareUsageThresholdChangePage=x&ReportType=UsageThreshold&ObjectType=&CurrentPage=1&RequestedPage=12&PageOffset=0");
      assertTrue(page, page.contains("Page 12 of 12") && page.contains("<td>Tool 320</td>"));
      Matcher m = Pattern.compile("href=\"(/webdoc/export/[^\"]+)\"").matcher(screen("HtmlSoftwareUsageThresholdExport=x&ExportSelection=2&CurrentPage=12"));
      assertTrue(m.find());
      // readAllBytes reads the whole served file, which is then decoded as UTF-8.
      String file = new String(ScreenPipeline.connect(m.group(1)).getInputStream().readAllBytes(), "UTF-8");
      // The file holds Tool 100 from page 1 as well as Tool 320 from page 12, so this export
      // covers more than the page shown.
      assertTrue(file, file.contains("Tool 100") && file.contains("Tool 320"));
    } finally {
      sql("DELETE FROM adm.usage WHERE component_id >= 100;\nDELETE FROM adm.component WHERE id >= 100;\n");
    }
  }

  /** The chart of a product's trend is a PNG image served from webdoc; the table in another capacity, and its export. */
  @Test
  public void theTrendChartIsAnImageOfTheWebdocFolder() throws Exception {
    screen("HtmlSoftwareUsageTrendFirst=x");
    screen("HtmlSoftwareUsageTrendSecond=x&Vendor=-1&Division=-1&Platform=-1&ProductName=&AgentName=");
    screen("HtmlSoftwareUsageTrendThird=x&Product=1&Agent=-1&FromYear=2024&FromMonth=3&FromDay=4&FromHour=8&FromMinute=0"
      + "&ToYear=2024&ToMonth=3&ToDay=5&ToHour=8&ToMinute=0" + TZ);
    String page = screen("HtmlSoftwareUsageTrendChartD=x&id=1&cap=userCapacityType");
    // Over that day, Acme Editor's highest level is 2.
    assertTrue(page, page.contains("<td>Highest</td><td>2</td>"));
    Matcher m = Pattern.compile("<img alt=\"Acme Editor 2.0\" src=\"(/webdoc/export/[^\"]+\\.png)\"").matcher(page);
    assertTrue(page, m.find());
    HttpURLConnection c = ScreenPipeline.connect(m.group(1));
    assertEquals("image/png", c.getContentType());
    // The link serves a real PNG that ImageIO can read, 720 pixels wide.
    assertEquals(720, ImageIO.read(c.getInputStream()).getWidth());

    // After changing the chart type, the page still offers the product chart screen.
    assertTrue(screen("chchart_ta=x&chart=zEventChart").contains("name=\"HtmlSoftwareUsageTrendChartD\""));
    // In the memory capacity the editor row shows zeros and no date.
    assertEquals("[1|Acme Editor|2.0|Acme Software|Linux|0|0|0|]", rows(screen("HtmlSoftwareUsageTrendFourth=x&cap=memoryCapacityType")).toString());
    assertTrue(screen("exp_swupg_ta=x").contains("Memory"));
  }
}
