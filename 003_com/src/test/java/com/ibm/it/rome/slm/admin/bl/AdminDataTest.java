/*
 * Runs the admin data layer against one new database for the whole class. Class setup points
 * slm.db.dir at a temporary folder and restarts the pooler factory so that a fresh database is
 * built there. Class teardown stops the factory and puts the old property value back. Tests insert
 * rows through the sql helper on pooled connections, then check SelectionBuilder's product lists
 * and the error code 2002 that the administrator and customer lookups give for rows that do not
 * exist.
 */
package com.ibm.it.rome.slm.admin.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The admin data layer on a new database: the product lists of the inventory, entitlement and
 * usage screens (SelectionBuilder: filters by vendor, platform and name initials, and the cap on
 * their length), and the lookups that give a logged-on administrator its customers and role.
 */
public class AdminDataTest {

  /**
   * A class rule, so both tests share one folder and one database, and rows inserted by one test
   * are still there for the other.
   */
  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  /**
   * The value slm.db.dir had before the class ran; stopDatabase puts it back.
   */
  private static String dbDir;

  @BeforeClass
  public static void startDatabase() throws Exception {
    dbDir = System.getProperty("slm.db.dir");
    System.setProperty("slm.db.dir", tmp.getRoot().getPath());
    // Calling terminate before initialize drops any pool an earlier test class left, so that
    // initialize opens the database in the new folder.
    SlmPoolerFactory.terminate();
    SlmPoolerFactory.initialize();
  }

  @AfterClass
  public static void stopDatabase() {
    SlmPoolerFactory.terminate();
    System.setProperty("slm.db.dir", dbDir);
  }

  /**
   * Runs one statement on a pooled connection. A query returns the first column of its first row,
   * or null when it has no rows; an update returns null. The finally block gives the connection
   * back to the pool even when execute throws.
   */
  private static Object sql(String query) throws Exception {
    ConnectionPooler pooler = SlmPoolerFactory.getConnectionPooler();
    Connection c = pooler.getConnection();
    try {
      Statement s = c.createStatement();
      if (!s.execute(query))
        return null;
      ResultSet rs = s.getResultSet();
      return rs.next() ? rs.getObject(1) : null;
    } finally {
      pooler.releaseConnection(c);
    }
  }

  @Test
  public void productListsFilterByVendorPlatformInitialsAndMax() throws Exception {
    sql("INSERT INTO adm.vendor (id, name) VALUES (10, 'Acme')");
    sql("INSERT INTO adm.vendor (id, name) VALUES (11, 'Bolt')");
    sql("INSERT INTO adm.component (id, name, version, os_name, vendor_id) VALUES (601, 'acme db', '7', 'Linux', 10)");
    sql("INSERT INTO adm.component (id, name, version, os_name, vendor_id) VALUES (602, 'acme web', NULL, 'AIX', 10)");
    sql("INSERT INTO adm.component (id, name, version, os_name, vendor_id) VALUES (603, 'Acme Tools', '1', 'Linux', 11)");
    SelectionBuilder builder = new SelectionBuilder();
    assertEquals("Acme", ((Selection) builder.getVendors().get(0)).getText());

    // Vendor 10 with the initials "ACME" still matches the lower-case names "acme db" and "acme
    // web", so the initials compare without regard to case, and a max of 0 does not cut the list.
    // "Acme Tools" is left out because it belongs to vendor 11.
    List acme = builder.getComponents(new long[] {10}, null, "ACME", 0);
    assertEquals(2, acme.size());
    // The shown text joins name and version with a space; product 602 has a NULL version and so
    // shows just "acme web".
    assertEquals("acme db 7", ((Selection) acme.get(0)).getText());
    assertEquals("acme web", ((Selection) acme.get(1)).getText());
    assertEquals(602L, ((Selection) builder.getComponents(new long[] {10}, new String[] {"AIX"}, null, 0).get(0)).getOid());
    // With no vendor filter, the Linux products 601 and 603 both match "acme", and a max of 1 cuts
    // the list to a single entry.
    assertEquals(1, builder.getComponents(null, new String[] {"Linux"}, "acme", 1).size());
  }

  @Test
  public void unknownRowsAreObjectNotFound() throws Exception {
    try {
      new AdministratorHome().findByLogonName("nobody");
      fail("unknown administrator found");
    } catch (SlmException e) {
      assertEquals(2002, e.getErrorCode());
    }
    Administrator administrator = new Administrator();
    // Loads the administrator with oid 1 from the new database's seed; customer 99 is not one it
    // manages.
    administrator.load(1);
    try {
      administrator.getProfile(99);
      fail("profile for a customer the administrator does not manage");
    } catch (SlmException e) {
      assertEquals(2002, e.getErrorCode());
    }
    // An administrator oid with no customers gives an empty enumeration, not an exception.
    assertFalse(new CustomerHome().findByAdministrator(99).hasMoreElements());
  }
}
