package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Vector;

/**
 * Shows the fields of a new user: its logon name (which a license needs to allow the user),
 * employee number and last name.
 */
public class TopologyUserCreateFirstAction extends Action {

	public TopologyUserCreateFirstAction() {
		super("TopologyUserCreateFirst", null);
	}

	public void service() throws CmnException {
		Vector modelObject = new Vector(3);
		Locale locale = userSession.getLocale();
		modelObject.add(new StringArgument("LogonName", "", locale, false));
		modelObject.add(new StringArgument("EmployeeNumber", "", locale, false));
		modelObject.add(new StringArgument("LastName", "", locale, true));
		this.modelObject = modelObject;
		viewableRootName = "Arguments";
	}
}
