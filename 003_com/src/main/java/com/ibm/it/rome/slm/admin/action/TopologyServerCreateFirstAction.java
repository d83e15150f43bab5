/*
 * Builds the empty form for a new runtime server: Name, Address, Port and Description arguments,
 * all starting empty and shown under the Arguments root. Port is only a string here;
 * TopologyServerCreateSecondAction turns it into a number with TopologyServer.parsePort and
 * requires every field except Description.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Vector;

/**
 * Shows the fields of a new runtime server: its name, address, port and description.
 */
public class TopologyServerCreateFirstAction extends Action {

	public TopologyServerCreateFirstAction() {
		super("TopologyServerCreateFirst", null);
	}

	public void service() throws CmnException {
		Vector modelObject = new Vector(4);
		Locale locale = userSession.getLocale();
		modelObject.add(new StringArgument("Name", "", locale, true));
		modelObject.add(new StringArgument("Address", "", locale, true));
		modelObject.add(new StringArgument("Port", "", locale, true));
		modelObject.add(new StringArgument("Description", "", locale, false));
		this.modelObject = modelObject;
		viewableRootName = "Arguments";
	}
}
