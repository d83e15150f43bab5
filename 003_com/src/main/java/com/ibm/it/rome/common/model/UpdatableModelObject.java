package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;

/**
 * A model object the user can change and store: the Update and Delete actions find it on the
 * current page of its report by its oid, set the received values through its
 * <code>set&lt;Argument&gt;(String)</code> methods and call {@link #save()} (or
 * <code>delete()</code>).
 */
public abstract class UpdatableModelObject extends ModelObject
{
	/** True when the object was found removed from the database. */
	protected boolean isRemoved = false;

	public boolean isRemoved()
	{
		return isRemoved;
	}

	public abstract Object getOid();

	public abstract String getName();

	public abstract void save() throws CmnException;
}
