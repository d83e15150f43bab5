/*
 * Shows the details of one topology user. It parses the first ObjectOid request value as a numeric
 * id and loads a TopologyUser with it. The model holds that user followed by Properties naming the
 * report type TopologyUser and the object type User for the view.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.TopologyUser;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * 
 *     Action managing display of details of a user in the topology.
 *     
 */
public class TopologyUsersThirdAction extends Action implements StorableAction{
	
	public TopologyUsersThirdAction() {
		super("TopologyUsersThird", 
				new String[]{"ObjectOid"});		
	}
	
	public void service() throws CmnException {			
		
		tracer.trace("Entering service");	
		Report userReport;
		Vector componentsVector = new Vector(2);
		TopologyUser user = null;
		Properties additionalProperties = new Properties();				
		Locale userLocale = userSession.getLocale();
		int indexArgument;
		long userOid;
		
		tracer.trace("Getting User argument of the request");
		indexArgument = getIndexOfArgumentName("ObjectOid");
		// Long.valueOf throws NumberFormatException when the first ObjectOid value is not a
		// decimal long, and a request with no value at all fails on the [0] index.
		userOid = Long.valueOf(getArgumentValues(indexArgument)[0]).longValue();
		
		userReport = Report.getReport("TopologyUser", userSession);
	
		//Loading user object
		tracer.trace("Loading User object");
		user = new TopologyUser();
		user.load(userOid);
	
		componentsVector.addElement(user);
					
		//Setting properties of the report
		additionalProperties.setProperty("ReportType", "TopologyUser");
		additionalProperties.setProperty("ObjectType", "User");
		componentsVector.addElement(additionalProperties);
		
		//Setting properties into model object
		this.modelObject = componentsVector;
		this.viewableRootName = "Report";
		
		tracer.trace("Service done");
	}

}
