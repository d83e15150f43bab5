/*
 * Drives the entitlement and license screens end to end against a small seeded database. The class
 * setup starts the screen pipeline in a temporary folder, loads a seed script and logs on once.
 * Each test then posts form bodies through screen() with that one logon reference and checks the
 * returned HTML. Where the page alone cannot prove it, a test reads the tables back with query().
 * All tests share the database and the session, so rows a test changes stay changed for the tests
 * that run after it. Each flow calls its screens in order, First before Second and so on, as a
 * user would.
 */
package com.ibm.it.rome.slm.admin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.servlets.ScreenPipeline;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules of the entitlement and license screens, run through FrontEnd: entitlement filters,
 * license field validation, adding and removing users and targets, and the switch of the target type. License 1 (no targets, user ann) is active,
 * license 2 (divisions, Sales) expired.
 */
public class LicenseRulesTest {

  /**
   * As a class rule the folder exists before start() runs and is deleted after stop(), so the
   * database folder and the seed file last just as long as the class.
   */
  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Logon reference set once in start() and sent with every screen call of every test.
   */
  private static String ref;

  @BeforeClass
  public static void start() throws Exception {
    // The database folder is a fresh subfolder, so the seed file created next does not sit inside
    // it.
    ScreenPipeline.start(tmp.newFolder().getPath());
    File seed = tmp.newFile();
    // Only component 11 has an entitlement, so Beta (12) is listed only when non-entitled products
    // are shown. License 1 runs from 2001 to 2099 with target type 1 and user 21. License 2 ended
    // in 2001, with target type 2 and target 31 (Sales).
    Files.write(seed.toPath(), Arrays.asList(
      "INSERT INTO adm.vendor (id, name) VALUES (1, 'Acme');",
      "INSERT INTO adm.component (id, name, version, vendor_id) VALUES (11, 'Alpha', '1', 1);",
      "INSERT INTO adm.component (id, name, version, vendor_id) VALUES (12, 'Beta', '2', 1);",
      "INSERT INTO adm.users (id, logon_name, customer_id) VALUES (21, 'ann', 1);",
      "INSERT INTO adm.users (id, logon_name, customer_id) VALUES (22, 'bob', 1);",
      "INSERT INTO adm.users (id, logon_name, customer_id) VALUES (23, 'bea', 1);",
      "INSERT INTO adm.division (id, name, customer_id) VALUES (31, 'Sales', 1);",
      "INSERT INTO adm.division (id, name, customer_id) VALUES (32, 'Labs', 1);",
      "INSERT INTO adm.node (id, tag, customer_id) VALUES (41, 'n1', 1), (42, 'n2', 1);",
      "INSERT INTO adm.entitlement (id, component_id, customer_id) VALUES (1, 11, 1);",
      "INSERT INTO adm.license (id, entitlement_id, component_id, customer_id, description, capacity_type, hard_stop, multi_instance,"
        + " start_date, expiration_date, quantity, target_type, threshold) VALUES (1, 1, 11, 1, 'act', 0, 0, 0, '2001-01-01 00:00:00',"
        + " '2099-01-01 00:00:00', 5, 1, 80), (2, 1, 11, 1, 'old', 0, 0, 0, '2000-01-01 00:00:00', '2001-01-01 00:00:00', 5, 2, 80);",
      "INSERT INTO adm.license_user (license_id, user_id) VALUES (1, 21);",
      "INSERT INTO adm.license_target (license_id, target_id) VALUES (2, 31);",
      "UPDATE adm.oid SET last_id = 100;"));
    // The rows must be loaded before logon, and before any test reads them.
    ScreenPipeline.seed(seed.getPath());
    ref = ScreenPipeline.logon();
  }

  @AfterClass
  public static void stop() throws Exception {
    ScreenPipeline.stop();
  }

  /**
   * Posts one form body as the logged-on user and returns the page HTML.
   */
  private static String screen(String body) throws Exception {
    return ScreenPipeline.screen(ref, body);
  }

  /**
   * Returns the first column of each row, joined by single spaces. For example, rows 21 and 23
   * give "21 23", and no rows give "". The connection goes back to the pooler in the finally block
   * even when the query fails.
   */
  private static String query(String sql) throws Exception {
    Connection c = SlmPoolerFactory.getConnectionPooler().getConnection();
    try (ResultSet rs = c.createStatement().executeQuery(sql)) {
      StringBuilder rows = new StringBuilder();
      while (rs.next())
        rows.append(rs.getString(1)).append(' ');
      return rows.toString().trim();
    } finally {
      SlmPoolerFactory.getConnectionPooler().releaseConnection(c);
    }
  }

  /**
   * Walks the three entitlement screens for vendor 1 on all platforms. entitledOnly decides
   * whether products without an entitlement are listed. As the tests use it, expiration "1" shows
   * active licenses, "2" expired ones and "0" all of them. The product list and the license page
   * are joined so one string can be checked for both.
   */
  private static String products(boolean entitledOnly, String expiration) throws Exception {
    screen("HtmlEntitlementFirst=x");
    String products = screen("HtmlEntitlementSecond=x&SWVendor=1&Platform=All+listed&ProductInitials=&EntitlementCriterion=" + entitledOnly);
    return products + screen("HtmlEntitlementThird=x&Product=11&ExpirationCriterion=" + expiration);
  }

  @Test
  public void entitlementFiltersAndEntitlementUpdate() throws Exception {
    String page = products(true, "1");
    assertTrue(page.contains(">Alpha 1<") && !page.contains(">Beta 2<"));
    assertTrue(page.contains("<caption>Active licenses</caption>") && page.contains(">act<") && !page.contains(">old<"));
    page = products(false, "2");
    assertTrue(page.contains(">Beta 2<") && page.contains("<caption>Expired licenses</caption>"));
    assertTrue(page.contains(">old<") && !page.contains(">act<"));
    page = products(false, "0");
    assertTrue(page.contains("<caption>All licenses</caption>") && page.contains(">old<") && page.contains(">act<"));
    // An entitlement with licenses stays.
    page = screen("HtmlEntitlementUpdate=x&ReportType=Entitlement&ObjectType=Entitlement&ObjectOid=11&Entitled=false");
    // The page is passed as the assertion message, so a failure prints the HTML that was returned.
    assertTrue(page, page.contains("Error 2005"));
  }

  @Test
  public void licenseFieldValidation() throws Exception {
    screen("HtmlLicenseFirst=x&LicenseOid=1");
    // Each body changes a single field to a value that must be refused, so each refusal is checked
    // on its own.
    for (String wrong : new String[] {"Quantity=0", "Quantity=-2", "ExpirationDate=13/45/2030", "StartDate=soon", "CapacityType=none"}) {
      String page = screen("HtmlLicenseUpdate=x&LicenseOid=1&" + wrong);
      assertTrue(wrong, page.contains("<h1>Input error</h1>") && page.contains("Error 9902"));
    }
    // The page shows the dates as the update reads them back.
    assertTrue(screen("HtmlLicenseFirst=x&LicenseOid=1").contains("name=\"ExpirationDate\" type=\"text\" value=\"1/1/2099\""));
    // The form takes the date as month/day/year. The query below shows it stored as 2098-12-31 and
    // MultiInstance=sameNode stored as 3.
    String page = screen("HtmlLicenseUpdate=x&LicenseOid=1&Quantity=9&ExpirationDate=12/31/2098&MultiInstance=sameNode");
    assertTrue(page.contains("changed."));
    // The inner CAST drops the time of day from the timestamp, so the result is just the date, and
    // the three values come back in one string.
    assertEquals("9 2098-12-31 3", query("SELECT quantity || ' ' || CAST(CAST(expiration_date AS DATE) AS VARCHAR(10)) || ' ' || multi_instance FROM adm.license WHERE id = 1"));
  }

  @Test
  public void usersAndTargetsAddedAndRemoved() throws Exception {
    screen("HtmlLicenseFirst=x&LicenseOid=1");
    screen("HtmlLicenseAddUsersFirst=x&LicenseOid=1");
    String page = screen("HtmlLicenseAddUsersSecond=x&UserInitials=b&LicenseOid=1");
    assertTrue(page.contains(">bea<") && page.contains(">bob<") && !page.contains(">ann<"));
    // User=-1 adds every user listed for the initials "b". License 1 goes from ann alone to ann,
    // bob and bea: 3 users. Removing bob (22) leaves the 2 that are checked.
    screen("HtmlLicenseAddUsersThird=x&User=-1&LicenseOid=1");
    page = screen("HtmlLicenseUsersRemove=x&AllowedUsers=22&LicenseOid=1");
    assertTrue(page.contains("Allowed users (2)") && !page.contains(">bob<"));
    // nothing chosen removes nothing
    assertTrue(screen("HtmlLicenseUsersRemove=x&LicenseOid=1").contains("Allowed users (2)"));
    screen("HtmlLicenseUpdate=x&LicenseOid=1");
    // The table is read after the update screen, and it holds users 21 and 23.
    assertEquals("21 23", query("SELECT user_id FROM adm.license_user WHERE license_id = 1 ORDER BY user_id"));

    // A user or target already listed does not stop the others being added.
    EntitlementLicense license = new EntitlementLicense(Locale.US);
    license.load(2);
    // License 2 starts with no users: 21, 22, 21 and 23 give 3 distinct users. Target 31 is
    // already held and 32 is new, so 2 targets.
    license.addAllowedUsers(new Vector(Arrays.asList(21L, 22L, 21L, 23L)));
    license.addTargets(new Vector(Arrays.asList(31L, 32L)));
    assertEquals(3, license.getNumberOfAllowedUsers().intValue());
    assertEquals(2, license.getNumberOfTargets().intValue());
  }

  /** The list of targets sent again (from the browser's history) adds the node it did not hold yet. */
  @Test
  public void targetsListSentAgain() throws Exception {
    screen("HtmlLicenseFirst=x&LicenseOid=1");
    screen("HtmlLicenseUpdateTargetsFirst=x&LicenseOid=1");
    // Target type 3 is the type whose list offers the nodes n1 (41) and n2 (42).
    screen("HtmlLicenseUpdateTargetsSecond=x&TargetType=3&LicenseOid=1");
    screen("HtmlLicenseUpdateTargetsThird=x&TargetInitials=&LicenseOid=1");
    screen("HtmlLicenseUpdateTargetsFourth=x&Target=41&LicenseOid=1");
    String page = screen("HtmlLicenseUpdateTargetsFourth=x&Target=41&Target=42&LicenseOid=1");
    assertTrue(page, page.contains("Targets (2)") && page.contains(">n2<"));
  }

  @Test
  public void targetTypeSwitch() throws Exception {
    // Works on the model directly: after loading and setArguments, setting license 2 to type 1
    // clears its targets.
    EntitlementLicense license = new EntitlementLicense(Locale.US);
    license.load(2);
    license.setArguments();
    license.setTargetType("1");
    assertTrue(license.getTargets().isEmpty());

    screen("HtmlLicenseFirst=x&LicenseOid=2");
    screen("HtmlLicenseUpdateTargetsFirst=x&LicenseOid=2");
    screen("HtmlLicenseUpdateTargetsSecond=x&TargetType=1&LicenseOid=2");
    String page = screen("HtmlLicenseUpdateTargetsThird=x&TargetInitials=&LicenseOid=2");
    assertFalse(page, page.contains("Error"));
    // With target type 1 the fourth step, given -4, leaves 0 targets and the page names
    // Enterprise.
    page = screen("HtmlLicenseUpdateTargetsFourth=x&Target=-4&LicenseOid=2");
    assertTrue(page.contains("Targets (0)") && page.contains("Enterprise"));
    screen("HtmlLicenseUpdate=x&LicenseOid=2");
    assertEquals("1", query("SELECT target_type FROM adm.license WHERE id = 2"));
    // An empty result means license 2 has no target rows left.
    assertEquals("", query("SELECT target_id FROM adm.license_target WHERE license_id = 2"));

    // A new license keeps the target type id chosen, and offers targets of that type.
    products(true, "0");
    screen("HtmlLicenseCreate=x&EntitlementId=1&ProductId=11");
    page = screen("HtmlLicenseCreateSecond=x&EntitlementId=1&ProductId=11&Description=n&CapacityType=userCapacityType&HardStop=false"
      + "&MultiInstance=disabled&StartYear=2024&StartMonth=1&StartDay=1&ExpirationYear=2030&ExpirationMonth=1&ExpirationDay=1"
      + "&Quantity=1&TargetType=3&Threshold=80&LicenseCreateOption=true");
    // The highest id is taken to be the license just created.
    String oid = query("SELECT MAX(id) FROM adm.license");
    assertEquals("3", query("SELECT target_type FROM adm.license WHERE id = " + oid));
    page = screen("HtmlLicenseCreateShowTargets=x&TargetInitials=&LicenseOid=" + oid);
    // Type 3 offers nodes such as n1, not divisions such as Sales.
    assertTrue(page, page.contains(">n1<") && !page.contains(">Sales<"));
  }

  /**
   * A license of agents (none to choose) gets its users at once; a license deleted is shown as
   * removed, with the way back to the entitlements.
   */
  @Test
  public void licenseCreatedWithItsUsersThenDeleted() throws Exception {
    products(true, "0");
    screen("HtmlLicenseCreate=x&EntitlementId=1&ProductId=11");
    String page = screen("HtmlLicenseCreateSecond=x&EntitlementId=1&ProductId=11&Description=agents&CapacityType=userCapacityType"
      + "&HardStop=false&MultiInstance=disabled&StartYear=2024&StartMonth=1&StartDay=1&ExpirationYear=2030&ExpirationMonth=1"
      + "&ExpirationDay=1&Quantity=1&TargetType=4&Threshold=80&LicenseCreateOption=true");
    String oid = query("SELECT MAX(id) FROM adm.license");
    assertTrue(page, page.contains("name=\"HtmlLicenseCreateShowUserInititials\""));
    // The user step of the new license offers a UserInitials field.
    assertTrue(screen("HtmlLicenseCreateShowUserInititials=x&LicenseOid=" + oid).contains("name=\"UserInitials\""));
    page = screen("HtmlLicenseCreateShowUsers=x&UserInitials=b&LicenseOid=" + oid);
    assertTrue(page, page.contains(">bob<") && !page.contains(">ann<"));
    // Only bob (22) is chosen, so the new license gets exactly that one user.
    page = screen("HtmlLicenseCreateFinal=x&User=22&LicenseOid=" + oid);
    assertEquals("22", query("SELECT user_id FROM adm.license_user WHERE license_id = " + oid));

    screen("HtmlLicenseFirst=x&LicenseOid=2");
    assertTrue(screen("HtmlLicenseTargetsRemove=x&Targets=31&LicenseOid=2").contains("Targets (0)"));
    screen("HtmlLicenseFirst=x&LicenseOid=" + oid);
    // The delete is checked both on the page and in the table.
    assertTrue(screen("HtmlLicenseDelete=x&LicenseOid=" + oid).contains("deleted."));
    assertEquals("", query("SELECT id FROM adm.license WHERE id = " + oid));
    products(true, "0");
    // products() shows the license list again first, so going back one degree later returns to
    // that list with its "All licenses" caption.
    page = screen("HtmlLicenseFirst=x&LicenseOid=" + oid);
    assertTrue(page, page.contains("It has been removed") && page.contains("name=\"HtmlExtendedBack\""));
    assertTrue(screen("HtmlExtendedBack=x&BackDegree=1").contains("<caption>All licenses</caption>"));
  }
}
