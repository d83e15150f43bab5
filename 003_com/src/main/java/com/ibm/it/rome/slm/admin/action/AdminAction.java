package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.runtime.model.RuntimeObject;

/**
 * An action of the administration pages whose result is a model of the runtime pages (the usage
 * reports): a runtime Model is wrapped in a RuntimeObject (root element RuntimeObject), which
 * XmlRuntimeObjectViewable renders through the model's view; any other result is the model as it
 * is (root element Arguments).
 */
public abstract class AdminAction extends Action
{
	protected AdminAction(String name, String[] argumentNames)
	{
		super(name, argumentNames);
	}

	protected abstract Object handleService() throws CmnException;

	protected final void service() throws CmnException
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
