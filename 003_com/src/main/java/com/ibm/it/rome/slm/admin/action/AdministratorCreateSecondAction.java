/*
 * Handles the form submitted from AdministratorCreateFirstAction. It reads each field by name and
 * checks the logon name against the stored administrators. On success it writes the row through
 * the business-layer Administrator, then reloads it as the model Administrator to set the first
 * password. Either way the outcome reaches the view as a Properties page information under
 * PageInformation, with Result set to Ok or NotOk.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.model.Administrator;

import java.util.Properties;

/**
 * Creates an administrator (LogonName, FirstName, MiddleName, LastName, EmailAddress, Phone)
 * unless one has that logon name already (NotOk, AlreadyExists). It manages no customer yet; its
 * first password is its logon name, which it changes with Change password.
 */
public class AdministratorCreateSecondAction extends Action implements Update
{
	public AdministratorCreateSecondAction()
	{
		super("AdministratorCreateSecond", AdministratorCreateFirstAction.FIELDS);
	}

	/**
	 * Returns the first submitted value of the named argument, or null when the request carried
	 * none, so an absent optional field reaches its setter as null.
	 */
	private String value(String name)
	{
		String[] values = getArgumentValues(getIndexOfArgumentName(name));
		return (values == null) ? null : values[0];
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		String logonName = value("LogonName");

		Properties pageInfo = new Properties();
		pageInfo.setProperty("ReportType", Administrator.OBJECT_TYPE);
		pageInfo.setProperty("Object", Administrator.OBJECT_TYPE);
		pageInfo.setProperty("Name", logonName);
		pageInfo.setProperty("Operation", "Create");
		// Existence is checked before anything is written, so a duplicate logon name leaves the
		// store untouched and is reported only through the page information.
		if (new AdministratorHome().checkExistence(logonName))
		{
			tracer.trace("Administrator {0} exists already", logonName);
			pageInfo.setProperty("Result", "NotOk");
			pageInfo.setProperty("FailureCause", "AlreadyExists");
		}
		else
		{
			com.ibm.it.rome.slm.admin.bl.Administrator row = new com.ibm.it.rome.slm.admin.bl.Administrator(logonName);
			row.setFirstName(value("FirstName"));
			row.setMiddleName(value("MiddleName"));
			row.setLastName(value("LastName"));
			row.setEmailAddress(value("EmailAddress"));
			row.setPhone(value("Phone"));
			// The row is saved before its oid is read, both for loading the model object and for
			// the ObjectOid property.
			row.save();
			Administrator administrator = new Administrator();
			administrator.load(row.getOid());
			// The model object is loaded by that oid and given the logon name as its password,
			// then saved in a separate step from the row.
			administrator.setPassword(logonName);
			administrator.save();
			pageInfo.setProperty("ObjectOid", String.valueOf(row.getOid()));
			pageInfo.setProperty("Result", "Ok");
		}
		modelObject = pageInfo;
		viewableRootName = "PageInformation";
		tracer.trace("Service done");
	}
}
