package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.runtime.action.RuntimeAction;

/**
 * An action of the administration pages whose result is a model of the runtime pages (the usage
 * reports); it is rendered as a runtime action's result is: a runtime Model is wrapped in a
 * RuntimeObject (root element RuntimeObject), any other result is the model as it is (root element
 * Arguments).
 */
public abstract class AdminAction extends RuntimeAction
{
	protected AdminAction(String name, String[] argumentNames)
	{
		super(name, argumentNames);
	}
}
