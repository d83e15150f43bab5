/*
 * Drives the admin server through ScreenPipeline, which starts it in a temporary folder and offers
 * connect, logon and screen helpers. All tests share one server and one database, and each test
 * that needs a session logs on for its own. startServer saves slm.db.dir before the pipeline
 * starts, and stopServer restores it after the pipeline stops, so test classes run later in the
 * same JVM see the earlier value.
 */
package com.ibm.it.rome.slm.system.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.it.rome.common.access.AccessCounter;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.admin.servlets.ScreenPipeline;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The admin server as Jetty runs it (web.xml of the module, admin install root, a new database):
 * logon and its home page, refused logons, static files, the error pages of the FrontEnd servlet
 * (session lookup, then ErrorHandler in the request's locale), its navigation replies and the undo
 * of a request that another request of the same user overlapped.
 */
public class AdminServerTest {

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  private static String dbDir;

  @BeforeClass
  public static void startServer() throws Exception {
    dbDir = System.getProperty("slm.db.dir");
    ScreenPipeline.start(tmp.getRoot().getPath());
  }

  @AfterClass
  public static void stopServer() throws Exception {
    ScreenPipeline.stop();
    System.setProperty("slm.db.dir", dbDir);
  }

  /**
   * Sends a form body with the given Accept-Language header. Error pages, too, must arrive with
   * HTTP 200, and the body is returned as UTF-8 text.
   */
  private static String post(String path, String body, String language) throws Exception {
    HttpURLConnection c = ScreenPipeline.connect(path);
    c.setDoOutput(true);
    c.setRequestProperty("Accept-Language", language);
    c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
    assertEquals(200, c.getResponseCode());
    return read(c.getInputStream());
  }

  /**
   * Reads byte by byte to the end of the stream and decodes only once at the end, so multi-byte
   * UTF-8 characters are never split.
   */
  private static String read(InputStream in) throws Exception {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    for (int n; (n = in.read()) >= 0;)
      b.write(n);
    return b.toString("UTF-8");
  }

  @Test
  public void logonShowsTheWelcomePageOfANewSession() throws Exception {
    String page = post("/logon", "userId=admin&password=admin", "en-US");
    assertTrue(page, page.contains("<title>Welcome</title>"));
    assertTrue(page, page.contains("Session of the user admin"));
    assertTrue(page, page.contains("<option selected value=\"1\">Example Customer</option>"));
    // The session key travels in the hidden userReference field. Looking it up in SlmAccessManager
    // proves that a session was made for admin.
    Matcher ref = Pattern.compile("name=\"userReference\" type=\"hidden\" value=\"(\\w+)\"").matcher(page);
    assertTrue(page, ref.find());
    assertEquals("admin", SlmAccessManager.getInstance().getUserSession(ref.group(1)).getUserId());
  }

  @Test
  public void wrongPasswordUnknownUserAndEmptyUserAreDenied() throws Exception {
    // A wrong password, an unknown user and empty fields must all give the same denial page, and
    // none of them may hand out a userReference.
    String[] bodies = {"userId=admin&password=nimda", "userId=nobody&password=admin", "userId=&password="};
    for (int i = 0; i < bodies.length; i++) {
      String page = post("/logon", bodies[i], "en-US");
      assertTrue(page, page.contains("<title>Access denied</title>"));
      assertTrue(page, page.contains("The user ID or the password is not valid."));
      assertFalse(page, page.contains("userReference"));
    }
  }

  @Test
  public void servesWebdocFilesOnly() throws Exception {
    HttpURLConnection c = ScreenPipeline.connect("/webdoc/logon.html");
    assertTrue(read(c.getInputStream()).contains("<form method=\"post\" action=\"/logon\">"));
    assertEquals("text/html", c.getContentType());
    assertEquals(404, ScreenPipeline.connect("/webdoc/missing.html").getResponseCode());

    // The path with ../ is written straight onto a socket as an HTTP/1.0 request, so the server
    // receives it exactly as written. Reading until end of stream works because the connection is
    // closed after the reply.
    Socket s = new Socket("localhost", c.getURL().getPort());
    OutputStream out = s.getOutputStream();
    out.write("GET /webdoc/../conf/passwd.properties HTTP/1.0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
    String reply = read(s.getInputStream());
    s.close();
    assertFalse(reply, reply.startsWith("HTTP/1.1 200"));
    assertFalse(reply, reply.contains("dbPassword"));
  }

  @Test
  public void missingOrUnknownUserReferenceGivesTheAccessDeniedPage() throws Exception {
    String[] bodies = {"HtmlWelcome=x", "userReference=0123&HtmlWelcome=x"};
    for (int i = 0; i < bodies.length; i++) {
      // The request prefers Italian with British English as a fallback, and the page is checked
      // for its English texts.
      String page = post("/slmadmin/FrontEnd", bodies[i], "it-IT, en-GB;q=0.5");
      assertTrue(page, page.contains("<title>Access denied</title>"));
      assertTrue(page, page.contains("Your session is not valid or has ended. Log on again."));
      assertTrue(page, page.contains("href=\"/webdoc/logon.html\""));
    }
  }

  @Test
  public void errorPagesShowTheCatalogueTextOnThePageOfTheCategory() throws Exception {
    String ref = ScreenPipeline.logon();
    // Each case holds the request body, the expected error code, the title of the category page
    // and the catalogue text. The 300-character customer name is expected to end in database error
    // 2001.
    String[][] cases = {
        {"x=1", "9916", "Input error", "The request does not match any function."},
        {"HtmlCustomerCreateSecond=x&Name=" + "n".repeat(300), "2001", "Technical error", "A database error occurred."},
        {"HtmlBack=x", "9919", "The request cannot be completed", "There is no previous page to go back to."},
        {"HtmlLicenseFirst=x&LicenseOid=none", "666", "Unexpected error", "An unexpected error occurred."}};
    for (int i = 0; i < cases.length; i++) {
      String page = ScreenPipeline.screen(ref, cases[i][0]);
      assertTrue(page, page.contains("<title>" + cases[i][2] + "</title>"));
      assertTrue(page, page.contains(cases[i][3]));
      assertTrue(page, page.contains("Error " + cases[i][1]));
    }
  }

  @Test
  public void aboutAccessibilityReloadBackAndLogoff() throws Exception {
    String ref = ScreenPipeline.logon();
    // Reload shows customer 1 again and Back returns to Customers. A second Back has no page left
    // and gives 9919. After logoff the same reference gives 9951.
    assertTrue(ScreenPipeline.screen(ref, "HtmlAbout=x").contains("<title>About</title>"));
    assertTrue(ScreenPipeline.screen(ref, "HtmlAccessibilityInfo=x").contains("<title>Accessibility</title>"));
    ScreenPipeline.screen(ref, "HtmlCustomers=x");
    ScreenPipeline.screen(ref, "HtmlCustomersSecond=x&Customer=1");
    assertTrue(ScreenPipeline.screen(ref, "HtmlReload=x").contains("value=\"Example Customer\""));
    assertTrue(ScreenPipeline.screen(ref, "HtmlBack=x").contains("<title>Customers</title>"));
    assertTrue(ScreenPipeline.screen(ref, "HtmlBack=x").contains("Error 9919"));
    assertTrue(ScreenPipeline.screen(ref, "HtmlLogoff=x").contains("admin: the session has ended."));
    assertTrue(ScreenPipeline.screen(ref, "HtmlWelcome=x").contains("Error 9951"));
  }

  /**
   * Two requests of a user at once: the first one served is undone (its page is left out of the
   * history), so Back from the second one goes to the page before both.
   */
  @Test
  public void aRequestOverlappedByAnotherOfTheSameUserIsUndone() throws Exception {
    String ref = ScreenPipeline.logon();
    ScreenPipeline.screen(ref, "HtmlCustomers=x");
    Thread[] requests = new Thread[2];
    // The session object's lock is held while both threads start. It is released only once
    // AccessCounter counts two requests for this reference, so both requests are in flight
    // together.
    synchronized (SlmAccessManager.getInstance().getUserSession(ref)) {
      for (int i = 0; i < requests.length; i++) {
        requests[i] = new Thread(() -> {
          try {
            ScreenPipeline.screen(ref, "HtmlCustomersSecond=x&Customer=1");
          } catch (Exception e) {
            throw new IllegalStateException(e);
          }
        });
        requests[i].start();
      }
      while (AccessCounter.getInstance().getCount(ref) < 2)
        Thread.sleep(10);
    }
    // Both requests must end before Back is asked, or the history checked would not yet hold their
    // outcome.
    for (int i = 0; i < requests.length; i++)
      requests[i].join();
    assertTrue(ScreenPipeline.screen(ref, "HtmlBack=x").contains("<title>Customers</title>"));
  }
}
