/*
 * Runs the administration screens end to end through ScreenPipeline on a copy of the install root
 * and a fresh database folder, with the seeded administrator logged on once for the class. Helpers
 * post screen requests and pull oids and session references out of the HTML with regular
 * expressions, so the checks depend on the exact markup of the pages. All tests share one database
 * and one administrator session, so each test creates customers and administrators under names of
 * its own.
 */
package com.ibm.it.rome.slm.admin.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.servlets.ScreenPipeline;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Rules of the customers, administrators and password screens, run through FrontEnd: unique customer names and administrator logon names, the customers
 * an administrator manages and may hand on, the old password check and the stored password, and
 * the refusal of actions outside the managed customers.
 */
public class AdministrationScreensTest {

  /**
   * As a class rule, the folder is created before start and deleted after stop; it holds both the
   * copied root and the database.
   */
  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  private static String admin;
  private static Path root;

  /** The install root is a copy, as the password file is written. */
  @BeforeClass
  public static void start() throws Exception {
    // slm.root must name an existing install root. Files.walk visits a directory before its
    // contents, so each directory is created before its files are copied in. The first path walked
    // is the source itself, which resolves to the empty root folder, and REPLACE_EXISTING lets the
    // copy replace it.
    Path source = new File(System.getProperty("slm.root")).toPath();
    root = tmp.newFolder("root").toPath();
    try (Stream<Path> files = Files.walk(source)) {
      for (Path p : (Iterable<Path>) files::iterator)
        Files.copy(p, root.resolve(source.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
    }
    // The property is pointed at the copy before the pipeline starts, so password changes write to
    // the copy.
    System.setProperty("slm.root", root.toString());
    ScreenPipeline.start(tmp.newFolder("db").getPath());
    // The returned user reference is the session every screen call of the seeded administrator
    // uses.
    admin = ScreenPipeline.logon();
  }

  @AfterClass
  public static void stop() throws Exception {
    ScreenPipeline.stop();
  }

  static String logon(String user, String password) throws Exception {
    // Posts the logon form and takes the userReference hidden field of the answer. A refused logon
    // has no such field and gives null, which is how the tests check that a password does not
    // work.
    Matcher m = Pattern.compile("name=\"userReference\" type=\"hidden\" value=\"(\\w+)\"")
        .matcher(ScreenPipeline.post("/logon", "userId=" + user + "&password=" + password));
    return m.find() ? m.group(1) : null;
  }

  /**
   * Fails with the whole page in the message when the pattern is missing; otherwise returns its
   * first group.
   */
  static String find(String regex, String html) {
    Matcher m = Pattern.compile(regex).matcher(html);
    assertTrue(regex + " in " + html, m.find());
    return m.group(1);
  }

  /** Creates an administrator as the seeded one; its oid. */
  static String createAdministrator(String logonName) throws Exception {
    // After creation, the oid is read from the option whose label is the logon name on the
    // administrators list.
    String page = ScreenPipeline.screen(admin, "HtmlAdministratorCreateSecond=x&LogonName=" + logonName
        + "&FirstName=F&MiddleName=&LastName=L&EmailAddress=e&Phone=1");
    assertTrue(page, page.contains("<b>" + logonName + "</b>: created."));
    return find("<option value=\"(\\d+)\">" + logonName + "<", ScreenPipeline.screen(admin, "HtmlAdministrators=x"));
  }

  static String administratorPage(String oid) throws Exception {
    // The list is requested first and then the second screen for the chosen oid, the order in
    // which a user reaches the detail page.
    ScreenPipeline.screen(admin, "HtmlAdministrators=x");
    return ScreenPipeline.screen(admin, "HtmlAdministratorsSecond=x&Administrator=" + oid);
  }

  @Test
  public void customerNamesAreUniqueAndTheCreatorManagesTheNewCustomer() throws Exception {
    String page = ScreenPipeline.screen(admin, "HtmlCustomerCreateSecond=x&Name=Alpha&Description=d");
    assertTrue(page, page.contains("<b>Alpha</b>: created."));
    page = ScreenPipeline.screen(admin, "HtmlCustomerCreateSecond=x&Name=Alpha&Description=other");
    // A second customer with the same name is refused even with another description.
    assertTrue(page, page.contains("<b>Alpha</b>: not created.") && page.contains("One with this name exists already."));
    String oid = find("<option value=\"(\\d+)\">Alpha<", ScreenPipeline.screen(admin, "HtmlCustomers=x"));
    // The new oid must also be among the welcome screen's options, which shows that the creating
    // administrator manages the new customer.
    find("<option value=\"(" + oid + ")\">Alpha<", ScreenPipeline.screen(admin, "HtmlWelcome=x"));
  }

  @Test
  public void administratorLogonNamesAreUniqueAndOnlyOwnCustomersAreHandedOn() throws Exception {
    String oid = createAdministrator("carl");
    String page = ScreenPipeline.screen(admin, "HtmlAdministratorCreateSecond=x&LogonName=carl&LastName=Other");
    assertTrue(page, page.contains("<b>carl</b>: not created.") && page.contains("One with this name exists already."));
    // A new administrator's first password is its logon name.
    assertNotNull("first password is the logon name", logon("carl", "carl"));

    // With no managed customer, the detail page offers no remove action. Adding customer 1 lists
    // Example Customer, oid 999 gives error 9902, and removing customer 1 takes the remove action
    // away again.
    assertFalse(administratorPage(oid).contains("HtmlAdministratorRemoveCustomer"));
    page = ScreenPipeline.screen(admin, "HtmlAdministratorAddCustomer=x&Administrator=" + oid + "&Customer=1");
    find("<select multiple name=\"Customer\"><option value=\"(1)\">Example Customer<", page);
    page = ScreenPipeline.screen(admin, "HtmlAdministratorAddCustomer=x&Administrator=" + oid + "&Customer=999");
    assertTrue(page, page.contains("Error 9902"));
    page = ScreenPipeline.screen(admin, "HtmlAdministratorRemoveCustomer=x&Administrator=" + oid + "&Customer=1");
    assertFalse(page, page.contains("HtmlAdministratorRemoveCustomer"));
  }

  @Test
  public void passwordChangeChecksTheOldPasswordAndStoresTheEncryptedForm() throws Exception {
    String oid = createAdministrator("erin");
    administratorPage(oid);
    // erin is given customer 1 before she logs on, unlike dora in the refusal test, who has none.
    ScreenPipeline.screen(admin, "HtmlAdministratorAddCustomer=x&Administrator=" + oid + "&Customer=1");
    String erin = logon("erin", "erin");
    String form = ScreenPipeline.screen(erin, "HtmlChangePassword=x");
    // The submit request reuses the ObjectOid from the hidden field of the change-password form.
    String submit = "HtmlSubmitPassword=x&ReportType=ChangePassword&ObjectType=Administrator&ObjectOid="
        + find("name=\"ObjectOid\" type=\"hidden\" value=\"(\\d+)\"", form);

    // With a wrong old password nothing changes: the page says so, and the new password does not
    // log on.
    String page = ScreenPipeline.screen(erin, submit + "&OldPassword=wrong&NewPassword=secret1");
    assertTrue(page, page.contains("not changed.") && page.contains("The old password is not correct."));
    assertNull(logon("erin", "secret1"));

    page = ScreenPipeline.screen(erin, submit + "&OldPassword=erin&NewPassword=secret1");
    assertTrue(page, page.contains("<b>erin</b>: changed."));
    assertNotNull(logon("erin", "secret1"));
    assertNull(logon("erin", "erin"));
    // The password file of the copied root must hold the value EncryptionAlgorithm.encrypt gives
    // for the new password.
    String stored = new String(Files.readAllBytes(root.resolve("conf/users/psw.xml")), "UTF-8");
    assertTrue(stored, stored.contains("<password>" + EncryptionAlgorithm.encrypt("secret1") + "</password>"));
  }

  @Test
  public void actionsOutsideTheManagedCustomersAreRefused() throws Exception {
    createAdministrator("dora");
    // dora manages no customer, so the customers screen is refused with error 9953. A context of
    // 77 is refused even to the seeded administrator, with error 9954.
    String page = ScreenPipeline.screen(logon("dora", "dora"), "HtmlCustomers=x");
    assertTrue(page, page.contains("Access denied") && page.contains("Error 9953"));
    page = ScreenPipeline.screen(admin, "HtmlChangeContext=x&Context=77");
    assertTrue(page, page.contains("Access denied") && page.contains("Error 9954"));
  }

  /** A customer shown, changed, chosen as the context of the session and deleted; an administrator deleted. */
  @Test
  public void customerChangedChosenAndDeletedAndAdministratorDeleted() throws Exception {
    ScreenPipeline.screen(admin, "HtmlCustomerCreateSecond=x&Name=Gamma&Description=g");
    String oid = find("<option value=\"(\\d+)\">Gamma<", ScreenPipeline.screen(admin, "HtmlCustomers=x"));
    assertTrue(ScreenPipeline.screen(admin, "HtmlCustomersSecond=x&Customer=" + oid).contains("value=\"Gamma\""));
    String object = "ReportType=Customer&ObjectType=Customer&ObjectOid=" + oid;
    String page = ScreenPipeline.screen(admin, "HtmlAdministrationUpdate=x&" + object + "&Name=Gamma2&Description=g");
    assertTrue(page, page.contains("<b>Gamma2</b>: changed."));
    // Choosing the renamed customer as context marks its option selected, and the administration
    // page then shows it as the current customer.
    find("<option selected value=\"(" + oid + ")\">Gamma2<", ScreenPipeline.screen(admin, "HtmlChangeContext=x&Context=" + oid));
    assertTrue(ScreenPipeline.screen(admin, "HtmlAdministration=x").contains("Customer: Gamma2"));
    // The context goes back to customer 1 before the delete, so the customer being deleted is not
    // the session's context.
    ScreenPipeline.screen(admin, "HtmlChangeContext=x&Context=1");
    assertTrue(ScreenPipeline.screen(admin, "HtmlAdministrationDelete=x&" + object).contains("<b>Gamma2</b>: deleted."));
    assertFalse(ScreenPipeline.screen(admin, "HtmlCustomers=x").contains("Gamma2"));

    // gail is created, her detail page is opened to read the ObjectOid, and she is deleted;
    // afterwards her logon fails.
    page = ScreenPipeline.screen(admin, "HtmlAdministrationDelete=x&ReportType=Administrator&ObjectType=Administrator&ObjectOid="
        + find("name=\"ObjectOid\" type=\"hidden\" value=\"(\\d+)\"", administratorPage(createAdministrator("gail"))));
    assertTrue(page, page.contains("<b>gail</b>: deleted."));
    assertNull(logon("gail", "gail"));
  }
}
