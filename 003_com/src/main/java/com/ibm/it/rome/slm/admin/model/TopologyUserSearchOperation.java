/*
 * Finds users of the current customer by one of three text criteria and loads them for display.
 * doSearch reads the customer id from the session's operation context and turns the chosen
 * criterion name into a search mode. It runs the matching UserHome finder with the typed initials
 * and stores every returned element in oidsResult, throwing SlmException 9960 when nothing
 * matches. getResultObjectsMap then turns a list of such oids, each expected to be a Long, into
 * TopologyUser objects keyed by oid.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.BufferedSearchOperation;
import com.ibm.it.rome.slm.admin.bl.UserHome;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

/**
 * This class is used to find Users.
 */
public class TopologyUserSearchOperation extends BufferedSearchOperation {

	/**
	 * Each mode value equals the index of its name in SEARCH_CRITERIA, and doSearch relies on this
	 * when it maps a name to a mode.
	 */
	public static final int SEARCH_BY_LOGON_NAME = 0;
	public static final int SEARCH_BY_LAST_NAME = 1;
	public static final int SEARCH_BY_EMPLOYEE_NR = 2;

	public static final String[] SEARCH_CRITERIA = {
		"logonName", "lastName", "employeeNumber"
	};

	public TopologyUserSearchOperation() {
		super();
	}
	
	public TopologyUserSearchOperation(String [] names) {
		super(names);
	}
	
	/**
	 * Queries the database using the arguments in this object passed in by the user,
	 * and puts the oids found in oidsResult.
	 */
	public void doSearch() throws SlmException {
        tracer.trace("Entering <doSearch>");
		
        UserHome home = new UserHome();
        Enumeration users = null;
        
		oidsResult.clear();
		
		// The context value is parsed as a decimal long, so a non-numeric value throws
		// NumberFormatException here.
		long customerId = Long.valueOf(((OperationContext) userSession.getAttribute("operationContext")).getValue()).longValue();
	
		// Search arguments
		String searchCriterion = (String) ((StringArgument) arguments.get("UserSearchCriterion")).getChosenValues()[0];
		// indexOf returns -1 for a name not in SEARCH_CRITERIA (for example "firstName"), and that
		// falls to the default branch, which searches by logon name.
		int searchMode = Arrays.asList(SEARCH_CRITERIA).indexOf(searchCriterion);
		// Only the first chosen value is used as the search text.
		String userInitials = (String) ((StringArgument)arguments.get("UserInitials")).getChosenValues()[0];
		
		tracer.trace("Searching users with {0} criterion matching {1} for customer with ID {2}...", new Object[] { new Integer(searchMode), userInitials, new Long(customerId) });
		
		switch(searchMode){
			case SEARCH_BY_LOGON_NAME:
				users = home.findByLogonName(userInitials, customerId);
				break;
			case SEARCH_BY_LAST_NAME:
				users = home.findByLastName(userInitials, customerId);
				break;
			case SEARCH_BY_EMPLOYEE_NR:
				users = home.findByEmployeeNo(userInitials, customerId);
				break;
			default:
				// default by logon name
				users = home.findByLogonName(userInitials, customerId);
				break;
		}
		
		//Result of the search
		while (users.hasMoreElements()) {
			tracer.trace("Adding a new user Id to result...");
			oidsResult.addElement(users.nextElement());
		}
		
		// An empty result is reported to the caller as SlmException 9960 with the localized "user"
		// name, not as an empty list.
		if(oidsResult.isEmpty()) {
        	tracer.trace("No users found...leaving <doSearch>");        	
			Object[] itemName = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "user")};
    		throw new SlmException(9960, itemName, itemName);    		
		}
		
        tracer.trace("{0} User oids found", new Integer(oidsResult.size()));
        tracer.trace("Leaving <doSearch>");
	}

	/** 
	 * Returns the list of topology users found from the oids passed down as arguments.
	 */
	protected Map getResultObjectsMap(Vector filteredList) throws CmnException {
        tracer.trace("Entering <getResultObjetMap>");
            
        TopologyUser user;
 		objectsResult = new KeyValueContainer();
		tracer.trace("Loading users");
        for (int i=0; i < filteredList.size(); i++) {
            user = new TopologyUser();
            user.load((Long) filteredList.elementAt(i));
            // Entries are keyed by oid, so a repeated oid replaces the earlier entry.
            objectsResult.put(user.getOid(), user);
        }
		tracer.trace("Loaded {0} users", new Integer(objectsResult.size()));
		tracer.trace("Leaving <getResultObjectsMap>");
	    return objectsResult;  
	}

}
