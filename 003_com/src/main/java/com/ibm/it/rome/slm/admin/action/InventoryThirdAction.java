/*
 * Runs the inventory search for the chosen products, agents, order criterion and snapshot date,
 * all read from the request, and shows one page of results. The request values are stored as
 * chosen values on the session's "Inventory" report; the date fields are combined into one Date
 * first. The table title and order criterion label are saved in the session memento and read back
 * into a Properties object. That object also carries the page and block navigation data and is
 * appended after the page entries.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class InventoryThirdAction extends Action
		  implements StorableAction {

	/**
	 * Sets the number of rows per result page before the search runs.
	 */
	private static final int PAGE_SIZE = 4; // Page with first 4 rows

	
	public InventoryThirdAction() {
		
		// Names of the request arguments; the date and time of the snapshot arrive split over the
		// Month to Timezone fields.
		super("InventoryThird", new String[] {"Product", "Agent", "OrderCriterion", "Month"
			,"Day", "Year", "Hour", "Minute", "AM_PM", "Timezone"});
	}

	
	
	public void service()
			throws CmnException {
		
		tracer.trace("Entering service");
	
		Vector trackedEntitiesToShow = new Vector();
		
		
		Map page = null;
		Object obj = null;
		Properties props = new Properties();
		
		
		
		// The memento keeps the title and order label as session parameters; they are read back
		// below when the properties are filled.
		UserSessionMemento uSessionMemento = UserSessionMemento.getMemento(userSession);
		
		Locale uLocale = userSession.getLocale();
		
		
		/**
		 * Get the report from the user session
		 */
		Report report = Report.getReport("Inventory", userSession);
		
		/**
		 * Get the request arguments (not stored in the session)
		 */
		tracer.trace("Getting other arguments of the request");
		String[] productStringOIDs = getArgumentValues(getIndexOfArgumentName("Product"));
		Long[] productOIDs = new Long[productStringOIDs.length];
		for (int i=0; i<productStringOIDs.length; i++) {
			// Product and agent OIDs must be decimal longs; a bad value throws
			// NumberFormatException here, uncaught, unlike the date parsing below.
			productOIDs[i] = Long.valueOf(productStringOIDs[i]);
		}
		String[] agentStringOIDs = getArgumentValues(getIndexOfArgumentName("Agent"));
		Long[] agentOIDs = new Long[agentStringOIDs.length];
		for (int i=0; i<agentStringOIDs.length; i++) {
			agentOIDs[i] = Long.valueOf(agentStringOIDs[i]);
		}
		String[] orderCriterion = getArgumentValues(getIndexOfArgumentName("OrderCriterion"));
		String[] timeZone = getArgumentValues(getIndexOfArgumentName("Timezone"));
		String[] dateMonth = getArgumentValues(getIndexOfArgumentName("Month"));
		String[] dateDay = getArgumentValues(getIndexOfArgumentName("Day"));
		String[] dateYear = getArgumentValues(getIndexOfArgumentName("Year"));
		String[] dateHour = getArgumentValues(getIndexOfArgumentName("Hour"));
		String[] dateMinute = getArgumentValues(getIndexOfArgumentName("Minute"));
		String[] am_pm = getArgumentValues(getIndexOfArgumentName("AM_PM"));

		tracer.trace("Parsing received date and time");
		DateUtil dateUtil = null;
		Date[] chosenDate = null;
		try {
			// Seconds are fixed at "59". AM_PM may be absent, in which case null is passed; a
			// NumberFormatException from the date parts becomes error 9902 with "Date" as its
			// parameter.
			dateUtil = new DateUtil(dateYear[0], dateMonth[0], dateDay[0], 
													   dateHour[0], dateMinute[0], "59", (am_pm == null? null : am_pm[0]), 
													   timeZone[0], uLocale, true);
		} catch (NumberFormatException e) {
			Object[] theParams = { "Date" };
			throw new SlmException(9902, null, theParams);
		}
		chosenDate = new Date[1];
		chosenDate[0] = dateUtil.getDate();
		

		/**
		 * Set the chosen values of arguments and dump the report
		 */
		tracer.trace("Setting arguments");
		
		Argument arg = report.getArgument("Product");
		arg.setChosenValues(productOIDs);
		report.setArgument(arg.getName(), arg);
		
		arg = report.getArgument("Agent");
		arg.setChosenValues(agentOIDs);
		report.setArgument(arg.getName(), arg);

		Argument orderArg = report.getArgument("OrderCriterion");
		orderArg.setChosenValues(orderCriterion);		
		report.setArgument(orderArg.getName(), orderArg);
		
		// The report must already hold a "Date" argument of type DateArgument, otherwise the cast
		// throws ClassCastException.
		DateArgument dateArg =  (DateArgument) report.getArgument("Date");
		dateArg.setChosenValues(chosenDate);
		report.setArgument(dateArg.getName(), dateArg);
		
		report.dumpArguments();
		
		// The page size is set before doSearch here, and the page returned below is the one
		// reported as current after the search.
		report.setPageSize(PAGE_SIZE);
		tracer.trace("Doing search");
		report.doSearch();
		tracer.trace("Search done");

		tracer.trace("Getting page from Inventory Report");
		int pageNumber = report.getCurrentPageNumber();
		 
		page = report.getPage(pageNumber);
		tracer.trace("Page got");

		
		SlmFormatter formatter = new SlmFormatter(uLocale);
		// Boolean.valueOf gives true only for "true" in any case, so "true" labels the title
		// "product" and any other text, including "false", labels it "agent".
		uSessionMemento.putSingleValuedParameter("TableTitle" , formatter.format("inventoryTableTitle", new Object[]{DateUtil.formatToGMT(dateUtil.getDate(), uLocale, true), Boolean.valueOf(orderCriterion[0]).booleanValue()? "product": "agent"}));
		uSessionMemento.putSingleValuedParameter("OrderCriterion" , Boolean.valueOf(orderCriterion[0]).booleanValue()? "Product": "Agent");


		/**
		 * Create Model Object to send to Presentation Layer (XML and XSLT)
		 */
		tracer.trace("Adding requested page to model object");
		// Entries are added in the key-set iteration order of the page map, and the properties
		// follow them as the last element.
		for (Iterator iter = page.keySet().iterator();iter.hasNext();) {
			obj = page.get(iter.next());
			trackedEntitiesToShow.addElement(obj);
		}
		trackedEntitiesToShow.trimToSize();
		tracer.trace("Requested page added to model object");

		
		
		props.setProperty("TableTitle", uSessionMemento.getParameter("TableTitle"));
		props.setProperty("OrderCriterion", uSessionMemento.getParameter("OrderCriterion"));
	
		NumberFormat nf = NumberFormat.getInstance(uLocale);
		// The page count and the block bounds, block size and previous/next flags for the current
		// page let the view draw page navigation.
		props.setProperty("NumberOfPages", String.valueOf(report.getPagesNumber()));
		props.setProperty("PageNumber", String.valueOf(pageNumber));
		props.setProperty("BlockSize", String.valueOf(report.getBlockSize()));
		props.setProperty("BlockLowerBound", String.valueOf(report.getCurrentBlockLowerBound(pageNumber)));
		props.setProperty("BlockUpperBound", String.valueOf(report.getCurrentBlockUpperBound(pageNumber)));
		props.setProperty("HasPreviousBlock", String.valueOf(report.hasPreviousBlock(pageNumber)));
		props.setProperty("HasNextBlock", String.valueOf(report.hasNextBlock(pageNumber)));
		// Entry counts are formatted with the user's locale, so grouping separators follow that
		// locale, unlike the page values above which use String.valueOf.
		props.setProperty("TotalNumberOfEntries", nf.format(report.getTotalNumberOfEntries()));
		props.setProperty("CurrentPageNumberOfEntries", nf.format(report.getCurrentPageNumberOfEntries()));
		// The footer takes two arguments: the current page number and the total number of pages,
		// both formatted with the locale's number format.
		props.setProperty("TableFooterPageInfo", formatter.format("tableFooterPageInfo", (new Object[]{nf.format(report.getCurrentPageNumber()), nf.format(report.getPagesNumber())})));
		
		trackedEntitiesToShow.addElement(props);
	
		this.modelObject = trackedEntitiesToShow;
	
		/**
		 * Set viewableRootName
		 */
		viewableRootName = "Report";
		tracer.trace("Service done");	
	} //service


}
