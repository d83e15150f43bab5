package com.ibm.it.rome.common.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/** A controller class: given an http request of a client determines the action
 * to dispatch.
 */
public class FlowController 
{
	// Constants
	private static final String HTML_X = ".x";

	/** Tracing module. */
	protected TraceHandler.TraceFeeder tracer = null;
	
	/** The set of replies associated to the FlowController. */
	public Reply[] replySet;
/** Initializes the flow controller instance.
 * @param replyList com.ibm.it.rome.common.action.Reply[]
 */
public FlowController(Reply[] replyList) {
	super();
	tracer =  new TraceHandler.TraceFeeder(this.getClass());
	this.replySet = replyList;
}
/** Dumps out the request argument values for debugging purpouses.
 * @param theRequest javax.servlet.http.HttpServletRequest
 */
public void dumpArguments (HttpServletRequest theRequest) 
{
	Enumeration argNames = null;
	String argName = null;

	// avoid to trace passwords on log file
	String argValues[] = null;
	StringBuffer reqArgs = new StringBuffer();
	boolean firstTime = true;
	argNames = theRequest.getParameterNames();
	while(argNames.hasMoreElements()) {
		argName = (String) argNames.nextElement();
		argValues = theRequest.getParameterValues(argName);
		
		if (firstTime) firstTime = false;
		else reqArgs.append('&');
		
		reqArgs.append(argName).append('=');
		
		// Any name containing "PASSW" in any case, such as "newPassword", is logged as *** instead
		// of its values.
		if (argName.toUpperCase().indexOf("PASSW") != -1) {
			reqArgs.append("***");
		}
		else {
			if (argValues != null) {
				for (int i = 0; i < argValues.length; ++i) {
					if (i > 0) reqArgs.append(',');
					reqArgs.append(argValues[i]);
					}
			}
		}
	}
	tracer.trace("The request path is {0}", theRequest.getServletPath());
	tracer.trace("The request arguments string is {0}", reqArgs );
}
/**
 *	Take a request and return the related Reply.
 *	<p>
 *	A reply matches when the request contains a parameter named
 *	after the reply id, either alone or followed by ".x".
 *
 * @return com.ibm.it.rome.common.action.Reply
 * @param theRequest javax.servlet.http.HttpServletRequest
 * @throws CmnException if the request does not match any reply
 */
public Reply getReply(HttpServletRequest theRequest) throws CmnException 
{
	tracer.trace("Character encoding: {0}", theRequest.getCharacterEncoding());
	
	Action act = null;
	
	
	Reply reply = null;
	int i = 0;
	
	tracer.trace("Going to get Reply");
	dumpArguments(theRequest);

	//for all replies
	for(i = 0; i < replySet.length; i++) 
	{
		// Replies are tried in array order and the first match wins, so a request naming two reply
		// ids gets the earlier one. The ".x" form matches image submit buttons, which send name.x
		// and name.y instead of name.
		if ((theRequest.getParameterValues(replySet[i].getId() + HTML_X) != null)
		|| (theRequest.getParameterValues(replySet[i].getId()) != null)) 
		{
			// Each request gets its own Action from newCopy, so the argument values set below stay
			// out of the shared replySet entry.
			reply = replySet[i].newCopy();
			break;
		}
	}
	
	if (reply != null)
	{
		act = reply.getAction();
		Enumeration enumArg = null;
		enumArg = act.getArgumentNames();
		
		String first = null;
		if (enumArg.hasMoreElements()) 
			first = (String) enumArg.nextElement();
		else 
			first = new String("");
		
		// An action whose first argument name equals its first wildcard takes every request
		// parameter as an argument. An action with no argument names compares "" against the
		// wildcard.
		if (first.equals(act.getWildCard()[0])) {
			tracer.trace("Wild card in constructor of Action {0}", act.getName());
			Enumeration newNames = theRequest.getParameterNames();
			Enumeration enumParams = theRequest.getParameterNames();

			Vector argsList = new Vector();
		
			while (newNames.hasMoreElements()) 
				argsList.add(newNames.nextElement());

			act.setArgumentNames(argsList);

			tracer.trace("Argument names set");

			String newParamName = null;
			int idIndex = 0;
			for(i = 0; i < argsList.size(); i++) 
			{
				// This is a second walk over the request's parameter names. Values are stored by
				// position, so index n gets the values of the n-th name in argsList, and both
				// walks must yield the same order.
				newParamName = (String) enumParams.nextElement();     
				act.setArgumentValues(idIndex++, theRequest.getParameterValues(newParamName));
				
			};
			
			tracer.data("Returning reply with Id {0}, Action {1}, Context {2}, Format {3}",
				new Object[]{reply.getId(), reply.getAction().getName(), reply.getContext(), reply.getOutputFormat()});
			return(reply);						
		}
		else
		{
			tracer.trace("No wild card in constructor of Action {0}", act.getName());
			enumArg = act.getArgumentNames();
			String newArgName = null;
			int argIndex = -1;
			while(enumArg.hasMoreElements())
			{
				newArgName = (String) enumArg.nextElement();

				argIndex = act.getIndexOfArgumentName(newArgName);
				// A declared argument absent from the request gets null, since getParameterValues
				// returns null for it.
				act.setArgumentValues(argIndex, theRequest.getParameterValues(newArgName));
				
			}
			tracer.trace("Flow Controller returning reply with id {0}", reply.getId());
			return(reply);
		}
		
	}

	// This is reached only when no reply id, with or without ".x", appears among the request
	// parameters.
	throw new CmnException(9916, null, null);
	
	}
	
	
}
