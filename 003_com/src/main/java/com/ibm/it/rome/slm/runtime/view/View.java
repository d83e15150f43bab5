package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.model.ObjectModel;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Renders a model of the runtime pages as a DOM node for the user of a session. A model named by
 * its view class gets the view by {@link #createView(Class)}; an ObjectModel is rendered as the
 * object it holds.
 */
public abstract class View
{
	protected TraceHandler.TraceFeeder tracer = null;
	protected UserSession userSession = null;

	public View()
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	public void setUserSession(UserSession userSession)
	{
		this.userSession = userSession;
	}

	public Node createNode(Document document, Object object) throws CmnException
	{
		if (object instanceof ObjectModel)
			object = ((ObjectModel) object).getObject();
		return handleCreateNode(document, object);
	}

	protected abstract Node handleCreateNode(Document document, Object object) throws CmnException;

	/** A new view of a class; 9890 when it cannot be created. */
	public static View createView(Class viewClass) throws CmnException
	{
		try
		{
			return (View) viewClass.newInstance();
		}
		catch (Exception e)
		{
			throw new CmnException(9890, null, new Object[] {String.valueOf(viewClass)});
		}
	}
}
