/*
 * Prepares the search form for the topology users report. It builds two form arguments, a
 * criterion choice and a free-text initials field, and creates a new Report wired to a
 * TopologyUserSearchOperation. That report is stored in the user session under "TopologyUser", and
 * the view receives the arguments plus a user count. TopologyUsersSecondAction later fetches the
 * report by the same key and sets the submitted values on these arguments, so the argument names
 * here must match the names it reads.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TopologyUserSearchOperation;
import com.ibm.it.rome.slm.admin.model.utils.RowsCounter;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 *     Action used in getting the button to access the topology users report.
 *     
 */
public class TopologyUsersFirstAction extends Action implements StorableAction{
	
	public TopologyUsersFirstAction(){
		super("TopologyUsersFirst", null);
		
	}
	
	public void service() throws CmnException {	
		tracer.trace("Entering service");	
		Vector componentsVector = new Vector(2);
		Properties additionalProperties = new Properties();
		Locale userLocale = userSession.getLocale();
		Argument userSearchCriterionArg, userInitialsArg;
					
		tracer.trace("Creating arguments");		
		// Labels are looked up for the first three SEARCH_CRITERIA entries in the same order, so
		// label i describes criterion i; the criterion argument defaults to the first entry.
		String[] displayValues = {
				DisplayNamesBundle.getStringFromBundle(userLocale, TopologyUserSearchOperation.SEARCH_CRITERIA[0]),
				DisplayNamesBundle.getStringFromBundle(userLocale, TopologyUserSearchOperation.SEARCH_CRITERIA[1]),
				DisplayNamesBundle.getStringFromBundle(userLocale, TopologyUserSearchOperation.SEARCH_CRITERIA[2])
		};
		userSearchCriterionArg = new StringArgument("UserSearchCriterion", TopologyUserSearchOperation.SEARCH_CRITERIA, displayValues, false, TopologyUserSearchOperation.SEARCH_CRITERIA[0], userLocale, true);
		userInitialsArg = new StringArgument("UserInitials", "", userLocale, false);
		
		//Adding relevant arguments for building arguments HTML page into model object
		componentsVector.addElement(userSearchCriterionArg);
		componentsVector.addElement(userInitialsArg);
		
		tracer.trace("Creating Users Report");
		Report topologyUsersReport = new Report();
		SearchOperation searchOperation = new TopologyUserSearchOperation();
		searchOperation.setUserSession(userSession);
		topologyUsersReport.setSearchOperation(searchOperation);
		
		//Storing arguments into the Report
		topologyUsersReport.setArgument(userInitialsArg.getName(), userInitialsArg);
		topologyUsersReport.setArgument(userSearchCriterionArg.getName(), userSearchCriterionArg);
		Report.setReport("TopologyUser", topologyUsersReport, userSession);
		
		//Number of users
		long operationContextValue = Long.valueOf(((OperationContext)userSession.getAttribute("operationContext")).getValue());
		String usersNumber = String.valueOf(new RowsCounter().getCustomerUsersNumber(operationContextValue));
		additionalProperties.setProperty("NumberOfUsers", usersNumber);
		// The Properties object is appended after the two arguments, so the model lists the
		// arguments first and the extra values last.
		componentsVector.addElement(additionalProperties);		
		
		//Setting objects into model object
		this.modelObject = componentsVector;
		this.viewableRootName = "Arguments";
		
		tracer.trace("Service done");
		
	}

}
