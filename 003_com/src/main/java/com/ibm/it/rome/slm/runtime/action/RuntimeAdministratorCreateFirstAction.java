/*
 * Builds the empty form for a new runtime administrator as a Vector of arguments rendered under
 * the root "Arguments": seven text fields, of which only LogonName and Password are required, then
 * a Notification flag that defaults to false.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Vector;

/**
 * The form of a new runtime administrator: logon name and password (required), names, e-mail
 * address, phone and notification.
 */
public class RuntimeAdministratorCreateFirstAction extends Action implements StorableAction
{
	/**
	 * The order matters: service marks the first two entries as required.
	 */
	public static final String[] FIELDS = {"LogonName", "Password", "LastName", "FirstName", "MiddleName", "Email", "Phone"};

	public RuntimeAdministratorCreateFirstAction()
	{
		super("RtAdministratorCreateFirst", null);
	}

	public void service() throws CmnException
	{
		Locale locale = userSession.getLocale();
		Vector arguments = new Vector();
		for (int i = 0; i < FIELDS.length; i++)
			arguments.addElement(new StringArgument(FIELDS[i], "", locale, i < 2));
		arguments.addElement(new BooleanArgument("Notification", BooleanArgument.ALLOWED_BOOLEAN_VALUES, false, "false",
			locale, false));
		modelObject = arguments;
		viewableRootName = "Arguments";
	}
}
