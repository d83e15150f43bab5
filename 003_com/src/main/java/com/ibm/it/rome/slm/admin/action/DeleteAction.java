package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.UpdatableModelObject;

/**
 * Deletes an object shown on the current page of a report (ReportType, ObjectOid, ObjectType) by
 * its method <code>delete()</code>; the page information tells the result as for UpdateAction.
 */
public class DeleteAction extends UpdateAction
{
	public DeleteAction()
	{
		super("Delete", new String[] {"ReportType", "ObjectOid", "ObjectType"});
	}

	protected String getOperation()
	{
		return "Delete";
	}

	protected void change(UpdatableModelObject object) throws CmnException
	{
		try
		{
			invoke(object, object.getClass().getMethod("delete", new Class[0]), new Object[0]);
		}
		catch (NoSuchMethodException e)
		{
			throw new CmnException(9891, null, new Object[] {"delete", object.getClass().getName()});
		}
	}
}
