package com.ibm.it.rome.slm.runtime.model;

/**
 * A model of the runtime pages: it names the view (a subclass of
 * <code>runtime.view.View</code>) that renders it.
 */
public interface Model
{
	Class getViewClass();
}
