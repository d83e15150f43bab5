/*
 * Builds the empty form for a new node: five string arguments, added in the order the view shows
 * them and named as TopologyNodeCreateSecondAction reads them back. Platform is the only field
 * with a list of choices, and every other field starts empty.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Platforms;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Vector;

/**
 * Shows the fields of a new node: its tag, serial number, platform (one of the operating
 * systems), location and description.
 */
public class TopologyNodeCreateFirstAction extends Action {

	public TopologyNodeCreateFirstAction() {
		super("TopologyNodeCreateFirst", null);
	}

	public void service() throws CmnException {
		Vector modelObject = new Vector(5);
		Locale locale = userSession.getLocale();
		modelObject.add(new StringArgument("Tag", "", locale, true));
		modelObject.add(new StringArgument("SerialNumber", "", locale, false));
		// Platform offers the entries of Platforms.OS, with Platforms.OS[0] passed as its starting
		// value; the second step reads Platform as required.
		modelObject.add(new StringArgument("Platform", Platforms.OS, false, Platforms.OS[0], locale, true));
		modelObject.add(new StringArgument("Location", "", locale, false));
		modelObject.add(new StringArgument("Description", "", locale, false));
		this.modelObject = modelObject;
		viewableRootName = "Arguments";
	}
}
