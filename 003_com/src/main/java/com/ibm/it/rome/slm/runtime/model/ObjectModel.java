package com.ibm.it.rome.slm.runtime.model;

/**
 * Any object with the view that renders it; the view receives the object itself.
 */
public class ObjectModel implements Model
{
	private final Object object;
	private final Class viewClass;

	public ObjectModel(Object object, Class viewClass)
	{
		this.object = object;
		this.viewClass = viewClass;
	}

	public Object getObject()
	{
		return object;
	}

	public Class getViewClass()
	{
		return viewClass;
	}
}
