package com.ibm.it.rome.slm.admin.servlets;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.CustomerContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Runs admin screens as the FrontEnd servlet does (same request steps, at the same path), with a
 * reply table given by the test, until FrontEnd itself can be built: Jetty with the module's
 * web.xml on a new database, logon as the seeded administrator, and posts of reply ids.
 */
public class ScreenPipeline {

  private static Server server;
  private static int port;
  private static FlowController flowController;

  /** FrontEnd's doPost steps, without the access counter's rollback of concurrent requests. */
  public static class Servlet extends HttpServlet {
    protected void doPost(HttpServletRequest request, HttpServletResponse response) {
      response.setContentType("text/html; charset=UTF-8");
      UserSession session = null;
      try {
        ServletOutputStream out = response.getOutputStream();
        try {
          session = SlmAccessManager.getInstance().getUserSession(request.getParameter("userReference"));
          synchronized (session) {
            if (session.getAttribute("operationContextsAliasList") != null && request.getParameter("Context") != null)
              SlmAccessManager.getInstance().assignOperationContext(session, new CustomerContext(request.getParameter("Context")));
            UserSessionMemento memento = UserSessionMemento.getMemento(session);
            Reply reply = flowController.getReply(request);
            if (reply.isTaskFirstReply()) {
              memento.clearAll();
              SlmAccessManager.getInstance().removeInstances(session, Report.class);
            }
            Action action = reply.getAction();
            if (session.getAttribute("operationContextsAliasList") == null && !(action instanceof AllowedAction))
              throw new SlmException(9953, null, new Object[] {session.getUserId(), action.getName(), ""});
            action.setUserSession(session);
            SlmAccessManager.getInstance().checkEntitlement(session, action);
            action.doAction();
            String context = reply.getContext();
            memento.store(action, context);
            ViewPage vpage = ViewPageFactory.getInstance().createViewPage("Xml");
            vpage.setUserSession(session);
            vpage.setModelObject(action.getModelObject());
            vpage.setViewableRootName(action.getViewableRootName());
            vpage.setContext(context == null ? memento.getContext() : context);
            vpage.setOutputStream(out);
            vpage.generateOutput(reply.getOutputFormat());
          }
        } catch (CmnException e) {
          new ErrorHandler(e, out, session);
        } catch (Exception e) {
          new ErrorHandler(new SlmException(666, null, new Object[] {String.valueOf(e)}), out, session);
        }
      } catch (Throwable t) {
        throw new IllegalStateException(t);
      }
    }
  }

  /** Starts Jetty on a new database in dbDir, with these replies at the FrontEnd path. */
  public static void start(Reply[] replies, String dbDir) throws Exception {
    flowController = new FlowController(replies);
    System.setProperty("slm.db.dir", dbDir);
    SlmPoolerFactory.terminate();
    server = new Server(0);
    WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
    webapp.setParentLoaderPriority(true);
    webapp.setThrowUnavailableOnStartupException(true);
    webapp.addServlet(new ServletHolder(new Servlet()), "/slmadmin/FrontEnd");
    server.setHandler(webapp);
    server.start();
    port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
  }

  public static void stop() throws Exception {
    server.stop();
  }

  /** Logs the seeded administrator on; returns the userReference of the new session. */
  public static String logon() throws Exception {
    Matcher m = Pattern.compile("name=\"userReference\" type=\"hidden\" value=\"(\\w+)\"").matcher(post("/logon", "userId=admin&password=admin"));
    if (!m.find())
      throw new IllegalStateException("no session");
    return m.group(1);
  }

  /** Posts a form (url-encoded body) to the FrontEnd path; returns the page. */
  public static String screen(String userReference, String body) throws Exception {
    return post("/slmadmin/FrontEnd", "userReference=" + userReference + "&" + body);
  }

  public static String post(String path, String body) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
    c.setDoOutput(true);
    c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
    InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    in.transferTo(b);
    return b.toString("UTF-8");
  }

  /** Runs a seed SQL file (statements ending with ";" at the end of a line) on the admin database. */
  public static void seed(String sqlFile) throws Exception {
    java.sql.Connection c = SlmPoolerFactory.getConnectionPooler().getConnection();
    try (java.sql.Statement s = c.createStatement()) {
      for (String sql : new String(Files.readAllBytes(new java.io.File(sqlFile).toPath()), StandardCharsets.UTF_8).split(";\\s*\\n"))
        if (!sql.trim().isEmpty())
          s.execute(sql);
    } finally {
      SlmPoolerFactory.getConnectionPooler().releaseConnection(c);
    }
  }
}
