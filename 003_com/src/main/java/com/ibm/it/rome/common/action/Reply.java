package com.ibm.it.rome.common.action;

import com.ibm.it.rome.common.trace.TraceHandler;

/** The software components managed for the production of server responses.
 */
public class Reply {
	/** The identifier of the reply. */
	protected String id = null;
	/** The context of the reply. */
	protected String context = null;
	/** The output format of the reply. */
	protected String outputFormat = null;	
	/** The Action associated with the reply. */
	protected Action action = null;
	/** Indicates whether the reply is the first reply of a task. */
	protected boolean taskFirstReply = false;
	/** Tracing module. */
	protected TraceHandler.TraceFeeder tracer = null;
/**
 * Reply constructor.
 * @param theReplyId java.lang.String
 * @param theReplyAction com.ibm.it.rome.common.action.Action
 * @param theReplyContext java.lang.String
 * @param theReplyFormat java.lang.String
 */
public Reply(String theReplyId, Action theReplyAction, String theReplyContext, String theReplyFormat) {
	// taskFirstReply defaults to false.
	this(theReplyId, theReplyAction, theReplyContext, theReplyFormat, false);
}
/**
 * Reply constructor.
 * @param theReplyId java.lang.String
 * @param theReplyAction com.ibm.it.rome.common.action.Action
 * @param theReplyContext java.lang.String
 * @param theReplyFormat java.lang.String
 * @param isFirstReply boolean
 */
public Reply(String theReplyId, Action theReplyAction, String theReplyContext, String theReplyFormat, boolean isFirstReply) {
	super();
	tracer =  new TraceHandler.TraceFeeder(this.getClass());
	this.id = theReplyId;
	this.action = theReplyAction;
	this.context = theReplyContext;
	this.outputFormat = theReplyFormat;
	this.taskFirstReply = isFirstReply;
}
/** Returns a reference to the Action associated with the Reply.
 * 
 * @return com.ibm.it.rome.common.action.Action
 */
public final Action getAction() {
	return action;
}
/** Returns the context of the reply.
 * @return java.lang.String
 */
public final String getContext() {
	return context;
}
/** Returns the identifier of the reply.
 * @return java.lang.String
 */
public final String getId() {
	return id;
}
/** Returns the format of the reply.
 * @return java.lang.String
 */
public final String getOutputFormat() {
	return outputFormat;
}
/** Returns true if the reply associated with the task was the first
 * reply sent from the beginning of a task.
 * @return boolean
 */
public final boolean isTaskFirstReply() {	
	return taskFirstReply;
}
/** Clones the current instance of the Reply with the exception of the
 * Action that uses the default constructor of the class.
 * If the call runs into a problem during the Action construction the
 * returned Reply has a NULL Action.
 *
 * @return com.ibm.it.rome.common.action.Reply
 */
 
public Reply newCopy() {
	Action newAction = null;
	// Tries to build a new action for the current Reply.
	try {
		// Cannot set an abstract variable for the type of the object.
		newAction = (Action)getAction().getClass().newInstance();
	}
	catch (Exception ex) {
		// Any failure, including a null action on this reply, is traced here, and the copy then
		// gets a null action.
		tracer.error(ex);
	}
	// Id, context, format and first-reply flag are shared with this reply; only the action is new.
	return new Reply(id, newAction, context, outputFormat, taskFirstReply);		
}
}
