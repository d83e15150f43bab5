/*
 * Runs the topology user search with the values a user submitted and returns one page of results.
 * It reads the criterion and initials from the request and writes them into the arguments of the
 * Report stored under "TopologyUser". It then searches with pages of three rows and builds a model
 * of that page's rows followed by a Properties object holding title and paging data. The report is
 * stored back under the same key, which TopologyUsersThirdAction also reads.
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
 *     Action managing paging of the topology users search reports.
 *     
 */
public class TopologyUsersSecondAction extends Action implements StorableAction{
	
	/**
	 * Rows per page, set on the report right before the search.
	 */
	private static final int PAGE_SIZE = 3;
		
	public TopologyUsersSecondAction(){
		// These names must match the request parameters and the Argument names created by
		// TopologyUsersFirstAction.
		super("TopologyUsersSecond", 
				new String[]{"UserSearchCriterion", "UserInitials"});
		
	}
	
	public void service() throws CmnException {
		
		tracer.trace("Entering service");
		
		Report userReport;
		Vector componentsVector = new Vector();
		Properties additionalProperties = new Properties();		
		UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		Locale userLocale = userSession.getLocale();
		SlmFormatter numericalFormatter = null;
		
		tracer.trace("Getting arguments of the request");
		int indexArgument;				
		indexArgument = getIndexOfArgumentName("UserSearchCriterion");
		String[] userSearchCriterionValues = getArgumentValues(indexArgument);
		
		indexArgument = getIndexOfArgumentName("UserInitials");
		String[] userInitialsValues = getArgumentValues(indexArgument);		
		
		//Getting user report
		userReport = Report.getReport("TopologyUser", userSession);
		
		//Setting arguments values chosen
		Argument userSearchCriterionArg, userInitialsArg;
		tracer.trace("Setting chosen values into stored Argument objects");
		// The arguments come from the report stored by TopologyUsersFirstAction instead of being
		// rebuilt, so their choice lists and defaults stay as created there and only the chosen
		// values change.
		userSearchCriterionArg = userReport.getArgument("UserSearchCriterion");
		userSearchCriterionArg.setChosenValues(userSearchCriterionValues);
		userInitialsArg = userReport.getArgument("UserInitials");
		userInitialsArg.setChosenValues(userInitialsValues);
			
		userReport.setArgument(userSearchCriterionArg.getName(), userSearchCriterionArg);
		userReport.setArgument(userInitialsArg.getName(), userInitialsArg);
		userReport.dumpArguments();
		userReport.setPageSize(PAGE_SIZE);
		
		//Doing search
		tracer.trace("Doing search");
		userReport.doSearch();
		tracer.trace("Search done");
		
		//Getting page from user report
		Map page;
		tracer.trace("Getting page from User Report");
		// The page number is read from the report after the search, not from the request, and the
		// same number drives the page fetched and every block property below.
		int pageNumber = userReport.getCurrentPageNumber(); 
		page = userReport.getPage(pageNumber);		
		tracer.trace("Page got");
		
		//Formatting table title with the display name of the chosen criterion
		numericalFormatter = new SlmFormatter(userLocale);
		// Only the first submitted criterion is used; the request must carry at least one value,
		// or the index throws ArrayIndexOutOfBoundsException.
		String chosenCriterion = userSearchCriterionValues[0];					
		String criterionDisplayName = DisplayNamesBundle.getStringFromBundle (
			userLocale,
			chosenCriterion);
		// The localized title is saved in the session memento and read back further down into the
		// TableTitle property.
		memento.putSingleValuedParameter("TableTitle", numericalFormatter.format("topologyUsersTableTitle",
			new Object[]{criterionDisplayName}));			
				
		//building dedicated components vector and setting it into model object
		tracer.trace("Adding requested page to model object");
		// Rows are added in the key iteration order of the page map, so the displayed order
		// follows whatever ordering that map keeps.
		for(Iterator i = page.keySet().iterator(); i.hasNext(); ){
			componentsVector.addElement(page.get(i.next()));
		}
		componentsVector.trimToSize();
		tracer.trace("Requested page added to model object");
		
		//Setting table title into additional properties object		
		additionalProperties.setProperty("TableTitle", memento.getParameter("TableTitle"));
		
		NumberFormat intJavaFormatter = NumberFormat.getInstance(userLocale);
		
		//Building additional object and adding into components vector
		additionalProperties.setProperty("NumberOfPages", String.valueOf(userReport.getPagesNumber()));
		additionalProperties.setProperty("PageNumber", String.valueOf(pageNumber));
		additionalProperties.setProperty("BlockSize", String.valueOf(userReport.getBlockSize()));
		additionalProperties.setProperty("BlockLowerBound", String.valueOf(userReport.getCurrentBlockLowerBound(pageNumber)));
		additionalProperties.setProperty("BlockUpperBound", String.valueOf(userReport.getCurrentBlockUpperBound(pageNumber)));
		additionalProperties.setProperty("HasPreviousBlock", String.valueOf(userReport.hasPreviousBlock(pageNumber)));
		additionalProperties.setProperty("HasNextBlock", String.valueOf(userReport.hasNextBlock(pageNumber)));
		additionalProperties.setProperty("TotalNumberOfEntries", String.valueOf(userReport.getTotalNumberOfEntries()));
		additionalProperties.setProperty("CurrentPageNumberOfEntries", String.valueOf(userReport.getCurrentPageNumberOfEntries()));
		// The footer gets the current page and the page count formatted by NumberFormat for the
		// user's locale, while PageNumber and NumberOfPages above stay plain digits from
		// String.valueOf.
		additionalProperties.setProperty("TableFooterPageInfo", 
				numericalFormatter.format("tableFooterPageInfo",new Object[]{intJavaFormatter.format(userReport.getCurrentPageNumber()),intJavaFormatter.format(userReport.getPagesNumber())}));
		componentsVector.addElement(additionalProperties);
		
		//storing the report into user session
		Report.setReport("TopologyUser", userReport, userSession);
		
		//setting properties into model object
		this.modelObject = componentsVector;
		this.viewableRootName = "Report";
		
		tracer.trace("Service done");
		
	}

}
