/*
 * Builds the empty form for a new administrator: one StringArgument per entry of FIELDS, each
 * starting as an empty string in the session locale, handed to the view under the root Arguments.
 * AdministratorCreateSecondAction reads the submitted values back by the same names.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Vector;

/**
 * Shows the fields of a new administrator: LogonName (required), FirstName, MiddleName,
 * LastName, EmailAddress and Phone.
 */
public class AdministratorCreateFirstAction extends Action
{
	/**
	 * Order matters. Index 0 is the only entry the loop in service flags as required, and
	 * AdministratorCreateSecondAction passes this array to its constructor as its argument names.
	 */
	static final String[] FIELDS = {"LogonName", "FirstName", "MiddleName", "LastName", "EmailAddress", "Phone"};

	public AdministratorCreateFirstAction()
	{
		super("AdministratorCreateFirst", null);
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		Locale locale = userSession.getLocale();
		Vector model = new Vector(FIELDS.length);
		for (int i = 0; i < FIELDS.length; i++)
			model.add(new StringArgument(FIELDS[i], "", locale, i == 0));
		modelObject = model;
		viewableRootName = "Arguments";
		tracer.trace("Service done");
	}
}
