/*
 * Searches a customer's component usage reports against a threshold over a time window and wraps
 * each report for display. doSearch turns the chosen argument values into filters, where null
 * means no restriction, and derives the start date by subtracting the chosen range from the
 * reference date. It passes everything to UsageThresholdProductHome and stores each returned
 * sub-report in oidsResult, throwing SlmException 9960 when none come back. The threshold type is
 * kept on the instance, so getResultObjectsMap builds its UsageThresholdProduct objects with the
 * value from the last doSearch on the same object.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.BufferedSearchOperation;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.slm.admin.blreport.Report;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class UsageThresholdSearchOperation extends BufferedSearchOperation {
    /**
     * Set from the ThresholdType argument in doSearch; false until doSearch has run.
     */
    private boolean typeOfThreshold;
    
	public UsageThresholdSearchOperation() {
		super();
	}

	public UsageThresholdSearchOperation(String [] names) {
		super(names);
	}

    /**
	 * @see com.ibm.it.rome.common.model.BufferedSearchOperation#doSearch()
	 */
	public void doSearch() throws SlmException { 		
        tracer.trace("Entering <doSearch>");

		Report reports = null;

		long [] productIds = null;
		long [] agentIds = null;
		long [] vendorIds;
		long [] divisionIds;
		
		String [] partString;
		Object []	partObject;

		long customerID = Long.valueOf(((OperationContext) userSession.getAttribute("operationContext")).getValue()).longValue();
        
		tracer.trace("Getting chosen values from arguments");
		// Get parts from given parameters
		partObject = ((StringArgument)arguments.get("Platform")).getChosenValues();
		// Platforms are compared with the localized "allListed" text rather than ALL_KEY. If any
		// chosen value matches, the whole array becomes null.
		partString = new String[partObject.length];
		int i = 0;
		while(i < partObject.length) {
			partString[i] = (String) partObject[i];
			if(partString[i].equals(DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "allListed"))) {
				// take all the possible platforms...so set partString to null
				partString = null;
				break;
			}
			i++;
		}

		partObject = ((StringArgument)arguments.get("SWVendor")).getChosenValues();
		vendorIds = new long [partObject.length];
		i = 0;
		// Each vendor value must be a Long. The equals test is true only when ALL_KEY is a Long
		// with the same value, and then the array is dropped to null.
		while(i < partObject.length) {
			vendorIds[i] = ((Long)partObject[i]).longValue();
			if(new Long(vendorIds[i]).equals(SearchOperationConstants.ALL_KEY)) {
				// take all the possible vendors...only the whole list
				vendorIds = null;
				break;
			}
			i++;
		}

		//Component
		String nameInitials = (String) ((StringArgument)arguments.get("ProductInitials")).getChosenValues()[0];
		
		partObject = ((StringArgument)arguments.get("Product")).getChosenValues();
		List products = Arrays.asList(partObject);
		
		// The four branches combine the product list with the initials. ALL and empty initials
		// give no product filter. A list and empty initials give ids only. ALL with initials
		// filters by initials only. A list with initials uses the ids and drops the initials. So
		// initials reach the finder only alongside ALL.
		if(products.contains(SearchOperationConstants.ALL_KEY) && nameInitials.equals("")) {
			tracer.trace("All Components chosen");
			productIds = null;
			nameInitials = null;			
		}
		else if(!products.contains(SearchOperationConstants.ALL_KEY) && nameInitials.equals("")) {
			productIds = new long[partObject.length];
			
			for(int j = 0; j < partObject.length; j++) {
				productIds[j] = ((Long)partObject[j]).longValue();
			}
			nameInitials = null;
			tracer.trace("{0} Components chosen", new Integer(productIds.length));
		}
		else if(products.contains(SearchOperationConstants.ALL_KEY) && !nameInitials.equals("")) {
			productIds = null;
			tracer.trace("All Components beginning with {0} chosen", nameInitials);
		}
		else if(!products.contains(SearchOperationConstants.ALL_KEY) && !nameInitials.equals("")) {
			productIds = new long[partObject.length];
			
			for(int j = 0; j < partObject.length; j++) {
				productIds[j] = ((Long)partObject[j]).longValue();
			}
			nameInitials = null;
			tracer.trace("{0} Components chosen", new Integer(productIds.length));
		}

		//Agent: initials & list		
		String agentInitials = (String) ((StringArgument)arguments.get("AgentInitials")).getChosenValues()[0];
	
		partObject = ((StringArgument)arguments.get("Division")).getChosenValues();
		divisionIds = new long [partObject.length];
		i = 0;
		// Same rule as vendors: any ALL_KEY entry turns the division filter into null.
		while(i < partObject.length) {
		    divisionIds[i] = ((Long)partObject[i]).longValue();
		    if(new Long(divisionIds[i]).equals(SearchOperationConstants.ALL_KEY)) {
				// take all the possible divisions
				divisionIds = null;
				break;
			}
			i++;
		}

		partObject = ((StringArgument)arguments.get("Agent")).getChosenValues();
		products = Arrays.asList(partObject);
		
		// The products variable now holds the agent list. The agent ids and initials follow the
		// same four-case rule as components.
		if(products.contains(SearchOperationConstants.ALL_KEY) && agentInitials.equals("")) {
			tracer.trace("All Agent chosen");
			agentIds = null;
			agentInitials = null;			
		}
		else if(!products.contains(SearchOperationConstants.ALL_KEY) && agentInitials.equals("")) {
			agentIds = new long[partObject.length];
			
			for(int j = 0; j < partObject.length; j++) {
				agentIds[j] = ((Long)partObject[j]).longValue();
			}
			agentInitials = null;
			tracer.trace("{0} Agents chosen", new Integer(agentIds.length));
		}
		else if(products.contains(SearchOperationConstants.ALL_KEY) && !agentInitials.equals("")) {
			tracer.trace("All Agents beginning with {0} chosen", agentInitials);
			agentIds = null;			
		}
		else if(!products.contains(SearchOperationConstants.ALL_KEY) && !agentInitials.equals("")) {
			agentIds = new long[partObject.length];

			for(int j = 0; j < partObject.length; j++) {
				agentIds[j] = ((Long)partObject[j]).longValue();
			}
			agentInitials = null;
			tracer.trace("{0} Agents chosen", new Integer(agentIds.length));
		}		

		//Entitlement Criterion
		short entitlementCriterion = ((Short)((ShortArgument)arguments.get("EntitlementCriterion")).getChosenValues()[0]).shortValue();
		
		//Reference Day
		Date referenceDate = (Date)((DateArgument)arguments.get("Date")).getChosenValues()[0];
		
		String timeRange = (String) ((StringArgument)arguments.get("TimeRange")).getChosenValues()[0];
		
		//ThresholdType: boolean		
		boolean thresholdType = ((Boolean)((BooleanArgument)arguments.get("ThresholdType")).getChosenValues()[0]).booleanValue();
		this.typeOfThreshold = thresholdType;		
		//ThresholdCriterion: boolean
		boolean thresholdCriterion = ((Boolean)((BooleanArgument)arguments.get("ThresholdCriterion")).getChosenValues()[0]).booleanValue();
		//Threshold
		int thresholdValue = ((Integer)((IntArgument)arguments.get("Threshold")).getChosenValues()[0]).intValue();
		
		//Capacity Type		
		partObject = ((StringArgument)arguments.get("CapacityType")).getChosenValues();
		// The code is the position of the name in CapacityType.CAPACITY_TYPE, or -1 if it is not
		// listed, and it is passed on unchanged.
		int capacityType = Arrays.asList(CapacityType.CAPACITY_TYPE).indexOf((String)partObject[0]);
		tracer.trace("Chosen capacity type is {0} (code {1}).", new Object[] {(String)partObject[0], new Integer(capacityType)});

		// Order Criterion
		boolean orderCriterion = ((Boolean)((BooleanArgument)arguments.get("OrderCriterion")).getChosenValues()[0]).booleanValue(); 

		// calculate lastDate
		long ms = referenceDate.getTime();
		// A range not matched below leaves ms untouched, so lastDate equals referenceDate.
		if(timeRange.equals("oneHour"))
			ms -= 3600000;
		if(timeRange.equals("oneDay"))
			ms -= 3600000 * 24;
		if(timeRange.equals("oneWeek"))
			ms -= 3600000 * 24 * 7;
		// The long literal matters: 3600000 * 24 * 30 = 2,592,000,000, which exceeds the int
		// maximum of 2,147,483,647 and would overflow. One week, 604,800,000, still fits in an
		// int.
		if(timeRange.equals("oneMonth"))
			ms -= 3600000L * 24 * 30;
		Date lastDate = new Date(ms);

		// Cleared so that results from an earlier search on this object are not kept.
		oidsResult.clear();

		reports = UsageThresholdProductHome.getInstance().find(customerID,
			vendorIds, partString, productIds, nameInitials, entitlementCriterion,
			divisionIds, agentInitials, agentIds, referenceDate, lastDate, thresholdType,
			thresholdCriterion, thresholdValue, capacityType, orderCriterion);

		// No reports gives SlmException 9960 with the localized "product" name.
		if(reports.size() == 0) {
        	tracer.trace("No components found...leaving <doSearch>");        	
			Object[] itemName = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "product")};
    		throw new SlmException(9960, itemName, itemName);    		
		}

        tracer.trace("{0} Component oids found", new Integer(reports.size()));
		tracer.trace("Result of the find:");
		// list to be filled in object list
		Report localReport;

		for(int o = 0; o < reports.size(); o++) {
			localReport = reports.getSubReport(o);
			
			// The whole sub-report is stored rather than an oid; getResultObjectsMap casts each
			// element back to Report.
			oidsResult.addElement(localReport);
			tracer.trace("{0}", localReport.getRootID());
		}
		oidsResult.trimToSize();
		tracer.trace("Leaving <doSearch>");
	}
		
	/** 
	 * Creates a UsageThresholdProduct for every Vector element by loading its report
	 */
	protected Map getResultObjectsMap(Vector filteredList) throws CmnException {
        tracer.trace("Entering <getResultObjectList>");
		UsageThresholdProduct product;  
 		objectsResult = new KeyValueContainer(filteredList.size());
		tracer.trace("Loading components");
		for(int i=0; i < filteredList.size(); i++) {
			// load product
			product = new UsageThresholdProduct(this.typeOfThreshold);
			product.load((Report) filteredList.elementAt(i));			
			// Keyed by the product's oid; a repeated oid replaces the earlier entry.
			objectsResult.put(product.getOid(), product);			
		}		
		tracer.trace("Loaded {0} components", new Integer(objectsResult.size()));
		return objectsResult;  
	}
}
