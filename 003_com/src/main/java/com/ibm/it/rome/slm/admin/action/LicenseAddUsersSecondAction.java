/*
 * Handles the second step of adding allowed users to a license held in the session's "License"
 * report. The license is located by the LicenseOid request argument. When the first user initials
 * value is the EveryoneIsAllowed marker, all allowed users are removed from that license. The
 * updated license is put back into the report's current page and returned. Otherwise the initials
 * become the report's chosen value and a "User" argument is built whose search excludes users
 * already allowed on the license. Both branches end with the "Arguments" view root and a
 * Properties object telling the view which branch ran.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.LicenseUsersSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class LicenseAddUsersSecondAction extends Action 
	 implements StorableAction {



	/**
	 * Request value that selects the remove-all branch; it is also the property name that tells
	 * the view which branch ran.
	 */
	private static final String EVERYONE_IS_ALLOWED = "EveryoneIsAllowed";

	
	public LicenseAddUsersSecondAction() {
		super("LicenseAddUsersSecond", 
			  new String[] {"UserInitials", "LicenseOid"});
	} //LicenseAddUsersSecond 
	

	
	
	public void service()
			throws CmnException {

		tracer.trace("Entering service");
		Properties props = new Properties();
		
		EntitlementLicense entitlementLicense = null;
		
		Argument userArg = null;
		StringArgument userStrArg = null;
		LicenseUsersSearchOperation licenseUsersSearchOperation = null;
		Vector modelObject = new Vector(2);
		
		Locale uLocale = userSession.getLocale();
		
		/**
		 * Get the request arguments (not stored in the session)
		 */
		tracer.trace("Getting arguments of the request");
		String[] userInitials = getArgumentValues(getIndexOfArgumentName("UserInitials"));
		// Only the first LicenseOid value is used, and it must be a decimal long.
		Long licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]);
		
		/**
		 * Get old Report from session
		 */
		tracer.trace("Getting License Report from User session");
		Report report = Report.getReport("License", userSession);
		// Only the first user initials value is compared with the marker; a request such as
		// {"EveryoneIsAllowed", "A"} still takes the remove-all branch.
		if (!userInitials[0].equals(EVERYONE_IS_ALLOWED)) {			
			/**
			 * Set the chosen values of arguments and dump the report
			 */
			tracer.trace("Getting UserInitials argument stored into License Report and setting chosen values");		
	
			userStrArg = (StringArgument) report.getArgument("UserInitials");
			userStrArg.setChosenValues(userInitials);		
			report.setArgument(userStrArg.getName(), userStrArg);
	
			
			
			tracer.trace("Creating Search operation for Users");
			licenseUsersSearchOperation = new LicenseUsersSearchOperation(new String[] {"UserInitials", "LicenseOid"});
			licenseUsersSearchOperation.setUserSession(userSession);
			licenseUsersSearchOperation.setArgument(userStrArg.getName(), userStrArg);
			
			// The search runs in NOT_ALLOWED_FROM_OBJ mode and gets the OIDs of users already
			// allowed on the license as a parameter.
			licenseUsersSearchOperation.setParameter("searchMode", LicenseUsersSearchOperation.NOT_ALLOWED_FROM_OBJ);
			// The report must hold an EntitlementLicense under this OID, since the result is cast
			// and used without a null check.
			entitlementLicense = (EntitlementLicense) report.getModelObject(licenseOid);
			List allowedUsers = entitlementLicense.getAllowedUsers();
			long[] allowedUserOids = new long[allowedUsers.size()];
			Iterator it = allowedUsers.iterator();
			Selection tempSel = null;
			// Every element of the allowed users list must be a Selection; a license with three
			// allowed users yields a long array of three OIDs in list order.
			for (int counter=0;it.hasNext();) {
				tempSel = (Selection) it.next();
				allowedUserOids[counter] = tempSel.getOid();
				counter++;
			}
			
			licenseUsersSearchOperation.setParameter("currentlyAllowedUsers", allowedUserOids);
			
			tracer.trace("Creating User argument");
			
			// Building the argument runs the search operation configured above to fill the user
			// choices.
			userArg = new StringArgument("User", licenseUsersSearchOperation, true, 
										 "allListed", uLocale, true);
			report.setArgument(userArg.getName(), userArg);
			
			// The report is stored again after the new "User" argument has been added to it.
			Report.setReport("License", report, userSession);
		
			modelObject.addElement(userArg);
			props.setProperty(EVERYONE_IS_ALLOWED, Boolean.FALSE.toString());
			props.setProperty("LicenseOid", licenseOid.toString());
			// Model object holds the user argument first and the properties second, with
			// EveryoneIsAllowed set to "false".
			modelObject.addElement(props);
			
			
			
			this.modelObject = modelObject;
			viewableRootName = "Arguments";
		} else {
			tracer.trace("Removing all Allowed Users");
			entitlementLicense = (EntitlementLicense) report.getModelObject(licenseOid);
			// Null is passed as the argument of removeAllowedUsers in the branch where every
			// allowed user of the license is removed.
			entitlementLicense.removeAllowedUsers(null);
			// Writes the changed license back under its own OID into the report's current page.
			report.putIntoCurrentPage(entitlementLicense.getOid(), entitlementLicense);
			
			props.setProperty(EVERYONE_IS_ALLOWED, Boolean.TRUE.toString());
			props.setProperty("ReportType", "License");
			props.setProperty("ObjectType", "License");
			// A new vector replaces the one created at the start; the license comes first and the
			// properties, with EveryoneIsAllowed set to "true", come second.
			modelObject = new Vector(2);
			modelObject.addElement(entitlementLicense);
			modelObject.addElement(props);
			this.modelObject = modelObject;
			viewableRootName = "Arguments";
			
		}
		
		
		
		
		
		tracer.trace("Service done");
		
	} //service




	
}//LicenseAddUsersSecondAction
