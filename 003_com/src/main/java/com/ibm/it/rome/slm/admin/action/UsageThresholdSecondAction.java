/*
 * Handles the second step of the usage threshold report. It reads six request arguments and turns
 * the vendor and division ids into Long values. It writes all six as chosen values into the report
 * kept in the user session under "UsageThreshold", so that report must already hold arguments with
 * those names. From the updated arguments it builds Product and Agent arguments backed by search
 * operations, plus Date and TimeRange arguments. It adds these four to the report, stores the
 * report again and returns them as the model for the "Arguments" view.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.AgentSearchOperation;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.admin.model.ProductSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class UsageThresholdSecondAction extends Action implements StorableAction {
    /**
     * Registers the action name and the request argument names; getIndexOfArgumentName resolves
     * each name to its index in this array before getArgumentValues reads the submitted values.
     */
    public UsageThresholdSecondAction() {
    	super(
    		"UsageThresholdSecond",
    		new String[] {"SWVendor", "Platform", "ProductInitials", "EntitlementCriterion", "Division", "AgentInitials"}
    	);
    }
    
    public void service() throws CmnException {
		tracer.trace("Entering service");
		
        Vector retVector = new Vector(4);
        Report report = null;
        Locale locale = null;
        locale = userSession.getLocale();
                                          
        // Reads arguments of the request and converts vendor ids to Long values...
		tracer.trace("Getting arguments of the request");
        // Each vendor id must be a decimal number, or Long.valueOf throws NumberFormatException;
        // an empty selection gives an empty partyIds array.
        String[] vendorIdValues = getArgumentValues(getIndexOfArgumentName("SWVendor"));
        Long[] partyIds = new Long[vendorIdValues.length];
        for (int i = 0; i < vendorIdValues.length; i++) {
            partyIds[i] = Long.valueOf(vendorIdValues[i]);
        }
        
        String[] platforms = getArgumentValues(getIndexOfArgumentName("Platform"));
        String[] productInitials = getArgumentValues(getIndexOfArgumentName("ProductInitials"));
        String[] entitlementCriterionS = getArgumentValues(getIndexOfArgumentName("EntitlementCriterion"));
        String[] divisionIdValues = getArgumentValues(getIndexOfArgumentName("Division"));
    	// Division ids get the same Long conversion as vendor ids, so they follow the same numeric
    	// rule.
    	Long[] divisionIds = new Long[divisionIdValues.length];
    	for(int i = 0; i < divisionIdValues.length; i++) {
    		divisionIds[i] = Long.valueOf(divisionIdValues[i]);
    	}
    	String[] agentInitials = getArgumentValues(getIndexOfArgumentName("AgentInitials"));
    	
        // Retrieves temporary saved arguments from the report...
        report = Report.getReport("UsageThreshold", userSession);
		tracer.trace("Getting arguments stored into report and setting chosen values");
        // Each stored argument receives the submitted values and is then put back into the report
        // with setArgument under its own name.
        Argument swVendorArgument = report.getArgument("SWVendor");
        swVendorArgument.setChosenValues(partyIds);
        report.setArgument(swVendorArgument.getName(), swVendorArgument);
        Argument platformArgument = report.getArgument("Platform");
        platformArgument.setChosenValues(platforms);
        report.setArgument(platformArgument.getName(), platformArgument);
        Argument productInitialsArgument = report.getArgument("ProductInitials");
        productInitialsArgument.setChosenValues(productInitials);
        report.setArgument(productInitialsArgument.getName(), productInitialsArgument);
        Argument entitlementCriterionArgument = report.getArgument("EntitlementCriterion");
        entitlementCriterionArgument.setChosenValues(entitlementCriterionS);
        report.setArgument(entitlementCriterionArgument.getName(), entitlementCriterionArgument);
        Argument divisionArgument = report.getArgument("Division");
        divisionArgument.setChosenValues(divisionIds);
        report.setArgument(divisionArgument.getName(), divisionArgument);
        Argument agentInitialsArgument = report.getArgument("AgentInitials");
        agentInitialsArgument.setChosenValues(agentInitials);
        report.setArgument(agentInitialsArgument.getName(), agentInitialsArgument);        
        // Creates Product argument
        // parameter names specifying which previous arguments have formed
        String[] operationParameterNames = {"SWVendor", "Platform", "ProductInitials"};  
        ProductSearchOperation searchOperation = new ProductSearchOperation(operationParameterNames);
        // The product search reads the three arguments updated above, so those updates must happen
        // before this point.
        searchOperation.setArgument("SWVendor", report.getArgument("SWVendor"));
        searchOperation.setArgument("Platform", report.getArgument("Platform"));
        searchOperation.setArgument("ProductInitials", report.getArgument("ProductInitials"));
        searchOperation.setUserSession(userSession);
        // Uses only the first chosen entitlement criterion, cast to Short; an empty selection here
        // would throw ArrayIndexOutOfBoundsException.
        short entitlementCriterionCode = ((Short)entitlementCriterionArgument.getChosenValues()[0]).shortValue();
        // Code 0 selects all components, 1 entitled components, 2 not entitled components; any
        // other code, for example 5, falls back to all components like 0.
        switch (entitlementCriterionCode) {
        	case 0 : {      		
        		searchOperation.setParameter("EntitlementCriterion", ProductSearchOperation.ALL_COMPONENTS);
        		break;
        	}
        	case 1 : {
        		searchOperation.setParameter("EntitlementCriterion", ProductSearchOperation.ENTITLED_COMPONENTS);
        		break;
        	}
        	case 2 : {
        		searchOperation.setParameter("EntitlementCriterion", ProductSearchOperation.NOT_ENTITLED_COMPONENTS);
        		break;
        	}      		
        	default : {      		
        		searchOperation.setParameter("EntitlementCriterion", ProductSearchOperation.ALL_COMPONENTS);
        	}
        }
        // The product list is built from the search operation set up above, with "allListed"
        // passed as its default.
        Argument productArgument = new StringArgument("Product", searchOperation, true, "allListed", locale, true);
        // Set Agent text argument...
        // parameter names specifying which previous arguments have formed
        operationParameterNames = new String[]{"Division", "AgentInitials"};
        AgentSearchOperation agentSearchOperation = new AgentSearchOperation(operationParameterNames);
        agentSearchOperation.setUserSession(userSession);
        agentSearchOperation.setArgument("Division", report.getArgument("Division"));
        agentSearchOperation.setArgument("AgentInitials", report.getArgument("AgentInitials"));
        Argument agentArgument = new StringArgument("Agent", agentSearchOperation, true, "allListed", locale, true);
        // The date argument starts at the current time and uses the server's default time zone.
        DateArgument dateArgument = new DateArgument("Date", new Date(), locale, true);
        dateArgument.setTimeZone(TimeZone.getDefault());
        
		// The time range keys are paired by position with display names localized for the session
		// locale; values[3] makes "oneMonth" the default.
		String[] values = new String[]{"oneHour", "oneDay", "oneWeek", "oneMonth"};
		String[] displayNames = new String[]{
			DisplayNamesBundle.getStringFromBundle(locale, "oneHour"),
			DisplayNamesBundle.getStringFromBundle(locale, "oneDay"),
			DisplayNamesBundle.getStringFromBundle(locale, "oneWeek"),
			DisplayNamesBundle.getStringFromBundle(locale, "oneMonth")
		};
		tracer.trace("Creating time range argument..,");
		Argument timeRange = new StringArgument(
									"TimeRange",
									values,
									displayNames,
									false,
									values[3],
									locale,
									true);		
		tracer.trace("Arguments created");
		
		tracer.trace("Setting new arguments into report");
        // The new arguments go into the same report as the updated ones, and the page number is
        // reset so that paging starts again for the new selection.
        report.setArgument(productArgument.getName(), productArgument);
        report.setArgument(agentArgument.getName(), agentArgument);
        report.setArgument(dateArgument.getName(), dateArgument);
        report.setArgument(timeRange.getName(), timeRange);
        report.resetCurrentPageNumber();
        
        // stores the report
        Report.setReport("UsageThreshold", report, userSession);
		tracer.trace("Report stored into user session");
        
		tracer.trace("Adding arguments to model object");
        // Only the four new arguments go to the view, in the order product, agent, date, time
        // range.
        retVector.add(productArgument);
        retVector.add(agentArgument);
        retVector.add(dateArgument);
        retVector.add(timeRange);
        modelObject = retVector;
        viewableRootName = "Arguments";
		
		tracer.trace("Service done");
    }
}
