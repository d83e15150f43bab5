package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.UpdatableModelObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * Changes an object shown on the current page of a report (ReportType, ObjectOid, ObjectType):
 * each other request parameter N with a method <code>setN(String)</code> of the object sets its
 * value, then the object is saved. The page information tells the result: Ok, or NotOk with the
 * FailureCause ObjectNotFound (2002, 2101) or ObjectLocked (2004).
 */
public class UpdateAction extends Action implements Update
{
	private static final List NOT_VALUES = Arrays.asList(new String[] {"ReportType", "ObjectOid", "ObjectType",
		"userReference", "Context"});

	public UpdateAction()
	{
		super("Update", Action.WILD_CARD);
	}

	protected UpdateAction(String name, String[] argumentNames)
	{
		super(name, argumentNames);
	}

	/** The name of the operation on the page. */
	protected String getOperation()
	{
		return "Update";
	}

	/** Changes the object: sets the received values and saves it. */
	protected void change(UpdatableModelObject object) throws CmnException
	{
		for (Enumeration e = getArgumentNames(); e.hasMoreElements();)
		{
			String name = (String) e.nextElement();
			String[] values = getArgumentValues(getIndexOfArgumentName(name));
			if (values == null || NOT_VALUES.contains(name))
				continue;
			Method setter;
			try
			{
				setter = object.getClass().getMethod("set" + name, new Class[] {String.class});
			}
			catch (NoSuchMethodException ex)
			{
				continue;
			}
			invoke(object, setter, new Object[] {values[0]});
		}
		object.save();
	}

	/** Calls a method of the object; 9891 when it cannot, the CmnException it throws as is. */
	protected static void invoke(Object object, Method method, Object[] args) throws CmnException
	{
		try
		{
			method.invoke(object, args);
		}
		catch (InvocationTargetException e)
		{
			if (e.getTargetException() instanceof CmnException)
				throw (CmnException) e.getTargetException();
			throw new CmnException(9891, null, new Object[] {method.getName(), object.getClass().getName()});
		}
		catch (IllegalAccessException e)
		{
			throw new CmnException(9891, null, new Object[] {method.getName(), object.getClass().getName()});
		}
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		String reportType = getArgumentValues(getIndexOfArgumentName("ReportType"))[0];
		Long objectOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("ObjectOid"))[0]);
		String objectType = getArgumentValues(getIndexOfArgumentName("ObjectType"))[0];

		UpdatableModelObject object = (UpdatableModelObject) Report.getReport(reportType, userSession).getModelObject(objectOid);
		String failureCause = tryChange(object);
		setPageInformation(reportType, objectType, String.valueOf(object.getOid()), String.valueOf(object.getName()),
			failureCause);
		tracer.trace("Service done");
	}

	/**
	 * Changes the object; the failure cause when it is gone (ObjectNotFound: 2002, 2101) or
	 * locked (ObjectLocked: 2004), null when done; any other error as is.
	 */
	protected String tryChange(UpdatableModelObject object) throws CmnException
	{
		try
		{
			change(object);
			return null;
		}
		catch (CmnException e)
		{
			String failureCause;
			if (e.getErrorCode() == 2002 || e.getErrorCode() == 2101)
				failureCause = "ObjectNotFound";
			else if (e.getErrorCode() == 2004)
				failureCause = "ObjectLocked";
			else
				throw e;
			tracer.trace("{0} not done: {1}", new Object[] {getOperation(), failureCause});
			return failureCause;
		}
	}

	/** The page information of the operation: Ok, or NotOk with the failure cause. */
	protected void setPageInformation(String reportType, String objectType, String objectOid, String name,
		String failureCause)
	{
		Properties pageInfo = new Properties();
		pageInfo.setProperty("ReportType", reportType);
		pageInfo.setProperty("Object", objectType);
		pageInfo.setProperty("ObjectOid", objectOid);
		pageInfo.setProperty("Name", name);
		pageInfo.setProperty("Operation", getOperation());
		pageInfo.setProperty("Result", (failureCause == null) ? "Ok" : "NotOk");
		if (failureCause != null)
			pageInfo.setProperty("FailureCause", failureCause);
		modelObject = pageInfo;
		viewableRootName = "PageInformation";
	}
}
