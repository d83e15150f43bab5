/*
 * Starts the inventory report flow. It builds five filter arguments (software vendor, platform,
 * division, product initials and agent initials), two of them filled by search operations tied to
 * the user session. It returns them to the presentation layer under the "Arguments" root. It also
 * creates a new "Inventory" report that holds the same arguments and an inventory search
 * operation, and stores it in the session under that name. InventoryThirdAction and
 * InventoryExportAction read the report back from the session under that name.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Platforms;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.slm.admin.model.DivisionSearchOperation;
import com.ibm.it.rome.slm.admin.model.InventorySearchOperation;
import com.ibm.it.rome.slm.admin.model.SWVendorSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Vector;

public class InventoryFirstAction extends Action implements StorableAction {

	public InventoryFirstAction() {
		// Takes no request arguments; everything is built from the user session.
		super("InventoryFirst", null);
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Vector modelObject = new Vector(5);
		
		Locale uLocale = userSession.getLocale();
		
		/**
		 * Create Arguments
		 */	
		tracer.trace("Creating arguments");
		SWVendorSearchOperation swVendorSearchOperation = new SWVendorSearchOperation();
		// The search operation must have the user session before the StringArgument constructor
		// uses it to fill the list of vendors.
		swVendorSearchOperation.setUserSession(userSession);
		
		Argument swVendor = null;
		try {
			swVendor = new StringArgument("SWVendor", swVendorSearchOperation, true, 
										  "allListed", uLocale, true);
		}
		catch(SlmException e) {
			
			// Error 9960 from building the list is turned into error 9918 whose message argument
			// is the localized "softwareVendor" label; any other SlmException is rethrown
			// unchanged.
			if(e.getErrorCode() == 9960) {
				
				Object[] messageArgument = {DisplayNamesBundle.getStringFromBundle(uLocale, "softwareVendor")};
				throw new SlmException(9918, messageArgument, messageArgument);
			}
			throw e;
		}
		
		// The platform choices come from Platforms.ALL_OS, and the first entry of that array is
		// the default choice.
		Argument platform = new StringArgument("Platform", Platforms.ALL_OS, true, Platforms.ALL_OS[0], uLocale, true);
		
		// The initials arguments start with an empty string as their value.
		Argument productInitials = new StringArgument("ProductInitials", "", uLocale, false);
		
		DivisionSearchOperation divisionSearchOperation = new DivisionSearchOperation();
		divisionSearchOperation.setUserSession(userSession);
		Argument division = null;
		
		try {
			division = new StringArgument("Division", divisionSearchOperation, true, "allListed", uLocale, true);
			
		}
		catch(SlmException e) {
			
			// Same mapping as for the vendor argument, but the message argument is the localized
			// "division" label.
			if(e.getErrorCode() == 9960) {
				
				Object[] messageArgument = {DisplayNamesBundle.getStringFromBundle(uLocale, "division")};
				throw new SlmException(9918, messageArgument, messageArgument);
			}
			throw e;
		}
		
		Argument agentInitials =  new StringArgument("AgentInitials", "", uLocale, false);
		tracer.trace("Arguments created");
		
		
		/**
		 * Add Arguments to ModelObject (Vector)
		 */
		tracer.trace("Adding arguments to model object");
		// The order here (vendor, platform, division, product initials, agent initials) is the
		// order the presentation layer receives them in; it differs from the order they are set on
		// the report.
		modelObject.add(swVendor);
		modelObject.add(platform);
		modelObject.add(division);
		modelObject.add(productInitials);
		modelObject.add(agentInitials);
		tracer.trace("Arguments added");
	
		/**
		 * Create Report, set Report Arguments and put it into User Session
		 */
		tracer.trace("Creating report and setting arguments");
		Report inventoryReport = new Report();
		SearchOperation inventorySearchOperation = new InventorySearchOperation();
		inventorySearchOperation.setUserSession(userSession);

		inventoryReport.setSearchOperation(inventorySearchOperation);
		inventoryReport.setArgument(swVendor.getName(), swVendor);
		inventoryReport.setArgument(platform.getName(), platform);
		inventoryReport.setArgument(productInitials.getName(), productInitials);
		inventoryReport.setArgument(division.getName(), division);
		inventoryReport.setArgument(agentInitials.getName(), agentInitials);
		
		// Replaces any "Inventory" report already in the session, so a new flow starts with no
		// chosen values or results.
		Report.setReport("Inventory", inventoryReport, userSession);
		tracer.trace("Report stored into user session");

		this.modelObject = modelObject;
		viewableRootName = "Arguments";
		tracer.trace("Service done");
	}

}
