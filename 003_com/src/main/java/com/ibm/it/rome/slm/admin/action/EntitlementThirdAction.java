/*
 * Handles the third step of the entitlement report: it reads the chosen products and expiration
 * filter from the request, stores them as chosen values on the "Entitlement" report already held
 * in the user session, runs its search and sends every result entry to the presentation layer. A
 * Properties object with the report type, object type and a localized table title is appended
 * last, after the result entries. The action also puts a new, empty "LicenseCreate" report into
 * the session.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class EntitlementThirdAction extends Action
		  implements StorableAction {

	/**
	 * Page size given to the report once the search has run; the model object is built from
	 * getAll, not from a single page.
	 */
	private static final int PAGE_SIZE = 1;

	
	public EntitlementThirdAction() {
		
		// Declares the two request argument names that service later reads through
		// getIndexOfArgumentName.
		super("EntitlementThird", new String[] {"Product", "ExpirationCriterion"});
	}

	
	
	public void service()
			throws CmnException {
		
		tracer.trace("Entering service");
	
		Vector modelObject = new Vector();
		
		
		Properties props = new Properties();
				
		Locale uLocale = userSession.getLocale();
		
		
		/**
		 * Get the request arguments (not stored in the session)
		 */
		tracer.trace("Getting arguments of the request");
		String[] productStringOIDs = getArgumentValues(getIndexOfArgumentName("Product"));
		Long[] productOIDs = new Long[productStringOIDs.length];
		for (int i=0; i<productStringOIDs.length; i++) {
			// Each product OID must be a decimal long, because Long.valueOf throws
			// NumberFormatException on any other text.
			productOIDs[i] = Long.valueOf(productStringOIDs[i]);
		}
		String[] expirationChosenValues = getArgumentValues(getIndexOfArgumentName("ExpirationCriterion"));
		

		// The "Entitlement" report must already be in the session and already hold "Product" and
		// "ExpirationCriterion" arguments, since their getArgument results are used without a null
		// check.
		Report report = Report.getReport("Entitlement", userSession);
		
		/**
		 * Set the chosen values of arguments and dump the report
		 */
		tracer.trace("Getting arguments stored into report and setting chosen values");
		
		Argument arg = report.getArgument("Product");
		arg.setChosenValues(productOIDs);
		report.setArgument(arg.getName(), arg);
		
		Argument exprArg = report.getArgument("ExpirationCriterion");
		exprArg.setChosenValues(expirationChosenValues);		
		report.setArgument(exprArg.getName(), exprArg);
		
		report.dumpArguments();
		
		/**
		 * doSearch
		 */
		tracer.trace("Removing result and doing search");
		// The stored result is removed before doSearch, so the model below reflects only the
		// choices set above.
		report.removeResult();
		report.doSearch();
		tracer.trace("Search done");
		report.setPageSize(PAGE_SIZE);

		/**
		 * Create Model Object to send to Presentation Layer (XML and XSLT)
		 */
		tracer.trace("Adding result first page to model object");
		Map page = report.getAll();
		Object key = null;
		// Entries are added in the key-set iteration order of the map returned by getAll.
		for (Iterator iter = page.keySet().iterator();iter.hasNext();) {
			key = iter.next();
			modelObject.addElement(page.get(key));
		}

		
		
		/**
		 * Create LicenseCreate Report Object in User Session, necessary
		 * after license creation
		 */
		tracer.trace("Creting License Create Report and storing it into user session");
		Report newReport = new Report();
		Report.setReport("LicenseCreate", newReport, userSession);
		
		props.setProperty("ReportType", "Entitlement");
		props.setProperty("ObjectType", "Entitlement");
		
		/** 
		 * Create entitlement table title
		 */
		SlmFormatter formatter = new SlmFormatter(uLocale);
		Object[] msgArgs = null;
		String expirationKey;
		
		// Only the first chosen expiration value is used. For example, "1" gives activeLicenses,
		// "2" gives expiredLicenses, and "0" or any other number gives all; non-numeric text makes
		// parseShort throw.
		switch(Short.parseShort(expirationChosenValues[0])) {
		
			case 0:
				expirationKey = "all";
				break;
			case 1:
				expirationKey = "activeLicenses";
				break;
			case 2:
				expirationKey = "expiredLicenses";
				break;
			default:
				expirationKey = "all";
				
		}
	
		// "all" uses a title with no arguments, while a filtered title takes the localized name of
		// the expiration key as its single argument.
		if (expirationKey.equals("all")) {
			props.setProperty("TableTitle", formatter.format("allLicensesTableTitle", null));
		} else { 
			msgArgs = new Object[1];
			msgArgs[0] = DisplayNamesBundle.getStringFromBundle(uLocale, expirationKey);
			props.setProperty("TableTitle", formatter.format("filteredLicensesTableTitle", msgArgs));
		} //if all License displayed

		
		modelObject.addElement(props);
		modelObject.trimToSize();
		
		this.modelObject = modelObject;
		
		/**
		 * Set viewableRootName
		 */
		viewableRootName = "Report";
	} //service


}
