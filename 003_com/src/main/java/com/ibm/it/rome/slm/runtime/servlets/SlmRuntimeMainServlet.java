/*
 * Serves the runtime HTML user interface: each GET or POST request is mapped to a Reply that pairs
 * an Action with a view context, and the action runs for the caller's user session once
 * entitlement is checked. The action's model object is then rendered through a ViewPage straight
 * into the response stream. Between requests, UserSessionMemento keeps the last action and context
 * per session, so replies with no context of their own can reuse the previous one. Any failure
 * becomes an SlmException and is rendered as an error page, or as a bare stack-trace page if even
 * that fails.
 */
package com.ibm.it.rome.slm.runtime.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.FlowController;
import com.ibm.it.rome.common.action.Reply;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.action.AgentInstallAction;
import com.ibm.it.rome.slm.admin.action.BackAction;
import com.ibm.it.rome.slm.admin.action.DeleteAction;
import com.ibm.it.rome.slm.admin.action.ReloadAction;
import com.ibm.it.rome.slm.admin.action.ShowChangePasswordAction;
import com.ibm.it.rome.slm.admin.action.SubmitChangePasswordAction;
import com.ibm.it.rome.slm.admin.action.UpdateAction;
import com.ibm.it.rome.slm.admin.action.VoidAction;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorCreateFirstAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorCreateSecondAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorsFirstAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeAdministratorsSecondAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeChangeCapacityAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeChangeCapacitySessionsAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeChangeResultPageAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeChangeResultPageRangeAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeGoHomeAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeIterateResultPageAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeLogoffAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeResetAllHWMAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeResetHWMAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeSWUsageSessionsAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeSoftwareUsageFirstAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeSoftwareUsageSecondAction;
import com.ibm.it.rome.slm.runtime.action.RuntimeSoftwareUsageThirdAction;
import com.ibm.it.rome.slm.runtime.servlets.util.PerformanceMonitor;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.runtime.servlets.util.XmlFilePrinter;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * SlmRuntimeMainServlet.
 *
 * This Servlet handles all the HTML requests coming from the final user.
 *
 */


public final class SlmRuntimeMainServlet extends HttpServlet implements SlmRuntimeKeywords {
    
    /**
     * One trace feeder per servlet instance, used for entry, exit, memory and error logging in
     * every request.
     */
    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SlmRuntimeMainServlet.class);
    
    /**
     * Read once, when the class is first initialised, from the system property "format". It
     * selects which ViewPage implementation the factory builds for every request, while
     * generateOutput is still always called with "Html".
     */
    private static final String FORMAT = SlmSystem.getInstance().getProperty("format");

    /**
     * Routing table from the request to a Reply. Each Action object here is built once per servlet
     * instance and reused by every request that maps to its entry. doPost calls setUserSession on
     * it each time before running it. The HtmlBack and HtmlReload entries carry a null context, so
     * doPost falls back to the context stored in the session memento. Several ids share one action
     * class but differ in target context, such as chpg versus chpg_s.
     */
    private final FlowController flowController = new FlowController(new Reply[] {
        new Reply("HtmlRuntimeSoftwareUsageFirst", new RuntimeSoftwareUsageFirstAction(), "RuntimeSoftwareUsageFirst", "Html", true),
        new Reply("logoff", new RuntimeLogoffAction(), "RuntimeLogoff", "Html"),
        new Reply("HtmlRuntimeSoftwareUsageSecond", new RuntimeSoftwareUsageSecondAction(), "RuntimeSoftwareUsageSecond", "Html"),
        new Reply("HtmlRuntimeSoftwareUsageThird", new RuntimeSoftwareUsageThirdAction(), "RuntimeSoftwareUsageThird", "Html"),
        new Reply("chpg", new RuntimeChangeResultPageAction(), "RuntimeSoftwareUsageThird", "Html"),
        new Reply("chrg", new RuntimeChangeResultPageRangeAction(), "RuntimeSoftwareUsageThird", "Html"),
        new Reply("itpg", new RuntimeIterateResultPageAction(), "RuntimeSoftwareUsageThird", "Html"),
        new Reply("clrhwm", new RuntimeResetHWMAction(), "RuntimeSoftwareUsageThird", "Html"),
        new Reply("hwmall", new RuntimeResetAllHWMAction(), "RuntimeSoftwareUsageThird", "Html"),
        new Reply("home", new RuntimeGoHomeAction(), "RuntimeHome", "Html"),
        new Reply("chcap", new RuntimeChangeCapacityAction(), "RuntimeSoftwareUsageThird", "Html"),
        new Reply("swu_s", new RuntimeSWUsageSessionsAction(), "RuntimeSoftwareUsageSession", "Html"),
        new Reply("chcap_s", new RuntimeChangeCapacitySessionsAction(), "RuntimeSoftwareUsageSession", "Html"),
        new Reply("chpg_s", new RuntimeChangeResultPageAction(), "RuntimeSoftwareUsageSession", "Html"),
        new Reply("chrg_s", new RuntimeChangeResultPageRangeAction(), "RuntimeSoftwareUsageSession", "Html"),
        new Reply("itpg_s", new RuntimeIterateResultPageAction(), "RuntimeSoftwareUsageSession", "Html"),
        new Reply("chcap_s", new RuntimeChangeCapacityAction(), "RuntimeSoftwareUsageSession", "Html"),
        new Reply("HtmlChangePassword", new ShowChangePasswordAction(), "RtChangePassword", "Html"),
        new Reply("HtmlSubmitPassword", new SubmitChangePasswordAction(), "RtChangePasswordStatus", "Html"),
        new Reply("HtmlAdministrators", new RuntimeAdministratorsFirstAction(), "RtAdministratorsFirst", "Html", true),
        new Reply("HtmlAdministratorsSecond", new RuntimeAdministratorsSecondAction(), "RtAdministratorsSecond", "Html"),
        new Reply("HtmlAdministratorCreate", new RuntimeAdministratorCreateFirstAction(), "RtAdministratorCreateFirst", "Html"),
        new Reply("HtmlAdministratorCreateSecond", new RuntimeAdministratorCreateSecondAction(), "RtAdministrationUpdateStatus", "Html"),
        new Reply("HtmlAdministrationUpdate", new UpdateAction(), "RtAdministrationUpdateStatus", "Html"),
        new Reply("HtmlAdministrationDelete", new DeleteAction(), "RtAdministrationUpdateStatus", "Html"),
        new Reply("HtmlAgentInstall", new AgentInstallAction(), "RtAgentInstall", "Html"),
        new Reply("HtmlHome", new RuntimeGoHomeAction(), "RuntimeHome", "Html"),
        new Reply("HtmlBack", new BackAction(), null, "Html"),
        new Reply("HtmlReload", new ReloadAction(), null, "Html"),
        new Reply("HtmlAccessibilityInfo", new VoidAction(), "RtAccessibilityContents", "Html"),
        new Reply("HtmlAbout", new VoidAction(), "RtAboutContents", "Html")});
    
    /**
     * Adds nothing beyond the container's default teardown.
     */
    public void destroy() {
        super.destroy();
    }

    /**
     * GET and POST are handled the same way, so a GET with the same parameters gives the same page
     * as a POST.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        tracer.trace("Entering the GET method of {0} ... redirect to POST ...", getClass().getName());
        doPost(request, response);
        tracer.trace("Leaving the GET method of {0}.", getClass().getName());
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
                
        // Turns the XML file printer on at the start of every request.
        XmlFilePrinter.setEnabled(true);
        SlmRuntimeServletUtility.setCurrentThreadName("MAIN SERVLET");
        
                
        tracer.trace("Entering the POST method of the {0} servlet", getClass().getName());
        tracer.trace("AVAILABLE MEMORY = {0}%", PerformanceMonitor.getInstance().getAvailableMemoryPercentage());

        // The content type must be set before the output stream is obtained. This stream is the
        // single sink for normal pages, error pages and the critical-error fallback.
        response.setContentType("text/html; charset=UTF-8");
        ServletOutputStream os = response.getOutputStream();
        UserSession userSession = null;
        LocalesHandler lh = null;
        try {
            try {
                String userReference = request.getParameter("userReference");
                
                
                // The locales handler is created early so that errors can be rendered
                // in the correct locale even when no user session is available.
                
                
                lh = new LocalesHandler(request);
                
    
                
                // A missing or unknown userReference surfaces here as an exception. userSession
                // then stays null, and the error branch uses the locale from lh instead.
                userSession = SlmAccessManager.getInstance().getUserSession(userReference);
                SlmRuntimeServletUtility.setCurrentThreadName(userSession);                  // HERE WE SET THE USER AND IDENTITY THAT WILL BE SHOWN INTO THE LOG

                Reply reply = flowController.getReply(request);
                tracer.debug("Retrieved reply [ID: {0} ACTION: {1} CONTEXT: {2}]", new Object[] { reply.getId(), reply.getAction().getName(), reply.getContext() });
                // The memento is fetched before the action runs, so a task-first reply can wipe
                // state left by the previous task.
                UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
                // Replies flagged as the first step of a task clear all stored action and context
                // state for the session. They also drop the session's cached Report instances, so
                // results from an earlier run are not reused.
                if (reply.isTaskFirstReply()) {
                    userSessionMemento.clearAll();
                    SlmAccessManager.getInstance().removeInstances(userSession, Report.class);
                }
                Action action = reply.getAction();
                action.setUserSession(userSession);
                tracer.trace("Checking entitlemenets");
                // If this throws, doAction is never reached and the memento is left unchanged for
                // this request.
                SlmAccessManager.getInstance().checkEntitlement(userSession, action);

                tracer.debug("Executing action: {0}", action.getName());
                action.doAction();

                String context = reply.getContext();
                // Stored only after doAction succeeds. The context stored may be null, as it is
                // for the back and reload replies.
                userSessionMemento.store(action, context);

                Object modelObject = action.getModelObject();
                // A new view page per request, configured with the session, model and root name
                // before any output is generated.
                ViewPage viewPage = ViewPageFactory.getInstance().createViewPage(FORMAT);
                viewPage.setUserSession(userSession);
                viewPage.setModelObject(modelObject);
                viewPage.setViewableRootName(action.getViewableRootName());
                
                // The following lines mean that we give the context priority over the context recovered from session.
                if (context == null) { 
                    context = userSessionMemento.getContext();
                }
                viewPage.setContext(context);
                // The view writes directly to the response stream. Output already written before a
                // failure stays in the response, ahead of any error page.
                viewPage.setOutputStream(os);
                tracer.trace("View page starts generating output");
                viewPage.generateOutput("Html");
                
                tracer.trace("Client request satisfied");
            }
            catch(SlmException se) {
                // SlmExceptions are passed on unchanged, so their own error code reaches the error
                // page.
                throw se;
            } 
            catch (CmnException ce) {
                // Framework exceptions are wrapped so that the outer handler deals with only one
                // exception type.
                throw new SlmException(ce);
            } 
            catch (Throwable t) {
                // Anything else is logged with its full trace and then reduced to a numbered
                // SlmException. IOException becomes 1501, ClassNotFoundException becomes 1503, and
                // anything else becomes 666, carrying only the original message.
                tracer.error(t);
                if (t instanceof java.io.IOException) {
                    throw new SlmException(1501, null, null);
                } 
                else if (t instanceof java.lang.ClassNotFoundException) {
                    throw new SlmException(1503, null, null);
                } 
                else {
                    throw new SlmException(666, null, new Object[] { t.getMessage()});
                }
            }
        }
        catch(SlmException slme) {
            // The error page is rendered with the session when one was obtained. Otherwise it is
            // rendered with a locale taken from the request, which falls back to Locale.US if the
            // LocalesHandler was never created.
            try {
                if (userSession != null) {
                    new ErrorHandler(slme, os, userSession, "Rt");
                }
                else {
                    Locale loc =  Locale.US;    // since we don't have the user session
                                                // we search in an alternative manner for the locale                    
                    if (lh != null) {
                        // The user locale must be set on the handler before getLocale returns the
                        // locale resolved from the request.
                        lh.setUserLocale();
                        loc = lh.getLocale();
                    }
            
                    new ErrorHandler(slme, os, loc, "Rt");
                }
            }
            catch (Throwable ce) {
                tracer.error(ce);
                handleCriticalError(new PrintWriter(os), ce);
            }
        }
        finally {
            // Runs on success and on every handled error, so each request ends with the stream
            // closed. Nothing can be written to the response after this.
            os.flush();
            os.close();
        }

        tracer.trace("AVAILABLE MEMORY = {0}%", PerformanceMonitor.getInstance().getAvailableMemoryPercentage());
        tracer.trace("Exiting the POST method of the {0} servlet", getClass().getName());
    }

    /**
     * Writes a plain HTML page with the stack trace of the failure, wrapped around the response
     * stream.
     */
    private void handleCriticalError(PrintWriter out, Throwable ce) {
        out.println("<HTML>");
        out.println("<BODY>");
        out.println("<CENTER><H2>Critical error</H2></CENTER>");
        ce.printStackTrace(out);
        out.println("</BODY>");
        out.println("</HTML>");
        // The PrintWriter buffers its characters. Without this flush they would not reach the
        // stream before doPost closes it.
        out.flush();
    }

    /**
     * Only traces that the servlet started; the routing table and tracer are set up in the field
     * initialisers.
     */
    public void init() {
        tracer.trace("Initializing servlet {0}", getClass().getName());
        tracer.trace("Servlet {0} initialized", getClass().getName());
    }
}
