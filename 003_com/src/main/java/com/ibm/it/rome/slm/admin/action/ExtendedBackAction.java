/*
 * Re-runs an action kept in the user session's memento and takes over its model object and view
 * root name as its own. The action is chosen either by stepping back a given number of times
 * through the memento or, when no back degree is sent, by looking it up by action name.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

public class ExtendedBackAction extends Action {

	public static final String BACK_DEGREE = "BackDegree";
	public static final String ACTION_NAME = "ActionName";
	
	public ExtendedBackAction() {
		super("ExtendedBack",
			  new String[] {BACK_DEGREE, ACTION_NAME});
	}


	public void service()
			throws CmnException {
		
		tracer.trace("Entering service");
		Action backAction = null;
		String[] backDegreeArgument = getArgumentValues(getIndexOfArgumentName(BACK_DEGREE));
		String[] actionNameArgument = getArgumentValues(getIndexOfArgumentName(ACTION_NAME));
		
		
		UserSessionMemento uSessionMemento = UserSessionMemento.getMemento(userSession);
		
		if (backDegreeArgument != null) {
			// Retrieving by offset
			tracer.trace("Retrieving action on offset basis.");
			// getBackAction is called once per degree and only the last result is kept; a degree
			// of 2 calls it twice and runs the action returned by the second call.
			int backDegree = Integer.parseInt(backDegreeArgument[0]);
			for (int i = 0; i < backDegree; i++) {
				backAction = uSessionMemento.getBackAction();
			} //for
		} else {
			// Retrieving by Name
			tracer.trace("Retrieving action on name basis.");
			backAction = uSessionMemento.getAction(actionNameArgument[0]);
			
		} //if offset or name
		
		// The action is null when the name lookup finds nothing or when the degree is zero or
		// negative, since the loop then never runs; both cases raise error 9919.
		if (backAction == null) {
			// Action not found
			throw new SlmException(9919, null, null);
		} //if not found
		
		tracer.debug("Executing action {0}", backAction.getName());
		
		//Now I can redo by backAction
		
		backAction.doAction();
		this.modelObject = backAction.getModelObject();
		this.viewableRootName = backAction.getViewableRootName();
		
		tracer.trace("Service done");
	} //service

	

}
