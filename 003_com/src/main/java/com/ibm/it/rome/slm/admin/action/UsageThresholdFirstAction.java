/*
 * Builds the first search form of the usage threshold report. It creates six arguments: vendor and
 * division lists built from their own search operations, a platform list, product and agent
 * initials text fields, and a three-value entitlement criterion. These arguments are returned as
 * the model for the Arguments view. The same objects are set into a new Report driven by
 * UsageThresholdSearchOperation, which is stored in the session under "UsageThreshold", the key
 * that UsageThresholdFourthAction reads.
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
import com.ibm.it.rome.slm.admin.model.SWVendorSearchOperation;
import com.ibm.it.rome.slm.admin.model.ShortArgument;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.UsageThresholdSearchOperation;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Vector;

/**
 *     Action used in getting the button to access the usage threshold report.
 *     
 */
public class UsageThresholdFirstAction extends Action implements StorableAction{
	
	
	public UsageThresholdFirstAction(){
		super("UsageThresholdFirst", null);
		
	}
	
	public void service() throws CmnException {	
		tracer.trace("Entering service");	
		Vector componentsVector = new Vector(5);
		Report usageThresholdReport;
		Locale userLocale = userSession.getLocale();
		Argument swVendorArgument, divisionArgument;
		ShortArgument entitlementCriterion;
		Argument webPlatformArgument, productInitialsArgument;
		Argument agentInitialsArgument;
					
		tracer.trace("Creating arguments");			
		// The vendor list operation receives the user session before StringArgument is built from
		// it, and the vendor argument starts with "allListed" chosen.
		SWVendorSearchOperation swVendorsListOperation = new SWVendorSearchOperation();
		swVendorsListOperation.setUserSession(userSession);
		try {
			swVendorArgument = new StringArgument("SWVendor", swVendorsListOperation, true, "allListed", userLocale, true);
		}	catch (SlmException se) {
			// Only error code 9960 is translated: it becomes code 9918, with the localized
			// "softwareVendor" label passed as both parameter arrays, while any other SlmException
			// propagates unchanged. The division list below does the same with the "division"
			// label.
			if (se.getErrorCode()==9960) {
				Object[] errorParams = new Object[]{DisplayNamesBundle.getStringFromBundle(userLocale,"softwareVendor")};
				throw new SlmException(9918, errorParams, errorParams);
			} else throw se;
		}
		// Platform choices come from Platforms.ALL_OS, and its first entry is the default.
		webPlatformArgument = new StringArgument("Platform", Platforms.ALL_OS, true, Platforms.ALL_OS[0], userLocale, true);
		productInitialsArgument = new StringArgument("ProductInitials", "", userLocale, false);
		// The entitlement criterion offers exactly the values "0", "1" and "2", with "1" chosen by
		// default.
		entitlementCriterion = new ShortArgument(
			"EntitlementCriterion", 
			new String[]{"0","1","2"}, 
			false, 
			"1",
			userLocale, 
			true);
		entitlementCriterion.setPositive(false);
		
		DivisionSearchOperation divisionsListOperation = new DivisionSearchOperation();
		divisionsListOperation.setUserSession(userSession);
		try {
			divisionArgument = new StringArgument("Division", divisionsListOperation, true, "allListed", userLocale, true);
		}	catch (SlmException se) {
			if (se.getErrorCode()==9960) {
				Object[] errorParams = new Object[]{DisplayNamesBundle.getStringFromBundle(userLocale,"division")};
				throw new SlmException(9918, errorParams, errorParams);
			} else throw se;
		}
		agentInitialsArgument = new StringArgument("AgentInitials", "", userLocale, false);
		tracer.trace("Arguments created");
				
		tracer.trace("Adding arguments to model object");
		//Adding relevant arguments for building arguments HTML page in model object
		componentsVector.add(swVendorArgument);
		componentsVector.add(webPlatformArgument);
		componentsVector.add(divisionArgument);
		componentsVector.add(productInitialsArgument);
		componentsVector.add(entitlementCriterion);
		componentsVector.add(agentInitialsArgument);
		tracer.trace("Arguments added");
		
		tracer.trace("Creating report and setting arguments");
		//Creating usage threshold report and storing arguments into it
		usageThresholdReport = new Report();		
		// The search operation gets the user session before the report is stored, so the operation
		// kept in the session-held report carries this session into later searches.
		SearchOperation usageThresholdOperation = new UsageThresholdSearchOperation();
		usageThresholdOperation.setUserSession(userSession);
		usageThresholdReport.setSearchOperation(usageThresholdOperation);
		
		//Setting arguments into the new Report
		usageThresholdReport.setArgument(swVendorArgument.getName(), swVendorArgument);
		usageThresholdReport.setArgument(webPlatformArgument.getName(), webPlatformArgument);
		usageThresholdReport.setArgument(productInitialsArgument.getName(), productInitialsArgument);
		usageThresholdReport.setArgument(entitlementCriterion.getName(), entitlementCriterion);
		usageThresholdReport.setArgument(divisionArgument.getName(), divisionArgument);
		usageThresholdReport.setArgument(agentInitialsArgument.getName(), agentInitialsArgument);
		
		Report.setReport("UsageThreshold", usageThresholdReport, userSession);
		tracer.trace("Report stored into user session");
				
		
		//Setting objects into model object
		this.modelObject = componentsVector;
		this.viewableRootName = "Arguments";
		
		tracer.trace("Service done");
		
	}

}
