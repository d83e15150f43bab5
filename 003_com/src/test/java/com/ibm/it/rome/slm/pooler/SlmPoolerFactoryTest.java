/*
 * Starts the pooler factory on an empty folder and checks the result. The factory creates the
 * admin database file and fills the control table with the database version and admin id. After
 * the stored version is changed, a second start is refused and the pool is dropped. tearDown stops
 * the factory and restores slm.db.dir after each test.
 */
package com.ibm.it.rome.slm.pooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The server's database start on the admin install root: a new database gets the schema, and the
 * pool starts only when the database version is the server's.
 */
public class SlmPoolerFactoryTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Read when the instance is built, before the test changes the property.
   */
  private final String dbDir = System.getProperty("slm.db.dir");

  @After
  public void tearDown() {
    SlmPoolerFactory.terminate();
    System.setProperty("slm.db.dir", dbDir);
  }

  /**
   * Runs one statement. A query must return a row, and the value of its first column is returned;
   * an update returns null. The connection always goes back to the pool.
   */
  private static String control(ConnectionPooler pooler, String sql) throws Exception {
    Connection c = pooler.getConnection();
    try {
      Statement s = c.createStatement();
      if (!s.execute(sql))
        return null;
      ResultSet rs = s.getResultSet();
      assertTrue(rs.next());
      return rs.getString(1);
    } finally {
      pooler.releaseConnection(c);
    }
  }

  @Test
  public void startsOnNewDatabaseAndChecksItsVersion() throws Exception {
    System.setProperty("slm.db.dir", tmp.getRoot().getPath());
    // Calling terminate first drops a pool left by another test, so that initialize builds the
    // database in the new folder.
    SlmPoolerFactory.terminate();
    SlmPoolerFactory.initialize();

    // H2 keeps a database named slmadm in the file slmadm.mv.db.
    assertTrue(new java.io.File(tmp.getRoot(), "slmadm.mv.db").exists());
    ConnectionPooler pooler = SlmPoolerFactory.getConnectionPooler();
    assertNotNull(pooler);
    assertTrue(SlmPoolerFactory.isInternalImplementation());
    assertEquals("1.1.1", control(pooler, "SELECT value FROM adm.control WHERE name = 'DATABASE_VERSION'"));
    assertEquals("ADMIN01", control(pooler, "SELECT value FROM adm.control WHERE name = 'ADMIN_ID'"));

    // a database of another version is refused and the pool is dropped
    control(pooler, "UPDATE adm.control SET value = '1.1.0' WHERE name = 'DATABASE_VERSION'");
    try {
      // Initializing again with the changed version throws SlmException code 2806 in category 2,
      // and afterwards there is no pooler.
      SlmPoolerFactory.initialize();
      fail("wrong database version accepted");
    } catch (SlmException e) {
      assertEquals(2806, e.getErrorCode());
      assertEquals(2, e.getErrorCategory());
    }
    assertNull(SlmPoolerFactory.getConnectionPooler());
  }
}
