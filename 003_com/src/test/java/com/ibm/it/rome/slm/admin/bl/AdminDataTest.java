package com.ibm.it.rome.slm.admin.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules of the admin data layer that the topology, licence and administration screens and
 * the catalog import rest on, on a new database.
 */
public class AdminDataTest {

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  private static String dbDir;

  @BeforeClass
  public static void startDatabase() throws Exception {
    dbDir = System.getProperty("slm.db.dir");
    System.setProperty("slm.db.dir", tmp.getRoot().getPath());
    SlmPoolerFactory.terminate();
    SlmPoolerFactory.initialize();
  }

  @AfterClass
  public static void stopDatabase() {
    SlmPoolerFactory.terminate();
    System.setProperty("slm.db.dir", dbDir);
  }

  private static void assertError(int code, Persistent entity) {
    try {
      if (entity instanceof Division) ((Division) entity).delete();
      else if (entity instanceof Server) ((Server) entity).delete();
      else if (entity instanceof Entitlement) ((Entitlement) entity).delete();
      else if (entity instanceof User) ((User) entity).delete();
      else ((Customer) entity).delete();
      fail("deleted " + entity.getClass().getName() + " " + entity.getOid());
    } catch (SlmException e) {
      assertEquals(code, e.getErrorCode());
    }
  }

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
  public void topologyCreateDuplicateCheckAndDeleteOfAnEntityInUse() throws Exception {
    Division sales = new Division("Sales", "Sales office", 1);
    sales.save();
    Division lab = new Division("Lab", null, 1);
    lab.save();
    assertEquals(sales.getOid() + 1, lab.getOid());
    assertTrue(new DivisionHome().checkExistence("Sales", 1));
    assertFalse(new DivisionHome().checkExistence("Sales", 2));
    Server server = new Server("rt1", "localhost", 8080, null, 1);
    server.save();
    assertTrue(new ServerHome().checkExistence("rt1", 1));

    // The agent (SQLJ statements of Agent.java) takes its customer from its division.
    Agent agent = new Agent("host1", "Linux", "2.4", server.getOid(), sales.getOid(), true);
    agent.save();
    Agent loaded = new Agent();
    loaded.load(agent.getOid());
    assertEquals("host1", loaded.getHostname());
    assertEquals(1L, loaded.getCustomerOid());
    assertNull(loaded.getNodeOid());
    assertNull(loaded.getLastInventoryScanTime());
    loaded.setDivisionOid(lab.getOid());
    loaded.save();
    assertEquals(agent.getOid(), ((Long) new AgentHome().findByDivision(lab.getOid()).nextElement()).longValue());
    assertFalse(new AgentHome().findByDivision(sales.getOid()).hasMoreElements());

    // An agent inserted under a chosen oid keeps the oid generator ahead of it.
    Agent chosen = new Agent("host2", "Linux", "2.4", server.getOid(), lab.getOid(), true);
    chosen.insertByOid(100);
    Agent next = new Agent("host3", "Linux", "2.4", server.getOid(), lab.getOid(), true);
    next.save();
    assertEquals(101L, next.getOid());
    chosen.delete();
    next.delete();

    assertError(2005, lab);
    assertError(2005, server);
    sales.delete();
    loaded.delete();
    lab.delete();
    server.delete();
    try {
      new Division().load(lab.getOid());
      fail("deleted division loaded");
    } catch (SlmException e) {
      assertEquals(2002, e.getErrorCode());
    }
  }

  @Test
  public void usersThroughUserHomeStatements() throws Exception {
    UserHome home = new UserHome();
    User jdoe = home.create("jdoe", "E100", "Doe", 1);
    new User("E200", "Smith", 1).save();
    assertTrue(home.checkExistence("jdoe", 1));
    assertFalse(home.checkExistence("jdoe", 2));
    assertTrue(home.checkExistence(jdoe.getOid()));
    Enumeration found = home.findByLastName("do", 1);
    assertEquals(jdoe.getOid(), ((Long) found.nextElement()).longValue());
    assertFalse(found.hasMoreElements());
    assertEquals(1, Collections.list(home.findByEmployeeNo("e2", 1)).size());
    assertEquals(1, home.countLoggedByCustomer(1));
    assertEquals(jdoe.getOid(), ((Long) home.findByLogonName("jd", 1).nextElement()).longValue());
    assertEquals(1, Collections.list(home.findLoggedByCustomer(1)).size());
    assertEquals(2, Collections.list(home.findByLogonName("", 1)).size());
    int all = Collections.list(home.findAll()).size();
    assertTrue(all >= 2);
    assertEquals(all, home.deleteAll());
    assertEquals(0, home.countByCustomer(1));
  }

  @Test
  public void licenseUsersAndTargetsAreSetReplacedAndCleared() throws Exception {
    sql("INSERT INTO adm.component (id, name, version, os_name) VALUES (500, 'Editor', '2.0', 'Linux')");
    EntitlementHome entitlements = new EntitlementHome();
    assertFalse(entitlements.checkExistence(500, 1));
    Entitlement entitlement = entitlements.create(500, 1);
    assertEquals(entitlement.getOid(), entitlements.findByComponentCustomer(500, 1));
    User ann = new User("E1", "Ann", 1);
    ann.setLogonName("ann");
    ann.save();
    User bob = new User("E2", "Bob", 1);
    bob.setLogonName("bob");
    bob.save();
    Division division = new Division("Plant", null, 1);
    division.save();

    License license = new License();
    license.setEntitlementOid(entitlement.getOid());
    license.setCapacityType(0);
    license.setHardStop(true);
    license.setStartDate(new Date(0));
    license.setExpirationDate(new java.sql.Date(86399000L));
    license.setQuantity(5);
    license.setTargetType(2);
    license.setUsers(new long[] {ann.getOid()});
    license.setTargets(new long[] {division.getOid()});
    license.save();

    License loaded = new License();
    loaded.load(license.getOid());
    assertEquals(500L, loaded.getComponentOid());
    assertEquals(1L, loaded.getCustomerOid());
    assertTrue(loaded.getHardStop());
    assertEquals(86399000L, loaded.getExpirationDate().getTime());
    SelectionBuilder builder = new SelectionBuilder();
    assertEquals("ann", ((Selection) builder.getLicenseUsers(license.getOid(), 0).get(0)).getText());
    assertEquals("bob", ((Selection) builder.getNotLinkedUsers("", license.getOid(), 1, 0).get(0)).getText());
    assertEquals(1, builder.getNotLinkedUsers("", license.getOid(), 1, 0).size());
    assertEquals("Plant", ((Selection) builder.getLicenseTargets(2, license.getOid(), 0).get(0)).getText());
    assertError(2005, ann);
    assertError(2005, division);
    assertError(2005, entitlement);

    // An update that does not set the users keeps them; targets set to null are cleared.
    loaded.setTargetType(1);
    loaded.setTargets(null);
    loaded.save();
    assertEquals(1, builder.getLicenseUsers(license.getOid(), 0).size());
    assertTrue(builder.getLicenseTargets(2, license.getOid(), 0).isEmpty());
    loaded.setUsers(new long[] {bob.getOid()});
    loaded.save();
    assertEquals(bob.getOid(), ((Selection) builder.getLicenseUsers(license.getOid(), 0).get(0)).getOid());

    loaded.delete();
    assertNull(sql("SELECT user_id FROM adm.license_user"));
    entitlement.delete();
    division.delete();
  }

  @Test
  public void selectionListsFilterByVendorPlatformInitialsAndMax() throws Exception {
    sql("INSERT INTO adm.vendor (id, name) VALUES (10, 'Acme')");
    sql("INSERT INTO adm.vendor (id, name) VALUES (11, 'Bolt')");
    sql("INSERT INTO adm.component (id, name, version, os_name, vendor_id) VALUES (601, 'acme db', '7', 'Linux', 10)");
    sql("INSERT INTO adm.component (id, name, version, os_name, vendor_id) VALUES (602, 'acme web', NULL, 'AIX', 10)");
    sql("INSERT INTO adm.component (id, name, version, os_name, vendor_id) VALUES (603, 'Acme Tools', '1', 'Linux', 11)");
    SelectionBuilder builder = new SelectionBuilder();
    assertEquals("Acme", ((Selection) builder.getVendors().get(0)).getText());

    List acme = builder.getComponents(new long[] {10}, null, "ACME", 0);
    assertEquals(2, acme.size());
    assertEquals("acme db 7", ((Selection) acme.get(0)).getText());
    assertEquals("acme web", ((Selection) acme.get(1)).getText());
    assertEquals(602L, ((Selection) builder.getComponents(new long[] {10}, new String[] {"AIX"}, null, 0).get(0)).getOid());
    assertEquals(1, builder.getComponents(null, new String[] {"Linux"}, "acme", 1).size());

    Division east = new Division("East", null, 1);
    east.save();
    Division west = new Division("West", null, 1);
    west.save();
    new Agent("alpha", "Linux", "", 0, east.getOid(), true).save();
    new Agent("beta", "Linux", "", 0, west.getOid(), true).save();
    new Agent("alto", "Linux", "", 0, west.getOid(), true).save();
    assertEquals(3, builder.getAgents(1, null, null, 0).size());
    List westA = builder.getAgents(1, new long[] {west.getOid()}, "a", 0);
    assertEquals(1, westA.size());
    assertEquals("alto", ((Selection) westA.get(0)).getText());
    assertTrue(builder.getAgents(2, null, null, 0).isEmpty());
  }

  @Test
  public void customersAndTheirAdministrators() throws Exception {
    Customer customer = new Customer("Globex", "second customer");
    customer.save();
    assertTrue(new CustomerHome().checkExistence("Globex"));
    Administrator admin = new Administrator("jane");
    admin.setEmailAddress("jane@example.com");
    admin.save();
    assertTrue(new AdministratorHome().checkExistence("jane"));
    admin.addCustomer(customer.getOid(), 1);
    Administrator loaded = new Administrator();
    loaded.load(new AdministratorHome().findByLogonName("jane"));
    assertEquals("jane@example.com", loaded.getEmailAddress());
    assertEquals(customer.getOid(), ((Long) new CustomerHome().findByAdministrator(loaded.getOid()).nextElement()).longValue());

    Division division = new Division("HQ", null, customer.getOid());
    division.save();
    assertError(2005, customer);
    division.delete();
    customer.delete();
    assertFalse(new CustomerHome().findByAdministrator(loaded.getOid()).hasMoreElements());
    loaded.delete();
    assertFalse(new AdministratorHome().checkExistence("jane"));
  }

  @Test
  public void catalogImportTouchKeepsRelationsAndPurgesStaleOnes() throws Exception {
    sql("INSERT INTO adm.module (id, name, size, os_name) VALUES (700, 'a.exe', 1, 'Windows')");
    sql("INSERT INTO adm.comp_mod_rel (component_id, module_id) VALUES (601, 700)");
    sql("INSERT INTO adm.comp_mod_rel (component_id, module_id) VALUES (602, 700)");
    Thread.sleep(20);
    // The statements of ImportCatalog's CompMod, as it runs them.
    Timestamp start = (Timestamp) sql("SELECT CURRENT TIMESTAMP - CURRENT TIMEZONE FROM sysibm.sysdummy1");
    assertTrue(((Timestamp) sql("SELECT last_modified FROM adm.comp_mod_rel WHERE component_id = 601")).before(start));
    sql("UPDATE adm.comp_mod_rel SET component_id = component_id WHERE component_id = 601 AND module_id = 700");
    sql("UPDATE adm.module SET id = id WHERE id = 700");
    assertFalse(((Timestamp) sql("SELECT last_modified FROM adm.module WHERE id = 700")).before(start));
    sql("DELETE FROM adm.comp_mod_rel WHERE last_modified < '" + start + "'");
    assertEquals(1L, ((Number) sql("SELECT COUNT(*) FROM adm.comp_mod_rel")).longValue());
    assertNotNull(sql("SELECT module_id FROM adm.comp_mod_rel WHERE component_id = 601"));
  }
}
