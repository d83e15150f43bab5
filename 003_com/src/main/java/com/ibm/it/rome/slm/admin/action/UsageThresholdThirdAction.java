/*
 * Handles the third step of the usage threshold report. It reads the chosen product and agent ids,
 * the date and time fields, the time zone and the time range. It parses the date through DateUtil
 * and turns a NumberFormatException into an SlmException with code 9902. It writes these choices
 * into the "UsageThreshold" report, which must already hold Product, Agent, Date and TimeRange
 * arguments, with Date as a DateArgument, as the second step stores them. It then creates five
 * threshold and ordering arguments, saves the report again and returns those arguments together
 * with a Properties object that says whether capacity type selection is allowed.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.admin.model.IntArgument;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class UsageThresholdThirdAction extends Action implements StorableAction {
	
	/**
	 * Key of the only property put into the Properties object returned to the view.
	 */
	private final static String ALLOW_CAPACITY_TYPE_SELECTION = "AllowCapacityTypeSelection";
	
    public UsageThresholdThirdAction() {
    	// Names of the request arguments this step reads; getIndexOfArgumentName looks each one up
    	// in this array.
    	super(
    		"UsageThresholdThird",
    		new String[] {
    			"Product",
    			"Agent",
    			"Month",
    			"Day",
    			"Year",
    			"Hour",
    			"Minute",
    			"AM_PM",
    			"Timezone",
    			"TimeRange"
			}
		);
    }
    
    public void service() throws CmnException {
		tracer.trace("Entering service");

        // Sized for the five new arguments plus the Properties object added last.
        Vector retVector = new Vector(6);
        Properties properties = new Properties();
        Locale locale = null;
		Report report = null;
        
        locale = userSession.getLocale();
		String[] tmpValues = null;
		
		// Reads arguments of the request and converts product ids to Long values...
		tmpValues = getArgumentValues(getIndexOfArgumentName("Product"));
		Long[] products = null;
		products = new Long[tmpValues.length];
		// Product and agent ids must be numeric, or Long.valueOf throws NumberFormatException
		// before the report is touched.
		for (int i = 0; i < tmpValues.length; i++) {
			products[i] = Long.valueOf(tmpValues[i]);
		}
		tmpValues = getArgumentValues(getIndexOfArgumentName("Agent"));
		Long[] agents = null;
		agents = new Long[tmpValues.length];
		for (int i = 0; i < tmpValues.length; i++) {
			agents[i] = Long.valueOf(tmpValues[i]);
		}
		String[] timezone = getArgumentValues(getIndexOfArgumentName("Timezone"));
		String[] month = getArgumentValues(getIndexOfArgumentName("Month"));
		String[] day = getArgumentValues(getIndexOfArgumentName("Day"));
		String[] year = getArgumentValues(getIndexOfArgumentName("Year"));
		String[] hour = getArgumentValues(getIndexOfArgumentName("Hour"));
		String[] minute = getArgumentValues(getIndexOfArgumentName("Minute"));
		String[] am_pm = getArgumentValues(getIndexOfArgumentName("AM_PM"));
		String[] timeRange = getArgumentValues(getIndexOfArgumentName("TimeRange"));
		
		DateUtil dateObj = null;
		Date[] dateValues = null;
		tracer.trace("Parsing received date and time");
	    // Only the first value of each date field is used. AM_PM may be missing, so a null array
	    // passes null to DateUtil, while the other fields are indexed directly.
	    try{
	    	dateObj = new DateUtil(year[0], month[0], day[0], hour[0], minute[0],
			                         (am_pm == null ? null : am_pm[0]), timezone[0], locale, true);
	    } catch (NumberFormatException ex){
    		Object[] params = {"Date"};
 		    throw new SlmException(9902, null, params);
        }
        // The parsed date becomes a one-element array, because setChosenValues takes an array.
        dateValues = new Date[1];
        dateValues[0] = dateObj.getDate();
        
        // Retrieves temporary saved arguments from the report...
        report = Report.getReport("UsageThreshold", userSession);
		tracer.trace("Getting arguments stored into report and setting chosen values");
        Argument productArgument = report.getArgument("Product");
        productArgument.setChosenValues(products);
        report.setArgument(productArgument.getName(), productArgument);
        Argument agentArgument = report.getArgument("Agent");
        agentArgument.setChosenValues(agents);
        report.setArgument(agentArgument.getName(), agentArgument);
        // The cast requires the stored "Date" argument to be a DateArgument, which is what the
        // second step creates.
        DateArgument dateArgument = (DateArgument)report.getArgument("Date");
        dateArgument.setChosenValues(dateValues);
        report.setArgument(dateArgument.getName(), dateArgument);
        Argument timeRangeArgument = report.getArgument("TimeRange");
        timeRangeArgument.setChosenValues(timeRange);
        report.setArgument(timeRangeArgument.getName(), timeRangeArgument);
        
		tracer.trace("Creating new arguments");
		// Both boolean arguments start at the first allowed boolean value.
		Argument thresholdType = new BooleanArgument(
			"ThresholdType",
			BooleanArgument.ALLOWED_BOOLEAN_VALUES,
			false,
			BooleanArgument.ALLOWED_BOOLEAN_VALUES[0],
			locale, 
			true
		);			
		
		Argument thresholdCriterion = new BooleanArgument(
			"ThresholdCriterion",
			BooleanArgument.ALLOWED_BOOLEAN_VALUES,
			false,
			BooleanArgument.ALLOWED_BOOLEAN_VALUES[0],
			locale,
			true
		);
		// The threshold starts at "0", and setPositive(false) is applied before the argument is
		// stored.
		Argument threshold = new IntArgument(
			"Threshold",
			"0",
			locale,
			true
		);     
		((IntArgument)threshold).setPositive(false);
		// The capacity type keys are paired by position with localized display names, and
		// values[0] makes "userCapacityType" the default.
		String[] values = new String[]{
			"userCapacityType",
			"memoryCapacityType",
			"processorsOnlineCapacityType",
			"processorsConfiguredCapacityType",
			"disksCapacityType"
		};
		String[] displayNames = new String[]{
			DisplayNamesBundle.getStringFromBundle(locale, "userCapacityType"),
			DisplayNamesBundle.getStringFromBundle(locale, "memoryCapacityType"),
			DisplayNamesBundle.getStringFromBundle(locale, "processorsOnlineCapacityType"),
			DisplayNamesBundle.getStringFromBundle(locale, "processorsConfiguredCapacityType"),
			DisplayNamesBundle.getStringFromBundle(locale, "disksCapacityType")
		};         	
		Argument capacityType = new StringArgument(
			"CapacityType",
			values,
			displayNames,
			false,
			values[0],
			locale,
			true
		);
		
		Argument orderCriterion = new BooleanArgument(
			"OrderCriterion",
		 	BooleanArgument.ALLOWED_BOOLEAN_VALUES,
		 	false,
		 	BooleanArgument.ALLOWED_BOOLEAN_VALUES[0], 
		 	locale, 
		 	true
		);
		
		tracer.trace("Storing new arguments into Usage Threshold Report");
		report.setArgument(thresholdType.getName(), thresholdType);
		report.setArgument(thresholdCriterion.getName(), thresholdCriterion);
		report.setArgument(threshold.getName(), threshold);
		report.setArgument(capacityType.getName(), capacityType);
		report.setArgument(orderCriterion.getName(), orderCriterion);
        // The page number is reset after the new arguments are added, so paging starts again for
        // the new settings.
        report.resetCurrentPageNumber();
        
        // refresh stored report...
        Report.setReport("UsageThreshold", report, userSession);
        tracer.trace("Report stored into user session");

        // Set of arguments filling...
        retVector.addElement(thresholdType);
        retVector.addElement(thresholdCriterion);
        retVector.addElement(threshold);
        retVector.addElement(capacityType);
        retVector.addElement(orderCriterion);
        
        // Gets the 'Entitlement Criterion'; capacity type selection is off for not entitled components
        Argument entitlementCriterionArgument = report.getArgument("EntitlementCriterion");
        short entitlementCriterion = ((Short)entitlementCriterionArgument.getChosenValues()[0]).shortValue();
        if (entitlementCriterion == 2) {
        	properties.setProperty(ALLOW_CAPACITY_TYPE_SELECTION, Boolean.FALSE.toString());
        } else {
        	properties.setProperty(ALLOW_CAPACITY_TYPE_SELECTION, Boolean.TRUE.toString());
        }
        
        // The Properties object is always the last element, after the five arguments.
        retVector.addElement(properties);
		modelObject = retVector;
        viewableRootName = "Arguments";
		tracer.trace("Service done");
    }
}
