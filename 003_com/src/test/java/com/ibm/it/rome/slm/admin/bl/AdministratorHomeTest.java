package com.ibm.it.rome.slm.admin.bl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The lookups that give a logged-on administrator its customers and role: what they find for
 * an unknown administrator or a customer it does not manage.
 */
public class AdministratorHomeTest {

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

  @Test
  public void unknownRowsAreObjectNotFound() throws Exception {
    try {
      new AdministratorHome().findByLogonName("nobody");
      fail("unknown administrator found");
    } catch (SlmException e) {
      assertEquals(2002, e.getErrorCode());
    }
    Administrator administrator = new Administrator();
    administrator.load(1);
    try {
      administrator.getProfile(99);
      fail("profile for a customer the administrator does not manage");
    } catch (SlmException e) {
      assertEquals(2002, e.getErrorCode());
    }
    assertFalse(new CustomerHome().findByAdministrator(99).hasMoreElements());
  }
}
