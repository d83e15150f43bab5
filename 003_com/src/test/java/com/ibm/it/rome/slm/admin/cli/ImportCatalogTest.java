/*
 * Runs the catalog import command in a child JVM that uses this test's class path. The child's
 * working folder holds catalog.dat, and every run within one test shares a single database folder.
 * The helper returns the child's exit code and its combined output. The test keeps its own JDBC
 * connection to that database, to seed rows before an import and to inspect tables after it. The
 * steps run in order: a first import, an identical repeat, a changed catalog, and a repeat of the
 * changed one.
 */
package com.ibm.it.rome.slm.admin.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ImportCatalog's main() in its own JVM, in a folder holding catalog.dat, on a fresh database. */
public class ImportCatalogTest {

  /**
   * An instance rule, so each test gets its own root and a fresh database under root/db.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Catalog text as the command reads it. XML header attributes carry the version and admin id,
   * and CSV-like rows sit between tags, with doubled quotes inside quoted fields. Empty fields end
   * up as NULL, as the later checks show for vendor 2's web site. Vendor 1 has a comma inside
   * quotes, and component 200 names 100 as its parent.
   */
  static final String CATALOG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE IBMSoftwareCatalog>\n"
      + "<IBMSoftwareCatalog\n  Description=\"Catalog\"\n  Version=\"1.1\"\n  Timestamp=\"2002-10-01-12.00.00.000000\"\n"
      + "  AdminId=\"ADMIN01\">\n<Vendors>\n1,\"Acme, Inc.\",\"http://acme.example\"\n2,\"Widget \"\"Works\"\"\",\n</Vendors>\n"
      + "<Components>\n<Component>\n100,\"Acme DB\",\"7.2\",\"Windows\",10,\"product\",1,\"Database\",1,,\"ACME-DB\"\n"
      + "<Module>500,\"acmedb.exe\",1024,\"Windows\"</Module>\n<Module>501,\"acmesys.dll\",2048,\"Windows\"</Module>\n</Component>\n"
      + "<Component>\n200,\"Widget\",\"1.0\",\"Linux\",10,\"product\",2,\"\",2,100,\n"
      + "<Module>502,\"widget\",4096,\"Linux\"</Module>\n</Component>\n</Components>\n</IBMSoftwareCatalog>\n";

  /**
   * Returns {exit code, output}. A null catalog leaves the folder without catalog.dat. Stderr is
   * merged into stdout and read to the end before waitFor, so a full pipe cannot stall the child.
   */
  private String[] importCatalog(String catalog) throws Exception {
    File dir = tmp.newFolder();
    if (catalog != null)
      Files.write(new File(dir, "catalog.dat").toPath(), catalog.getBytes(StandardCharsets.UTF_8));
    // The child gets slm.root from this JVM and a database and trace file under the test root. Its
    // working folder is the new folder, so a relative catalog.dat resolves there.
    Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
        "-Dslm.root=" + System.getProperty("slm.root"), "-Dslm.db.dir=" + new File(tmp.getRoot(), "db"),
        "-Dslm.trace=" + new File(tmp.getRoot(), "trace.log"), ImportCatalog.class.getName())
        .directory(dir).redirectErrorStream(true).start();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    InputStream in = p.getInputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) != -1;)
      out.write(buf, 0, n);
    return new String[] {String.valueOf(p.waitFor()), out.toString()};
  }

  /** A connection of the test's own, held open while the imports run in other processes. */
  private Connection connect() throws Exception {
    // slm.db.dir points at the import's database only while the driver is loaded and the
    // connection opens, and is restored right after.
    String saved = System.setProperty("slm.db.dir", new File(tmp.getRoot(), "db").getPath());
    try {
      Class.forName("stub.jdbc.H2Db2Driver");
      return DriverManager.getConnection("jdbc:db2:slmadm");
    } finally {
      System.setProperty("slm.db.dir", saved);
    }
  }

  /**
   * Flattens every row into one string, columns joined by "," and rows by ";". A SQL NULL prints
   * as "null", so rows (1,a) and (2,NULL) give "1,a;2,null".
   */
  private static String query(Statement st, String sql) throws Exception {
    ResultSet rs = st.executeQuery(sql);
    StringBuffer b = new StringBuffer();
    while (rs.next())
      for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
        b.append(i > 1 ? "," : rs.getRow() > 1 ? ";" : "").append(rs.getString(i));
    return b.toString();
  }

  @Test
  public void importsUpdatesAndRemovesStaleRelations() throws Exception {
    Connection con = connect();
    Statement st = con.createStatement();
    // Two files recorded as unknown; the import clears a row once a catalog module describes it.
    st.execute("INSERT INTO adm.unknown(name, size, os_name) VALUES ('ACMEDB.EXE', 1024, 'Windows'), ('WIDGET', 4096, 'Linux')");

    String[] r = importCatalog(CATALOG);
    // The output is the assertion message, so a nonzero exit shows what the command printed.
    assertEquals(r[1], "0", r[0]);
    assertTrue(r[1], r[1].contains("Vendors:   2 read  2 new  0 updated\nProducts:  2 read  2 new  0 updated\n"
        + "Modules:   3 read  3 new  0 updated"));
    assertEquals("1,Acme, Inc.,http://acme.example;2,Widget \"Works\",null", query(st, "SELECT id, name, web_site FROM adm.vendor ORDER BY id"));
    assertEquals("100,10,null,ACME-DB;200,10,100,null", query(st, "SELECT id, level, component_id, ext_id FROM adm.component ORDER BY id"));
    // The Windows name matches without regard to case, the Linux one does not.
    assertEquals("WIDGET", query(st, "SELECT name FROM adm.unknown"));
    // The oid counters for components and modules end at the highest imported ids, 200 and 502.
    assertEquals("200;502", query(st, "SELECT last_id FROM adm.oid WHERE table_name IN ('adm.component', 'adm.module') ORDER BY 1"));

    // A repeat of the same catalog reads every row but counts none as new or updated.
    r = importCatalog(CATALOG);
    assertTrue(r[1], r[1].contains("Vendors:   2 read  0 new  0 updated\nProducts:  2 read  0 new  0 updated\n"
        + "Modules:   3 read  0 new  0 updated"));

    // A license on component 100, a renamed vendor and a removed module.
    st.execute("INSERT INTO adm.license(id, entitlement_id, component_id, customer_id, capacity_type, hard_stop,"
        + " multi_instance, quantity, target_type, threshold) VALUES (1, 1, 100, 1, 0, 0, 0, 1, 2, 0)");
    // Renaming vendor 1 gives one vendor update, and dropping module 501 leaves 2 modules read.
    // Component 100 now has a license and is counted as the one updated product, with its level
    // moving from 10 to 4.
    String changed = CATALOG.replace("Acme, Inc.", "Acme Corp").replace("<Module>501,\"acmesys.dll\",2048,\"Windows\"</Module>\n", "");
    r = importCatalog(changed);
    assertTrue(r[1], r[1].contains("Vendors:   2 read  0 new  1 updated\nProducts:  2 read  0 new  1 updated\n"
        + "Modules:   2 read  0 new  0 updated"));
    assertEquals("Acme Corp", query(st, "SELECT name FROM adm.vendor WHERE id = 1"));
    assertEquals("4", query(st, "SELECT level FROM adm.component WHERE id = 100"));
    // The relation from component 100 to the dropped module 501 is gone; the other relations stay.
    assertEquals("100,500;200,502", query(st, "SELECT component_id, module_id FROM adm.comp_mod_rel ORDER BY 1, 2"));

    // The licensed component keeps level 4 and is not rewritten again.
    r = importCatalog(changed);
    // Running the changed catalog again updates no product, so the catalog's level 10 does not
    // replace level 4.
    assertTrue(r[1], r[1].contains("Products:  2 read  0 new  0 updated"));
    con.close();
  }

  @Test
  public void refusesWrongCatalogs() throws Exception {
    // Each of these runs exits with code 1 and prints an error: for a version other than 1.1, for
    // an admin id other than the database's, and for a missing catalog.dat.
    String[] r = importCatalog(CATALOG.replace("Version=\"1.1\"", "Version=\"2.0\""));
    assertEquals("1", r[0]);
    assertTrue(r[1], r[1].contains("Error: the catalog version is not supported"));
    r = importCatalog(CATALOG.replace("ADMIN01", "OTHER"));
    assertEquals("1", r[0]);
    assertTrue(r[1], r[1].contains("Error: the catalog was made for another administration server"));
    r = importCatalog(null);
    assertEquals("1", r[0]);
    assertTrue(r[1], r[1].contains("catalog.dat (No such file or directory)"));
  }
}
