/*
 * Builds the empty form for a new customer: two StringArguments in the session locale, with Name
 * flagged as required and Description not. They are returned under Arguments for
 * CustomerCreateSecondAction to read back by the same names.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Vector;

/**
 * Shows the fields of a new customer: Name (required) and Description.
 */
public class CustomerCreateFirstAction extends Action
{
	public CustomerCreateFirstAction()
	{
		super("CustomerCreateFirst", null);
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		Locale locale = userSession.getLocale();
		Vector model = new Vector(2);
		model.add(new StringArgument("Name", "", locale, true));
		model.add(new StringArgument("Description", "", locale, false));
		modelObject = model;
		viewableRootName = "Arguments";
		tracer.trace("Service done");
	}
}
