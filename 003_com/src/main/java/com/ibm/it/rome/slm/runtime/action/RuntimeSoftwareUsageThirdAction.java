/*
 * Handles the third step of a software-usage request. It turns the selected component and agent
 * ids, plus filters already held in the user session memento, into a usage-by-component report.
 * The report is then paged into a result document, which is stored as the session state and also
 * returned. The selected ids are written back to the session before the report is built. An empty
 * report raises an error on an instance's first successful pass, but is shown as an empty table
 * once an earlier call on the same instance has completed.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.model.ResultBuilder;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.report.Report;
import com.ibm.it.rome.slm.runtime.report.ReportBuilder;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.system.SlmException;

public final class RuntimeSoftwareUsageThirdAction extends RuntimeAction implements StorableAction, SlmRuntimeKeywords {
/**
 * This builder is static, so every instance of this action shares it, including the page size set
 * on it before each build.
 */
static final ResultBuilder resultBuilder = new ResultBuilder();
/**
 * Stays true until a call reaches the end of handleService; a call that throws leaves it true, so
 * the next empty report throws again.
 */
private boolean isNew = true;

 public RuntimeSoftwareUsageThirdAction() {
	// The argument names given here are the ones looked up by index in handleService.
	super("RtSWU3", new String[] {"Component","Agent"});
}

	public Object handleService() throws CmnException
	{
	tracer.trace("Entering the <handleService> method.");

	long[]	agentIds = 		SlmRuntimeServletUtility.parseToLongArray(getArgumentValues(getIndexOfArgumentName("Agent")));
	long[]	componentIds = 	SlmRuntimeServletUtility.parseToLongArray(getArgumentValues(getIndexOfArgumentName("Component")));
	
	// Only the first entry is checked: a selection whose first id equals ALL_ID becomes null, and
	// that null is what gets stored in the session and passed to the report.
	if(agentIds != null &&
	   agentIds[0] == ALL_ID.longValue()) {
	    agentIds = null;
    }
    
	if(componentIds != null &&
	   componentIds[0] == ALL_ID.longValue()) {
	    componentIds = null;
	}
    
    UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
    
	userSessionMemento.putObjectParameter("Agent",agentIds);
	userSessionMemento.putObjectParameter("Component",componentIds);
	
	// These filters are not request arguments; they are read from values kept in the session
	// memento.
	long[] divisionIds = 		(long[])userSessionMemento.getObjectParameter("Division");
	long[] vendorIds = 			(long[])userSessionMemento.getObjectParameter("Vendor");
	String platforms[] = 		userSessionMemento.getParameters("Platform");
	String agentNames = 		userSessionMemento.getParameter("AgentNames");
	String productNames = 		userSessionMemento.getParameter("ProductNames");
	
	ReportBuilder reportBuilder = new ReportBuilder();
		
	tracer.trace(
		"Querying with parms: COMPONENT IDS: {0} - VENDOR IDS: {1} - PLATFORMS: {2} - PRODUCT NAME: {3} - AGENT IDS: {4} - DIVISION IDS: {5} - AGENT NAME: {6}",
		new Object[] {componentIds, vendorIds, platforms, productNames, agentIds, divisionIds, agentNames}
		);

	tracer.start( "Start creating report ..." );
	Report result = reportBuilder.reportUsageByComponent
		(componentIds, vendorIds, platforms, productNames, agentIds, divisionIds, agentNames);
	
	if( result.size() == 0 ) {

		// An empty result throws SlmException 9960, with the localized "product" display name as
		// its argument; after a completed call it passes through as an empty table.
		if(isNew) {
			tracer.trace("Empty report. Throw exception.");
			Object[] args = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "product")};
			throw new SlmException(9960, args, args);
		}
		else
			tracer.trace("Empty report. Action invoked after a refresh or a back. Ripropose empty table with warning message.");
	}
	
	tracer.stop( "... report created!!!" );

	// Ten entries per page are set on the shared builder before each build.
	resultBuilder.setNumberOfEntriesPerPage( 10 );
	
	// Store result document in user session description
	ResultDocument resultDocument = resultBuilder.buildResultDocument( result );
	userSessionMemento.setState( resultDocument );

	tracer.trace("Leaving the <handleService>.");

	// Return Success!!!
	result = null;
	userSessionMemento = null;
    
    isNew = false;

	return resultDocument;


	}
}
