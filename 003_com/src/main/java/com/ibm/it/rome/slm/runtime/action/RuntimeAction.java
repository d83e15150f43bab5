package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.runtime.model.RuntimeObject;

/**
 * An action of the runtime pages. Its result is the page's model: a runtime Model is wrapped in
 * a RuntimeObject (root element RuntimeObject), which XmlRuntimeObjectViewable renders through
 * the model's view; any other result, the arguments of a form, is the model as it is (root
 * element Arguments).
 */
public abstract class RuntimeAction extends Action
{
	public RuntimeAction(String name, String[] argumentNames)
	{
		super(name, argumentNames);
	}

	protected abstract Object handleService() throws CmnException;

	protected void service() throws CmnException
	{
		Object result = handleService();
		if (result instanceof Model)
		{
			modelObject = new RuntimeObject((Model) result);
			viewableRootName = "RuntimeObject";
		}
		else
		{
			modelObject = result;
			viewableRootName = "Arguments";
		}
	}
}
