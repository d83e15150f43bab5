package com.ibm.it.rome.slm.runtime.model;

/**
 * The model object of a page that shows a runtime model: by its class name the page is made by
 * XmlRuntimeObjectViewable, which renders the nested model through its view.
 */
public class RuntimeObject
{
	private final Model nestedModel;

	public RuntimeObject(Model nestedModel)
	{
		this.nestedModel = nestedModel;
	}

	public Model getNestedModel()
	{
		return nestedModel;
	}
}
