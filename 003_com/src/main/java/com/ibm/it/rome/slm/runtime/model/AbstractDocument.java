package com.ibm.it.rome.slm.runtime.model;

/**
 * A document of results; a document opened from another one (the sessions of a product of the
 * usage report) has that one as parent, the first document of a task is the root.
 */
public abstract class AbstractDocument implements Model
{
	private AbstractDocument parent = null;

	public void setParent(AbstractDocument parent)
	{
		this.parent = parent;
	}

	public AbstractDocument getParent()
	{
		return parent;
	}

	public boolean isRoot()
	{
		return parent == null;
	}
}
