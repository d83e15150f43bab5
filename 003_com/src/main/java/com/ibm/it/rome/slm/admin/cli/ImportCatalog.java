/*
 * Imports a catalog file of vendors, components and modules into database tables, inserting rows
 * whose id is new and rewriting rows whose stored values differ. main loads connection settings
 * from two properties files and opens one connection with auto-commit off. Every nested helper
 * class prepares its statements on that connection through the static con field. After checking
 * the file header's version and admin id against adm.control, main streams the vendor section
 * through Vendor, then the components section through Component, Module and CompMod, committing
 * periodically. CompMod records a start time when built, so terminate can remove component–module
 * relations not refreshed during the run; static counters raised by the save methods feed the
 * closing summary.
 */
package com.ibm.it.rome.slm.admin.cli;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.runtime.cli.Command;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Properties;

/**
 *  Imports the software catalog file (catalog.dat) into the database.
 */
public class ImportCatalog extends Command {

  // ------------
  // Constants
  // ------------
  private static final String COPYRIGHT          = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
  /**
   * Section markers are compared with equals against trimmed lines, so in catalog.dat each marker
   * must stand alone on its own line.
   */
  private static final String OPEN1_TAG          = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
  private static final String OPEN2_TAG          = "<!DOCTYPE IBMSoftwareCatalog>";
  /**
   * This marker has no closing '>' because the header's attributes follow on later lines; fileGoto
   * still needs a line that equals it exactly after trimming.
   */
  private static final String CATALOG_OPEN_TAG   = "<IBMSoftwareCatalog";
  private static final String CATALOG_CLOSE_TAG  = "</IBMSoftwareCatalog>";
  private static final String DESCRIPTION_TAG    = "Description";
  private static final String DESCRIPTION_OUT    = "  " +
                                                   DESCRIPTION_TAG + "=\"IBM Tivoli License Manager - Software Catalog\"";
  private static final String COPYRIGHT_TAG      = "Copyright";
  private static final String COPYRIGHT_OUT      = "  " +
                                                   COPYRIGHT_TAG + "=\"(C) COPYRIGHT International Business Machines Corp. 2001 - 2002\"";
  private static final String VERSION_TAG        = "Version";
  private static final String VERSION_OUT        = "  " +
                                                   VERSION_TAG + "=\"1.0\"";
  private static final String TIMESTAMP_TAG      = "Timestamp";
  private static final String ADMIN_ID_TAG       = "AdminId";
  private static final String VENDORS_OPEN_TAG  = "<Vendors>";
  private static final String VENDORS_CLOSE_TAG = "</Vendors>";
  private static final String COMPONENTS_OPEN_TAG = "<Components>";
  private static final String COMPONENTS_CLOSE_TAG = "</Components>";
  private static final String COMPONENT_OPEN_TAG = "<Component>";
  private static final String COMPONENT_CLOSE_TAG = "</Component>";
  private static final String MODULE_OPEN_TAG = "<Module>";
  private static final String MODULE_CLOSE_TAG = "</Module>";
  private static final String UNKNOWN_OPEN_TAG = "<UnknownFiles>";
  private static final String UNKNOWN_CLOSE_TAG = "</UnknownFiles>";

  // ------------
  // Data Members
  // ------------
  static String              dbname     = null;
  static String              username   = null;
  static String              password   = null;
  static Connection          con        = null;
  static HeaderInfo          headerInfo = new HeaderInfo();
  static String              adminId;
  static String              catalogUpdate;
  /**
   * The num* totals count records read from the file, while the inserted and updated counters rise
   * only inside the save methods, so a record matching its stored row counts as read only: 10
   * vendors read, 3 new and 2 changed leave 5 untouched.
   */
  static int                 numVendors = 0;
  static int                 numUpdatedVendors  = 0;
  static int                 numInsertedVendors = 0;
  static int                 numComponents = 0;
  static int                 numUpdatedComponents  = 0;
  static int                 numInsertedComponents = 0;
  static int                 numModules = 0;
  static int                 numUpdatedModules  = 0;
  static int                 numInsertedModules = 0;

  /**
   * @param  input          Input stream
   * @param  end            Where to end search
   * @exception IOException Error reading from input
   */
  private static void fileGoto(BufferedReader input, String end) throws IOException
  {
    // Lines are read and dropped until one equals end after trimming; that line is consumed too,
    // so the caller's next readLine returns the line after the marker. If end never appears,
    // readLine returns null at end of stream and trim throws NullPointerException, which reaches
    // the caller's handler.
    String line = "";
    // Move the file forward to the 'end' string.
    while(true) {
      line = input.readLine().trim();
      if(line.equals(end))
        break;
    }
  }

  /**
   * @param  args           Array of command line args.
   */
  public static void main(String args[])
  {
    // The vendor loop leaves line holding the vendors close tag, which is what lets the components
    // loop condition start out true.
    String line = "";
    Properties dbProperties = new Properties();
    Properties pwdProperties = new Properties();
    try {
       // Both files are looked up in SlmRoot's configuration directory; failing to open or load
       // either one exits with status 1 before any database work.
       FileInputStream dbSource = new FileInputStream(SlmRoot.getInstance().getConfFileLocation() + "db.properties");
       FileInputStream pwdSource = new FileInputStream(SlmRoot.getInstance().getConfFileLocation() + "passwd.properties");
       dbProperties.load(dbSource);
       pwdProperties.load(pwdSource);
       dbSource.close();
       pwdSource.close();
    }

    catch(Exception e)
    {
       System.err.println(getResource("propertiesLoadError"));
       e.printStackTrace();
       System.exit(1);
    }

    //
    // Create a new instance of the driver class
    //
    try {
       // Instantiating the driver class named by jdbcDriver registers it with DriverManager, which
       // getConnection below depends on.
       Class.forName(dbProperties.getProperty("jdbcDriver")).newInstance();
    }
    catch (Exception e ) {
       e.printStackTrace();
       System.exit(1);
    }

    // Read database name, user and password from the properties.

    dbname = dbProperties.getProperty("dbName");
    username = dbProperties.getProperty("dbUser");
    // The stored dbPassword value is passed through EncryptionAlgorithm.decrypt in "Base64" mode
    // before it is used to connect.
    password = EncryptionAlgorithm.decrypt(pwdProperties.getProperty("dbPassword"), "Base64");

    // Connect to the database server
    try {
      // The URL is the jdbcDb2UrlPrefix property followed directly by the database name. With
      // auto-commit off, nothing written later persists until an explicit commit.
      con = DriverManager.getConnection(dbProperties.getProperty("jdbcDb2UrlPrefix") +
                                        dbname, username, password);

      // Turn on transactions

      con.setAutoCommit(false);
      System.out.println("\n" + getResource("impcat.connected"));

      // Get required adm.control values

      Statement stmtControlDataSelect = con.createStatement();
      // Only the first row of each query is read. adminId is compared with the header's AdminId
      // below, so a catalog imports only into the database whose ADMIN_ID matches.
      ResultSet rs = stmtControlDataSelect.executeQuery("SELECT value FROM adm.control WHERE name='ADMIN_ID'");
      rs.next();
      adminId = rs.getString(1);
      // Executing the statement again closes the previous ResultSet under JDBC rules, so only the
      // second one needs an explicit close.
      rs = stmtControlDataSelect.executeQuery("SELECT value FROM adm.control WHERE name='CATALOG_UPDATE'");
      rs.next();
      catalogUpdate = rs.getString(1);
      rs.close();
      stmtControlDataSelect.close();
    }
    catch(SQLException e) {
      // Any SQL failure during connect or the control lookups prints the error code and message
      // and exits with status 1.
      System.out.println("");
      System.out.println(e.getErrorCode() + " - " + e.getMessage());
      System.exit(1);
    }

    try {

      // catalog.dat is opened relative to the current working directory and decoded as UTF-8.
      BufferedReader input = new BufferedReader(new InputStreamReader(new FileInputStream("catalog.dat"), "UTF8"));

      // Get header information.

      System.out.println(getResource("impcat.readingHeader"));
      // readHeader consumes lines through the header's last attribute line, leaving the stream
      // just past the header for the fileGoto calls below.
      boolean versionCheckRet = readHeader(input, headerInfo);
      if(!versionCheckRet) {
        System.out.println(getResource("impcat.CatVersionCheckFailed"));
        System.exit(1);
      }
      System.out.println(getResource("impcat.CatVersionCheckOK"));
      // A mismatched or absent AdminId stops the run before any catalog row is written.
      if(!adminId.equals(headerInfo.adminId)){
         System.out.println("");
         System.out.println(getResource("impcat.AdminSrvChkFailed"));
         System.exit(1);
      }
      System.out.println(getResource("impcat.AdminSrvChkOk"));

      // Read vendor section

      System.out.println(getResource("impcat.importingVendors"));
      Vendor vendor = new Vendor();
      // Each line between the vendors tags is one vendor record. A dot is printed every 100
      // vendors, and all vendor changes are committed together after the loop.
      fileGoto(input, VENDORS_OPEN_TAG);
      line = input.readLine().trim();
      while(!line.equals(VENDORS_CLOSE_TAG)) {
        vendor.get(line);
        vendor.save();
        numVendors++;
        if ((numVendors % 100) == 0)
          System.out.print(".");
        line = input.readLine().trim();
      }

      // Vendors are committed before components are read, so a later failure does not undo them.
      con.commit();
      System.out.println();
      System.out.println(getResource("impcat.importingProducts"));

      // Read component and module sections

      Component component = new Component();
      Module module = new Module();
      CompMod compmod = new CompMod();
      // The outer loop skips lines until a component open tag. Inside a block, the first line is
      // the component record and each following line up to the close tag is one module. For
      // example, an open tag, a component line, two module lines and a close tag yield one
      // component, two modules and two relations.
      fileGoto(input, COMPONENTS_OPEN_TAG);
      while (!line.equals(COMPONENTS_CLOSE_TAG)) {
        line = input.readLine().trim();
        if(line.equals(COMPONENT_OPEN_TAG)) {
          line = input.readLine().trim();
          // The module loop always ends on the close tag, making this condition false, so each
          // block yields exactly one component.
          while(!line.equals(COMPONENT_CLOSE_TAG)) {
            component.get(line);
            component.save();
            numComponents++;
            if((numComponents % 50) == 0)
              System.out.print(".");
            // Remaining lines up to the component close tag are its modules
            line = input.readLine().trim();
            while(!line.equals(COMPONENT_CLOSE_TAG)) {
              // The wrapping tags are cut off by length: the open tag is 8 characters and the
              // close tag 9, so for a 30-character line substring(8, 21) keeps the 13 characters
              // between them. Both tags must sit exactly at the ends of the trimmed line.
              module.get(line.substring(MODULE_OPEN_TAG.length(), line.length() - MODULE_CLOSE_TAG.length()));
              module.save();
              numModules++;
              // The relation takes the ids of the component and module just saved, so it must
              // follow both save calls.
              compmod.setComponentId(component.getId());
              compmod.setModuleId(module.getId());
              compmod.save();
              line = input.readLine().trim();
            }
            // A commit happens after every 50th component, once its modules and relations are
            // saved, so each commit ends on a block boundary; the remainder is committed after
            // terminate.
            if((numComponents % 50) == 0)
              con.commit();
          }
        }
      }

      // Terminate remaining comp_mod_rels

      System.out.println();
      System.out.println(getResource("impcat.UpdatingTimestamps"));
      // This must come after the whole components section, since every relation not saved during
      // this run is treated as stale and deleted.
      compmod.terminate();

      con.commit();
      // Closing the connection closes its statements too.
      con.close();
      input.close();

      // Done

      System.out.println();
      // The summary prints read, new and updated counts for vendors, components and modules.
      System.out.println("\n\n" + getResource("impcat.catalogImportSuccessful"));
      System.out.print(getResource("impcat.Vendors"));
      System.out.print("  " + numVendors + getResource("impcat.Read"));
      System.out.print("  " + numInsertedVendors + getResource("impcat.New"));
      System.out.println("  " + numUpdatedVendors + getResource("impcat.Updated"));
      System.out.print(getResource("impcat.Products"));
      System.out.print("  " + numComponents + getResource("impcat.Read"));
      System.out.print("  " + numInsertedComponents + getResource("impcat.New"));
      System.out.println("  " + numUpdatedComponents + getResource("impcat.Updated"));
      System.out.print(getResource("impcat.Modules"));
      System.out.print("  " + numModules + getResource("impcat.Read"));
      System.out.print("  " + numInsertedModules + getResource("impcat.New"));
      System.out.println("  " + numUpdatedModules + getResource("impcat.Updated"));
      System.out.println("");

      return;
    }
    catch (Exception e) {
      e.printStackTrace();
      System.out.println("");
      System.out.println("\n"+e.getMessage());
      System.exit(1);
    }
  }

  /**
   * @param  filename       Name of file to open.
   * @return                Reference to buffered reader stream.
   */
  private static BufferedReader openFile(String filename) throws Exception
  {
    // Open the input stream from the file.

    File input = new File(filename);
    // The caller owns the returned reader and must close it.
    InputStreamReader reader = new InputStreamReader(new FileInputStream(input), "UTF-8");
    return new BufferedReader(reader);
  }

  /**
   * @param  input          Input stream.
   * @param  h              HeaderInfo object to be filled with element data.
   * @return                true if the catalog version is supported.
   */
  private static boolean readHeader(BufferedReader input, HeaderInfo h)
  {
    // After the open marker, each line holds one attribute, and its value is the text between the
    // first and last double quote: Version="1.1" gives 1.1.
    try {
      // Move to the catalog header marker.
      fileGoto(input, CATALOG_OPEN_TAG);
      String line = input.readLine().trim();
      // The loop stops on the first line ending in a quote followed by '>', the one that closes
      // the tag. Only that line is tested for AdminId, so AdminId must be the last attribute for
      // the admin check to pass.
      while(!line.endsWith("\">")) {
        if(line.startsWith(TIMESTAMP_TAG))
          h.timestamp = line.substring((line.indexOf('\"') + 1), line.lastIndexOf('\"'));
        else if(line.startsWith(VERSION_TAG))
          h.version   = line.substring((line.indexOf('\"') + 1), line.lastIndexOf('\"'));
        else if(line.startsWith(DESCRIPTION_TAG))
          h.description   = line.substring((line.indexOf('\"') + 1), line.lastIndexOf('\"'));
        line = input.readLine().trim();
      }
      if (line.startsWith(ADMIN_ID_TAG))
        h.adminId   = line.substring((line.indexOf('\"') + 1), line.lastIndexOf('\"'));

      // Only versions 1.0 and 1.1 are accepted. A missing Version leaves h.version null, equals
      // then throws, and the catch returns false, as it does for any read error.
      if(h.version.equals("1.1") || (h.version.equals("1.0")))
        return (true);
      else
        return false;
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }
  /**
   *  Class for storing relevant information from the catalog header.
   */
  public static class HeaderInfo
  {
    /**
     * Each field holds the raw text between the quotes, or stays null when its attribute is
     * absent.
     */
    public String timestamp;
    public String version;
    public String description;
    public String adminId;
  }


  /**
   *  Class for handling module database operations
   */
  static class Module
  {
    /**
     * The statements are prepared once and reused for every module; the old_* fields hold the
     * stored row for the change check.
     */
    PreparedStatement          stmtSelect = null;
    PreparedStatement          stmtInsert = null;
    PreparedStatement          stmtUpdate = null;
    PreparedStatement          stmtDeleteUnknown = null;
    ResultSet                  rs                = null;
    long                       id;
    String                     name;
    long                       size;
    String                     os_name;
    String                     old_name;
    long                       old_size;
    String                     old_os_name;

    Module()
    {
      try {
        stmtSelect = con.prepareStatement("SELECT name, size, os_name FROM adm.module WHERE id = ?");
        stmtInsert = con.prepareStatement("INSERT INTO adm.module(id,name,size,os_name) VALUES(?,?,?,?)");
        stmtUpdate = con.prepareStatement("UPDATE adm.module SET name = ?,size = ?,os_name = ? WHERE id = ?");
        // This delete matches rows with the same size and os_name and either the identical name
        // or, only when os_name is 'Windows', a case-insensitive match against the name cast to
        // varchar(254). A new Windows module SETUP.EXE of size 1024 removes an unknown setup.exe
        // of size 1024.
        stmtDeleteUnknown = con.prepareStatement("DELETE FROM adm.unknown WHERE size = ? AND os_name = ? AND (name = ? OR(ucase(name) = ucase(cast(? as varchar(254))) AND os_name='Windows'))");
      }
      catch (SQLException e) {
        System.out.println();
        System.out.println(e.getErrorCode() + "  " + e.getMessage());
        System.exit(1);
      }
    }

    void get(String line)
    {
      // Fields are taken in order: id, name, size, os_name.
      DbStringTokenizer st = new DbStringTokenizer(line);
      id      = st.nextLongToken();
      name    = st.nextStringToken();
      size    = st.nextLongToken();
      os_name = st.nextStringToken();
    }

    long getId()
    {
      return id;
    }

    void save()
    {
      // A lookup by id decides between insert and update. An existing row whose name, size and
      // os_name all match is left alone and counted nowhere.
      boolean insert = true;
      try {
        // See if row already exists, if so, get old values

        stmtSelect.setLong(1, id);
        rs = stmtSelect.executeQuery();
        if (rs.next()) {
          insert = false;
          old_name = rs.getString("name");
          old_size = rs.getLong("size");
          old_os_name = rs.getString("os_name");
        }
        rs.close();

        // Only newly inserted modules clear matching adm.unknown rows; updates leave that table as
        // it is.
        if(insert) {
          // New row, insert everything
          stmtInsert.setLong(1, id);
          stmtInsert.setString(2, name);
          stmtInsert.setLong(3, size);
          stmtInsert.setString(4, os_name);
          stmtInsert.execute();
          numInsertedModules++;
          stmtDeleteUnknown.setLong(1, size);
          stmtDeleteUnknown.setString(2, os_name);
          stmtDeleteUnknown.setString(3, name);
          stmtDeleteUnknown.setString(4, name);
          stmtDeleteUnknown.execute();
        }
        else if (!CliHelper.stringCompare(old_name, name)
              || old_size != size
              || !CliHelper.stringCompare(old_os_name, os_name)) {

          // Row exists, update any column which has changed
          stmtUpdate.setString(1, name);
          stmtUpdate.setLong(2, size);
          stmtUpdate.setString(3, os_name);
          stmtUpdate.setLong(4, id);
          stmtUpdate.execute();
          numUpdatedModules++;
        }
      }
      catch (SQLException e) {
        // A failing module ends the run with its id printed, and the code commits nothing after
        // this point.
        System.out.println("\n" + getResource("impcat.moduleImportError") + "(ID:" + id + ")\n");
        System.out.println(e.getErrorCode() + "  " + e.getMessage());
        System.exit(1);
      }
    }
  }

  /**
   *  Class for handling vendor database operations
   */
  static class Vendor
  {
    Statement          stmt       = null;
    /**
     * These statements are prepared once in the constructor and reused for every vendor, so a
     * Vendor can only be created once con is open.
     */
    PreparedStatement  stmtSelect = null;
    PreparedStatement  stmtInsert = null;
    PreparedStatement  stmtUpdate = null;
    ResultSet          rs         = null;
    long               id;
    String             name;
    String             web_site;
    String             old_name;
    String             old_web_site;

    Vendor()
    {
      try {
        stmtSelect = con.prepareStatement("SELECT name, web_site FROM adm.vendor WHERE id = ?" );
        stmtInsert = con.prepareStatement("INSERT INTO adm.vendor(id, name, web_site) VALUES(?, ?, ?)");
        stmtUpdate = con.prepareStatement("UPDATE adm.vendor SET name = ?, web_site = ? WHERE id = ?");
      }
      catch (SQLException e) {
        System.out.println();
        System.out.println(e.getErrorCode() + "  " + e.getMessage());
        System.exit(1);
      }
    }

    /**
     * Take an input line representing a vendor record in the import stream, parse the line, and fill in object data.
     */
    void get(String line)
    {
      // Fields are taken in order: id, name, web_site.
      DbStringTokenizer st = new DbStringTokenizer(line);

      this.id       = st.nextLongToken();
      this.name     = st.nextStringToken();
      this.web_site = st.nextStringToken();
    }

    /**
     * Save vendor to the database, either by insert or update.
     */
    void save()
    {
      // A lookup by id decides the path: insert when absent, update both columns when either
      // differs by CliHelper.stringCompare, otherwise nothing.
      boolean insert = true;
      try {
        // See if vendor exists, if so, get current values.

        stmtSelect.setLong(1, id);
        rs = stmtSelect.executeQuery();
        if (rs.next()) {
          insert = false;
          old_name = rs.getString("name");
          old_web_site = rs.getString("web_site");
        }
        rs.close();

        if(insert) {
          // New row, insert everything
          stmtInsert.setLong(1, id);
          stmtInsert.setString(2, name);
          stmtInsert.setString(3, web_site);
          stmtInsert.execute();
          numInsertedVendors++;
        }
        else if (!CliHelper.stringCompare (old_name, name) || !CliHelper.stringCompare( old_web_site, web_site)) {
          // Row exists, update changed columns
          stmtUpdate.setString(1, name);
          stmtUpdate.setString(2, web_site);
          stmtUpdate.setLong(3, id);
          stmtUpdate.execute();
          numUpdatedVendors++;
        }
      }
      catch (SQLException e) {
        System.out.println("\n" + getResource("impcat.vendorImportError") + " (ID:" + id + ")\n");
        System.out.println(e.getErrorCode() + "  " + e.getMessage());
        System.exit(1);
      }
    }
  }

  /**
   *  Class for handling component database operations
   */
  static class Component
  {
    /**
     * stmtCheck counts adm.license rows that reference a component and feeds the level rule in
     * save.
     */
    PreparedStatement  stmtSelect = null;
    PreparedStatement  stmtInsert = null;
    PreparedStatement  stmtUpdate = null;
    PreparedStatement  stmtCheck  = null;
    ResultSet          rs         = null;
    long               id;
    String             name;
    String             version;
    String             os_name;
    long               level;
    String             type;
    int                category;
    String             description;
    long               vendor_id;
    /**
     * component_id is a Long so it can hold null, which save writes as SQL NULL; old_component_id
     * is built through CliHelper.getLong and compared with longCompare.
     */
    Long               component_id = new Long(0);
    String             ext_id;
    String             old_name;
    String             old_version;
    String             old_os_name;
    long               old_level;
    String             old_type;
    int                old_category;
    String             old_description;
    long               old_vendor_id;
    Long               old_component_id;
    String             old_ext_id;

    Component()
    {
      try {
        stmtSelect = con.prepareStatement("SELECT name,version,os_name,level,type,category,description,vendor_id,component_id,ext_id FROM adm.component WHERE id = ?");
        stmtInsert = con.prepareStatement("INSERT INTO adm.component(id,name,version,os_name,level,type,category,description,vendor_id,component_id,ext_id) VALUES(?,?,?,?,?,?,?,?,?,?,?)");
        stmtUpdate = con.prepareStatement("UPDATE adm.component SET name = ?,version = ?,os_name = ?,level = ?,type = ?,category = ?,description = ?,vendor_id = ?,component_id = ?,ext_id = ? WHERE id = ?");
        stmtCheck  = con.prepareStatement("SELECT COUNT(id)FROM adm.license WHERE component_id = ?");
      }
      catch (SQLException e) {
        System.out.println();
        System.out.println(e.getErrorCode() + "  " + e.getMessage());
        System.exit(1);
      }
    }

    /**
     * Take an input line representing a component record in the import stream, parse the line, and fill in object data.
     */
    void get(String line)
    {
      // Fields are taken in order: id, name, version, os_name, level, type, category, description,
      // vendor_id, component_id, ext_id. category is narrowed from the long token with intValue.
      DbStringTokenizer st = new DbStringTokenizer(line);
      id           = st.nextLongToken();
      name         = st.nextStringToken();
      version      = st.nextStringToken();
      os_name      = st.nextStringToken();
      level        = st.nextLongToken();
      type         = st.nextStringToken();
      category     = st.nextLongToken().intValue();
      description  = st.nextStringToken();
      vendor_id    = st.nextLongToken();
      component_id = st.nextLongToken();
      ext_id       = st.nextStringToken();
    }

    /**
     * @return                Component Id.
     */
    long getId()
    {
      return this.id;
    }

    /**
     * Save component to the database, either by insert or update.
     */
    void save()
    {
      boolean insert = true;
      try {
        // See if component exists, if so, get current values.

        stmtSelect.setLong(1, id);
        rs = stmtSelect.executeQuery();
        if (rs.next()) {
          insert = false;
          old_name         = rs.getString("name");
          old_version      = rs.getString("version");
          old_os_name      = rs.getString("os_name");
          old_level        = rs.getLong("level");
          old_type         = rs.getString("type");
          old_category     = rs.getInt("category");
          old_description  = rs.getString("description");
          old_vendor_id    = rs.getLong("vendor_id");
          old_component_id = CliHelper.getLong(rs.getLong("component_id"));
          old_ext_id       = rs.getString("ext_id");
        }
        rs.close();

        // For existing components only, a file level of 10 becomes 4 when at least one license
        // references the component: 3 licenses store 4, none keeps 10. New components keep the
        // file's level. The change comes before the comparison, so a stored 4 against a file 10
        // with licenses counts as unchanged.
        if(!insert && level == 10) {
          // Components referenced by licenses get level 4 instead of 10
          stmtCheck.setLong(1, id);
          rs = stmtCheck.executeQuery();
          rs.next();
          if(rs.getInt(1) > 0)
            level = 4;
          rs.close();
        }

        // An existing row is rewritten in full only when at least one of the ten compared fields
        // differs; equal rows are skipped and not counted.
        if(insert) {
          // New row, insert everything

          stmtInsert.setLong(1, id);
          stmtInsert.setString(2, name);
          stmtInsert.setString(3, version);
          stmtInsert.setString(4, os_name);
          stmtInsert.setLong(5, level);
          stmtInsert.setString(6, type);
          stmtInsert.setInt(7, category);
          stmtInsert.setString(8, description);
          stmtInsert.setLong(9, vendor_id);
          // A null component_id is bound as a BIGINT SQL NULL, and any other value is unboxed to a
          // long.
          if (component_id == null)
            stmtInsert.setNull(10,Types.BIGINT);
          else
            stmtInsert.setLong(10, component_id);
          stmtInsert.setString(11, ext_id);

          stmtInsert.execute();
          numInsertedComponents++;
        }
        else if (!CliHelper.stringCompare(old_name, name)
              || !CliHelper.stringCompare(old_version, version)
              || !CliHelper.stringCompare(old_os_name, os_name)
              || old_level != level
              || !CliHelper.stringCompare(old_type, type)
              || old_category != category
              || !CliHelper.stringCompare(old_description, description)
              || old_vendor_id != vendor_id
              || !CliHelper.longCompare(old_component_id, component_id)
              || !CliHelper.stringCompare(old_ext_id, ext_id)) {

          // Row exists, update changed columns

          stmtUpdate.setString(1, name);
          stmtUpdate.setString(2, version);
          stmtUpdate.setString(3, os_name);
          stmtUpdate.setLong(4, level);
          stmtUpdate.setString(5, type);
          stmtUpdate.setInt(6, category);
          stmtUpdate.setString(7, description);
          stmtUpdate.setLong(8, vendor_id);
          if (component_id == null)
            stmtUpdate.setNull(9,Types.BIGINT);
          else
            stmtUpdate.setLong(9, component_id);
          stmtUpdate.setString(10, ext_id);
          stmtUpdate.setLong(11, id);
          stmtUpdate.execute();
          numUpdatedComponents++;
        }
      }
      catch (SQLException e) {
        // A failing component ends the run with its id printed, and nothing after it is committed
        // by the code.
        System.out.println("\n" + getResource("impcat.componentImportError") + "(ID:" + id + ")\n");
        System.out.println(e.getErrorCode() + "  " + e.getMessage());
        System.exit(1);
      }
    }
  }

  /**
   *  Class for handling relationships between component and module
   */
  static class CompMod
  {
    /**
     * component_id and module_id must be set through the setters before each save.
     */
    Statement          stmt             = null;
    PreparedStatement  stmtSelect       = null;
    PreparedStatement  stmtInsert       = null;
    PreparedStatement  stmtUpdate       = null;
    PreparedStatement  stmtUpdateModule = null;
    ResultSet          rs               = null;
    long               component_id;
    long               module_id;
    Timestamp          startTimestamp   = null;

    CompMod()
    {
      try {
        // stmtUpdate and stmtUpdateModule assign columns to themselves, so they change no data and
        // serve only to touch the row.
        stmtSelect = con.prepareStatement("SELECT component_id FROM adm.comp_mod_rel WHERE component_id = ? AND module_id = ?");
        stmtInsert = con.prepareStatement("INSERT INTO adm.comp_mod_rel(component_id, module_id) VALUES(?, ?)");
        stmtUpdate = con.prepareStatement("UPDATE adm.comp_mod_rel SET component_id = component_id WHERE component_id = ? AND module_id = ?");
        stmtUpdateModule = con.prepareStatement("UPDATE adm.module SET id = id WHERE id = ?");
        stmt = con.createStatement();

        // Get current time
        rs = stmt.executeQuery("SELECT CURRENT TIMESTAMP - CURRENT TIMEZONE FROM sysibm.sysdummy1");
        rs.next();
        startTimestamp = rs.getTimestamp(1);
        rs.close();
        stmt.close();
      }
      catch (SQLException e) {
        System.out.println();
        System.out.println(e.getErrorCode() + "  " + e.getMessage());
        System.exit(1);
      }
    }

    /**
     * Save comp_mod_rel to the database, either by insert or simple update
     * (Just update the primary key for existing relationship to cause a 'touch')
     */
    void save()
    {
      // Whether a relation exists is decided by the (component_id, module_id) pair alone.
      boolean insert = true;

      try {
        // See if the relationship exists.

        stmtSelect.setLong(1, component_id);
        stmtSelect.setLong(2, module_id);
        rs = stmtSelect.executeQuery();
        if (rs.next()) {
          insert = false;
        }
        rs.close();


        // A new relation also touches its module, while an existing one touches only the relation
        // row.
        if(insert) {
          // New row, insert what we have
          stmtInsert.setLong(1, component_id);
          stmtInsert.setLong(2, module_id);
          stmtInsert.execute();

          // Touch module table to update its last_modified ts
          stmtUpdateModule.setLong(1, module_id);
          stmtUpdateModule.execute();
        }
        else {
          // Touch row to update its last_modified ts
          stmtUpdate.setLong(1, component_id);
          stmtUpdate.setLong(2, module_id);
          stmtUpdate.execute();
        }
      }
      catch (SQLException e) {
        System.out.println("\n" + getResource("impcat.relationImportError") + "(component_id:" + component_id + ")\n");
        System.out.println(e.getErrorCode() + "  " + e.getMessage());
        System.exit(1);
      }
    }

    /**
     * Called just before save, with the id of the component whose block is being read.
     */
    void setComponentId(long component_id)
    {
      this.component_id = component_id;
    }
    void setModuleId(long module_id)
    {
      this.module_id = module_id;
    }

    /**
     * Relationships not touched by this import are older than the start timestamp:
     * touch their modules, delete those relationships, then record the catalog
     * update time and the new maximum ids.
     */
    void terminate()
    {
      try {
        // The order matters: modules are touched first, because the subquery finds them through
        // the stale relations that the next statement deletes. startTimestamp is embedded in the
        // SQL as its Timestamp.toString() text.
        stmt = con.createStatement();

        // Touch modules that belong to stale relationships
        stmt.executeUpdate("UPDATE adm.module SET id = id WHERE id IN "
                       + "(SELECT adm.comp_mod_rel.module_id FROM adm.comp_mod_rel "
                       + "WHERE last_modified < '" + startTimestamp + "')");

        // Delete stale relationships
        stmt.executeUpdate("DELETE FROM adm.comp_mod_rel WHERE last_modified < '" + startTimestamp + "'");

        // Record the catalog update time in the CATALOG_UPDATE field
        stmt.executeUpdate("UPDATE adm.control SET value = CURRENT TIMESTAMP - CURRENT TIMEZONE WHERE name = 'CATALOG_UPDATE'");

        // Update OID table with new max values
        stmt.executeUpdate("UPDATE adm.oid SET last_id = (SELECT max(id) FROM adm.module) WHERE table_name = 'adm.module'");
        // Like the module row above, the adm.oid entry for adm.component gets last_id set to the
        // table's current maximum id.
        stmt.executeUpdate("UPDATE adm.oid SET last_id = (SELECT max(id) FROM adm.component) WHERE table_name = 'adm.component'");
        stmt.close();
      }
      catch (SQLException e) {
        // Any SQL failure here exits with status 1 before the final commit in main.
        System.out.println("\n" + getResource("impcat.relationsImportError") + "\n");
        System.out.println(e.getErrorCode() + "  " + e.getMessage());
        System.exit(1);
      }
    }
  }
}
