/*
 * Creates a runtime administrator from the posted form and answers with page information under the
 * root "PageInformation". It first rejects a blank logon name or password with 9902. It then tries
 * to load an administrator by that logon name: success means the name is taken, so nothing is
 * saved and Result is NotOk with FailureCause AlreadyExists. Error 2002 leads to filling a new
 * RtAdministrator from the form and saving it.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.admin.action.Update;
import com.ibm.it.rome.slm.runtime.model.RtAdministrator;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Properties;

/**
 * Creates a runtime administrator with the values of its form. A logon name that another
 * administrator has is refused (Result NotOk, FailureCause AlreadyExists); an empty logon name or
 * password is an input error (9902).
 */
public class RuntimeAdministratorCreateSecondAction extends Action implements Update
{
	public RuntimeAdministratorCreateSecondAction()
	{
		super("RtAdministratorCreateSecond", new String[] {"LogonName", "Password", "LastName", "FirstName", "MiddleName",
			"Email", "Phone", "Notification"});
	}

	/**
	 * Only the first value of an argument is used; a missing argument or a null first value gives
	 * "", so the setters below never get null.
	 */
	private String value(String name)
	{
		String[] values = getArgumentValues(getIndexOfArgumentName(name));
		return (values == null || values[0] == null) ? "" : values[0];
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		// The logon name is trimmed before use, but the password is kept as typed; a password of
		// only spaces still fails the check below.
		String logonName = value("LogonName").trim();
		String password = value("Password");
		if (logonName.length() == 0 || password.trim().length() == 0)
			throw new SlmException(9902, null, new Object[] {(logonName.length() == 0) ? "LogonName" : "Password"});

		RtAdministrator administrator = new RtAdministrator();
		String failureCause = null;
		try
		{
			// A successful load means the name is taken; the existing record is left untouched.
			administrator.load(logonName);
			failureCause = "AlreadyExists";
		}
		catch (SlmException e)
		{
			// Error 2002 is the only case that leads to creation; any other SlmException
			// propagates.
			if (e.getErrorCode() != 2002)
				throw e;
			administrator.setLogonName(logonName);
			administrator.setLastName(value("LastName"));
			administrator.setFirstName(value("FirstName"));
			administrator.setMiddleName(value("MiddleName"));
			administrator.setEmail(value("Email"));
			administrator.setPhone(value("Phone"));
			administrator.setNotification(value("Notification"));
			administrator.setPassword(password);
			administrator.save();
		}

		Properties pageInfo = new Properties();
		pageInfo.setProperty("ReportType", RuntimeAdministratorsFirstAction.REPORT_TYPE);
		pageInfo.setProperty("Object", "Administrator");
		// On AlreadyExists this is the oid of the existing administrator that was loaded, not of a
		// new one.
		pageInfo.setProperty("ObjectOid", String.valueOf(administrator.getOid()));
		pageInfo.setProperty("Name", logonName);
		pageInfo.setProperty("Operation", "Create");
		pageInfo.setProperty("Result", (failureCause == null) ? "Ok" : "NotOk");
		if (failureCause != null)
			pageInfo.setProperty("FailureCause", failureCause);
		modelObject = pageInfo;
		viewableRootName = "PageInformation";
		tracer.trace("Service done");
	}
}
