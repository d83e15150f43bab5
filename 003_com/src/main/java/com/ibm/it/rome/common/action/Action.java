package com.ibm.it.rome.common.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A function the user asks for in a request. The {@link FlowController} gives it the values of
 * its arguments (request parameters named after them); {@link #doAction()} runs it, and then it
 * holds the model object that the page shows, with the name of the page's root element.
 * <p>
 * An action whose argument names are {@link #WILD_CARD} takes every request parameter as an
 * argument. An argument the request lacks has null values.
 */
public abstract class Action
{
	/** Argument names of an action that takes every request parameter. */
	public static final String[] WILD_CARD = {"*"};

	protected TraceHandler.TraceFeeder tracer = null;
	protected UserSession userSession = null;
	protected Object modelObject = null;
	protected String viewableRootName = null;

	private final String name;
	private Vector argumentNames = new Vector();
	private Vector argumentValues = new Vector();

	/**
	 * @param name the name of the action
	 * @param argumentNames the names of its arguments; null when it has none
	 */
	public Action(String name, String[] argumentNames)
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
		this.name = name;
		if (argumentNames != null)
			setArgumentNames(new Vector(Arrays.asList(argumentNames)));
	}

	/** Runs the action. */
	public final void doAction() throws CmnException
	{
		tracer.trace("Running action {0}", name);
		service();
	}

	protected abstract void service() throws CmnException;

	public String getName()
	{
		return name;
	}

	public Object getModelObject()
	{
		return modelObject;
	}

	public String getViewableRootName()
	{
		return viewableRootName;
	}

	public void setUserSession(UserSession session)
	{
		userSession = session;
	}

	public Enumeration getArgumentNames()
	{
		return argumentNames.elements();
	}

	public String[] getWildCard()
	{
		return WILD_CARD;
	}

	/** Replaces the argument names; all values are null again. */
	public void setArgumentNames(Vector names)
	{
		argumentNames = new Vector(names);
		argumentValues = new Vector();
		argumentValues.setSize(names.size());
	}

	public void setArgumentValues(int index, String[] values)
	{
		argumentValues.set(index, values);
	}

	/** The position of an argument, -1 when the action has no argument of that name. */
	public int getIndexOfArgumentName(String argumentName)
	{
		return argumentNames.indexOf(argumentName);
	}

	/** The values of the argument at a position; null for -1 or an argument without values. */
	public String[] getArgumentValues(int index)
	{
		return (index < 0 || index >= argumentValues.size()) ? null : (String[]) argumentValues.get(index);
	}
}
