package com.ibm.it.rome.slm.system.servlets;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.language.LocalesHandler;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.view.ViewPage;
import com.ibm.it.rome.common.view.ViewPageFactory;
import com.ibm.it.rome.slm.access.SlmAccessManager;
import com.ibm.it.rome.slm.admin.servlets.utils.ServletUtils;
import com.ibm.it.rome.slm.errorhandling.ErrorHandler;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.runtime.action.RuntimeGoHomeAction;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Logs a user on (request parameters <code>userId</code> and <code>password</code>, sent by the
 * page <code>webdoc/logon.html</code>) and shows the home page of the new session, whose user
 * reference the pages carry (Welcome; on a runtime server RuntimeHome, as its Home action shows
 * it). A refused logon shows the access denied page in the browser's language.
 */
public class SlmLogon extends HttpServlet
{
	private static final boolean RUNTIME = SlmSystem.getInstance().isRuntime();
	private static final String HOME_CONTEXT = RUNTIME ? "RuntimeHome" : "Welcome";

	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	/** Whether this servlet started the server. */
	private boolean started = false;

	/**
	 * Starts the server (configuration, database pool and, on a runtime server, the runtime) unless
	 * a servlet loaded before, the agent protocol's, has started it.
	 */
	public void init() throws ServletException
	{
		if (SlmPoolerFactory.getConnectionPooler() != null)
			return;
		try
		{
			SlmInit.initialize();
			started = true;
		}
		catch (SlmException e)
		{
			tracer.error(e);
			throw new ServletException(e.getMessage(), e);
		}
	}

	public void destroy()
	{
		if (!started)
			return;
		try
		{
			SlmInit.terminate();
		}
		catch (SlmException e)
		{
			tracer.error(e);
		}
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		response.setContentType("text/html; charset=UTF-8");
		ServletOutputStream out = response.getOutputStream();
		LocalesHandler locales = new LocalesHandler(request);
		try
		{
			try
			{
				UserSession session = SlmAccessManager.getInstance().login(request.getParameter("userId"),
					request.getParameter("password"), locales.getLocale());
				ServletUtils.setCurrentThreadName(session);
				ViewPage page = ViewPageFactory.getInstance().createViewPage(SlmSystem.getInstance().getProperty("format"));
				page.setUserSession(session);
				if (RUNTIME)
				{
					Action home = new RuntimeGoHomeAction();
					home.setUserSession(session);
					home.doAction();
					page.setModelObject(home.getModelObject());
					page.setViewableRootName(home.getViewableRootName());
				}
				else
				{
					page.setModelObject(session);
					page.setViewableRootName("UserSession");
				}
				page.setContext(HOME_CONTEXT);
				page.setOutputStream(out);
				page.generateOutput("Html");
			}
			catch (CmnException e)
			{
				new ErrorHandler(e, out, locales.getLocale(), RUNTIME ? "Rt" : null);
			}
			catch (Exception e)
			{
				tracer.error(e);
				new ErrorHandler(new SlmException(666, null, new Object[] {e.getMessage()}), out, locales.getLocale(), RUNTIME ? "Rt" : null);
			}
		}
		catch (Throwable t)
		{
			PrintWriter pw = new PrintWriter(out);
			ServletUtils.printUnmanageableException(t, pw);
			pw.flush();
		}
		finally
		{
			out.flush();
			out.close();
		}
	}
}
