package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Locale;

import javax.servlet.ServletOutputStream;

/**
 * A page of the reply: it writes the model object of an action to the output stream in a format,
 * with the view of its context.
 */
public abstract class ViewPage
{
	protected TraceHandler.TraceFeeder tracer = null;
	protected ServletOutputStream outputStream = null;
	protected String context = null;
	protected Object modelObject = null;
	protected UserSession userSession = null;
	/** The locale of a page without a session. */
	protected Locale userLocale = null;
	protected String viewableRootName = null;

	public ViewPage()
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	public abstract void generateOutput(String outputFormat) throws CmnException;

	public abstract String[] getSupportedOutputFormats();

	public void setUserSession(UserSession session)
	{
		userSession = session;
	}

	public void setUserLocale(Locale locale)
	{
		userLocale = locale;
	}

	public void setModelObject(Object model)
	{
		modelObject = model;
	}

	public void setViewableRootName(String name)
	{
		viewableRootName = name;
	}

	public void setContext(String context)
	{
		this.context = context;
	}

	public void setOutputStream(ServletOutputStream stream)
	{
		outputStream = stream;
	}
}
