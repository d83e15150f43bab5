/*
 * Runs the usage threshold search with the threshold options a user submitted and returns one page
 * of results. It reads five request values, sets them as chosen values on the arguments of the
 * Report stored under "UsageThreshold", and searches with pages of 20 rows. It then fills the
 * session memento and a Properties object with the threshold type, the order, a localized table
 * title and paging data. The model holds the page rows followed by that Properties object.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 *     Action managing paging of the second usage threshold report search.
 *     
 */
public class UsageThresholdFourthAction extends Action implements StorableAction{
	
	
	/**
	 * Rows per page, set on the report right before the search.
	 */
	private static final int PAGE_SIZE = 20;
	
	public UsageThresholdFourthAction(){
		super("UsageThresholdFourth", 
				new String[]{"ThresholdType", "ThresholdCriterion", "Threshold", "CapacityType", "OrderCriterion"});
		
	}
	
	public void service() throws CmnException {				
		tracer.trace("Entering service");
		Properties properties = null;
		Vector modelContainer = new Vector();
		SlmFormatter numericalFormatter = null;
		NumberFormat intJavaFormatter = null;
		
		//Getting object containers for a generic property values
		properties = new Properties();
		
		UserSessionMemento sessionMemento = UserSessionMemento.getMemento(userSession);
		Locale userLocale = userSession.getLocale();
		// The stored report must already hold arguments named ThresholdType, ThresholdCriterion,
		// Threshold, CapacityType and OrderCriterion, because each getArgument result below is
		// used without a null check.
		Report usageReport = Report.getReport("UsageThreshold", userSession);
		
		//Getting other arguments from HTTP request
		tracer.trace("Getting other arguments of the request");
		// Each of the five value arrays must have at least one entry, because the first entry of
		// every array is read further down.
		String[] thresholdTypeValues = getArgumentValues(getIndexOfArgumentName("ThresholdType"));
		String[] thresholdCriterionValues = getArgumentValues(getIndexOfArgumentName("ThresholdCriterion"));
		String[] thresholdValues = getArgumentValues(getIndexOfArgumentName("Threshold"));
		String[] capacityTypeValues = getArgumentValues(getIndexOfArgumentName("CapacityType"));
		String[] orderCriterionValues = getArgumentValues(getIndexOfArgumentName("OrderCriterion"));

		//Setting arguments
		tracer.trace("Setting arguments");
		Argument thresholdTypeArgument	= usageReport.getArgument("ThresholdType");
		thresholdTypeArgument.setChosenValues(thresholdTypeValues);
			
		Argument thresholdCriterionArgument	= usageReport.getArgument("ThresholdCriterion");
		thresholdCriterionArgument.setChosenValues(thresholdCriterionValues);
								
		Argument thresholdArgument = usageReport.getArgument("Threshold");
		thresholdArgument.setChosenValues(thresholdValues);
			
		Argument capacityTypeArgument = usageReport.getArgument("CapacityType");
		capacityTypeArgument.setChosenValues(capacityTypeValues);
			
		Argument orderCriterionArgument	= usageReport.getArgument("OrderCriterion");
		orderCriterionArgument.setChosenValues(orderCriterionValues);
					
		//Other setting for the Report
		usageReport.dumpArguments();
		usageReport.setPageSize(PAGE_SIZE);
		
		//Doing search
		tracer.trace("Doing search");
		usageReport.doSearch();
		tracer.trace("Search done");
		
		//Formatting table title with numerical params values
		numericalFormatter = new SlmFormatter(userLocale);
		// Boolean.valueOf is true only for the text "true" in any letter case, so "TRUE" selects
		// highWaterMark while "1" or "yes" selects averageUsage; the next two lines map their
		// flags the same way.
		String thresholdType = (Boolean.valueOf(thresholdTypeValues[0]).booleanValue())?"highWaterMark" : "averageUsage"; //high water mark (first choice value) or average usage (second)
		String orderCriterion = (Boolean.valueOf(orderCriterionValues[0]).booleanValue())?"product" : "hwm_au"; //Sorting by product (first choice value) or highwatermark/averageusage (second)
		String thresholdCriterion = (Boolean.valueOf(thresholdCriterionValues[0]).booleanValue())?"greater" : "lower"; //First choice value: greater; second: lower
		
		// Only the bundle keys for threshold type and order are stored in the memento; they are
		// copied into the Properties object further down.
		sessionMemento.putSingleValuedParameter("ThresholdType", thresholdType);
		sessionMemento.putSingleValuedParameter("OrderCriterion", orderCriterion);
		
		String thresholdTypeValue = DisplayNamesBundle.getStringFromBundle (
                userLocale,
                thresholdType);
		String thresholdCriterionValue = DisplayNamesBundle.getStringFromBundle (
                userLocale,
                thresholdCriterion);
		String capacityTypeValue = DisplayNamesBundle.getStringFromBundle (
			userLocale,
			capacityTypeValues[0]);
		// Title parameters, in order: the localized threshold type, the localized criterion, the
		// first Threshold value exactly as submitted, and the localized capacity type.
		sessionMemento.putSingleValuedParameter("TableTitle", numericalFormatter.format("usageLevelAnalysisTableTitle",
			new Object[]{thresholdTypeValue, thresholdCriterionValue, thresholdValues[0], capacityTypeValue}));
				
		//Getting requested page
		tracer.trace("Getting page from Usage Threshold Report");
		// The page number is read from the report after the search, and the same number selects
		// the page rows and every block property below.
		int pageNumber = usageReport.getCurrentPageNumber();
		Map page = usageReport.getPage(pageNumber);		
		tracer.trace("Page got");
		
		//Adding requested page to model object
		tracer.trace("Adding requested page to model object");
		// Rows are added in the key iteration order of the page map.
		for(Iterator i = page.keySet().iterator(); i.hasNext(); ){
			modelContainer.addElement(page.get(i.next()));
		}
		tracer.trace("Requested page added to model object");
			
		//Setting properties to be retrieved in model object
		properties.setProperty("ThresholdType", sessionMemento.getParameter("ThresholdType"));
		properties.setProperty("OrderCriterion", sessionMemento.getParameter("OrderCriterion"));
		properties.setProperty("TableTitle", sessionMemento.getParameter("TableTitle"));

		intJavaFormatter = NumberFormat.getInstance(userLocale);
		
		//Adding additional properties to model container
		properties.setProperty("NumberOfPages", String.valueOf(usageReport.getPagesNumber()));
		properties.setProperty("PageNumber", String.valueOf(pageNumber));
		properties.setProperty("BlockSize", String.valueOf(usageReport.getBlockSize()));
		properties.setProperty("BlockLowerBound", String.valueOf(usageReport.getCurrentBlockLowerBound(pageNumber)));
		properties.setProperty("BlockUpperBound", String.valueOf(usageReport.getCurrentBlockUpperBound(pageNumber)));
		properties.setProperty("HasPreviousBlock", String.valueOf(usageReport.hasPreviousBlock(pageNumber)));
		properties.setProperty("HasNextBlock", String.valueOf(usageReport.hasNextBlock(pageNumber)));
		// The entry counts are formatted for the user's locale, so 12345 shows as 12,345 in an
		// English locale, while the page and block values above stay plain digits from
		// String.valueOf.
		properties.setProperty("TotalNumberOfEntries", intJavaFormatter.format(usageReport.getTotalNumberOfEntries()));
		properties.setProperty("CurrentPageNumberOfEntries", intJavaFormatter.format(usageReport.getCurrentPageNumberOfEntries()));	
		// The footer combines the current page and the page count, both locale-formatted, through
		// the tableFooterPageInfo pattern.
		properties.setProperty("TableFooterPageInfo", 
			numericalFormatter.format("tableFooterPageInfo",new Object[]{intJavaFormatter.format(usageReport.getCurrentPageNumber()),intJavaFormatter.format(usageReport.getPagesNumber())}));
		// The Properties object is appended after all row objects, and then the vector is trimmed
		// to its size.
		modelContainer.addElement(properties);
		modelContainer.trimToSize();
		
		this.modelObject = modelContainer;
		this.viewableRootName = "Report";
		
		tracer.trace("Service done");
		
	}

}
