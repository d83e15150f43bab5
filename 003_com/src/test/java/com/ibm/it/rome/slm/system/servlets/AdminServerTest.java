package com.ibm.it.rome.slm.system.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The admin server as Jetty runs it (web.xml of the module, admin install root, a new database):
 * logon and its home page, refused logons, static files, and the error pages of the request
 * pipeline of the FrontEnd servlet (session lookup, then ErrorHandler in the request's locale).
 */
public class AdminServerTest {

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  private static String dbDir;
  private static Server server;
  private static int port;

  /** The FrontEnd servlet's steps up to its error page: session by userReference, errors by code. */
  public static class PipelineServlet extends HttpServlet {
    protected void doPost(HttpServletRequest request, HttpServletResponse response) {
      response.setContentType("text/html; charset=UTF-8");
      try {
        ServletOutputStream out = response.getOutputStream();
        LocalesHandler lHandler = new LocalesHandler(request);
        try {
          SlmAccessManager.getInstance().getUserSession(request.getParameter("userReference"));
          throw new SlmException(Integer.parseInt(request.getParameter("code")), null, null);
        } catch (CmnException e) {
          lHandler.setUserLocale();
          new ErrorHandler(e, out, lHandler.getLocale());
        }
      } catch (Throwable t) {
        throw new IllegalStateException(t);
      }
    }
  }

  @BeforeClass
  public static void startServer() throws Exception {
    dbDir = System.getProperty("slm.db.dir");
    System.setProperty("slm.db.dir", tmp.getRoot().getPath());
    SlmPoolerFactory.terminate();
    server = new Server(0);
    WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
    webapp.setParentLoaderPriority(true);
    webapp.setThrowUnavailableOnStartupException(true);
    webapp.addServlet(new ServletHolder(new PipelineServlet()), "/pipeline");
    server.setHandler(webapp);
    server.start();
    port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
    System.setProperty("slm.db.dir", dbDir);
  }

  private static String post(String path, String body, String language) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
    c.setDoOutput(true);
    c.setRequestProperty("Accept-Language", language);
    c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
    assertEquals(200, c.getResponseCode());
    return read(c.getInputStream());
  }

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
    Matcher ref = Pattern.compile("name=\"userReference\" type=\"hidden\" value=\"(\\w+)\"").matcher(page);
    assertTrue(page, ref.find());
    assertEquals("admin", SlmAccessManager.getInstance().getUserSession(ref.group(1)).getUserId());
  }

  @Test
  public void wrongPasswordUnknownUserAndEmptyUserAreDenied() throws Exception {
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
    HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/webdoc/logon.html").openConnection();
    assertTrue(read(c.getInputStream()).contains("<form method=\"post\" action=\"/logon\">"));
    assertEquals("text/html", c.getContentType());

    Socket s = new Socket("localhost", port);
    OutputStream out = s.getOutputStream();
    out.write("GET /webdoc/../conf/passwd.properties HTTP/1.0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
    String reply = read(s.getInputStream());
    s.close();
    assertFalse(reply, reply.startsWith("HTTP/1.1 200"));
    assertFalse(reply, reply.contains("dbPassword"));
  }

  @Test
  public void missingOrUnknownUserReferenceGivesTheAccessDeniedPage() throws Exception {
    String[] bodies = {"code=9916", "userReference=0123&code=9916"};
    for (int i = 0; i < bodies.length; i++) {
      String page = post("/pipeline", bodies[i], "it-IT, en-GB;q=0.5");
      assertTrue(page, page.contains("<title>Access denied</title>"));
      assertTrue(page, page.contains("Your session is not valid or has ended. Log on again."));
      assertTrue(page, page.contains("href=\"/webdoc/logon.html\""));
    }
  }

  @Test
  public void errorPagesShowTheCatalogueTextOnThePageOfTheCategory() throws Exception {
    String ref = SlmAccessManager.getInstance().login("admin", "admin", null).getUserRef();
    String[][] cases = {
        {"9916", "Input error", "The request does not match any function."},
        {"2001", "Technical error", "A database error occurred."},
        {"9919", "The request cannot be completed", "There is no previous page to go back to."},
        {"666", "Unexpected error", "An unexpected error occurred."},
        {"9953", "Access denied", "You are not allowed to use this function."}};
    for (int i = 0; i < cases.length; i++) {
      String page = post("/pipeline", "userReference=" + ref + "&code=" + cases[i][0], "en-US");
      assertTrue(page, page.contains("<title>" + cases[i][1] + "</title>"));
      assertTrue(page, page.contains(cases[i][2]));
      assertTrue(page, page.contains("Error " + cases[i][0]));
    }
  }
}
