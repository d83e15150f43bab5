/*
 * Handles the second step of the software usage query. It reads the Division, Vendor, Platform,
 * ProductNames and AgentNames choices and normalizes them, then builds Agent and Component
 * selection arguments from search operations filtered by those values. The normalized filters are
 * saved in the session memento, where RuntimeChangeCapacityAction reads them back to build its
 * report. The two arguments are returned in a Vector, agents first.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.RuntimeAgentsSearchOperation;
import com.ibm.it.rome.slm.admin.model.RuntimeComponentsSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;

import java.util.Locale;
import java.util.Vector;

public final class RuntimeSoftwareUsageSecondAction extends RuntimeAction implements StorableAction, SlmRuntimeKeywords 
{
   public RuntimeSoftwareUsageSecondAction() {
       // Registered as RtSWU2; these five names are the request arguments read below.
       super("RtSWU2", new String[] {"Division", "Vendor", "Platform", "AgentNames", "ProductNames"});
   }//constructor

   public Object handleService() throws CmnException {
       tracer.trace("Entering the <handleService> method. ");
       
       //COMMON VARIABLES
       Locale locale = userSession.getLocale();
       String[] val;
       
       //SELECTED VENDOR
       val = getArgumentValues(getIndexOfArgumentName("Vendor"));
       String selected_vendorID[] = val;
       
       //SELECTED DIVISION
       val = getArgumentValues(getIndexOfArgumentName("Division"));
       String selected_divisionID[] = val;
       
       //SELECTED PLATFORM
       val = getArgumentValues(getIndexOfArgumentName("Platform"));
       String selected_platform[] = val;
       
       //PRODUCT NAME
       val = getArgumentValues(getIndexOfArgumentName("ProductNames"));
       String productName = null;
       // Only the first value is used, trimmed; an absent value and an all-blank value both end up
       // as null.
       if(val!=null && val[0]!=null)
       {
           productName = val[0].trim();
           if(productName.length() == 0)
        	   productName = null;
       }
       
       //AGENT NAME
       val = getArgumentValues(getIndexOfArgumentName("AgentNames"));
       String agentName = null;
       if(val!=null && val[0]!=null)
       {
           agentName = val[0].trim();
           if(agentName.length() == 0)
        	   agentName = null;
       }
       
       // Division and vendor IDs arrive as strings and are parsed to long arrays; assignNULL is
       // then applied to each with ALL_ID before the arrays are used or stored.
       long[] divisionIDs = SlmRuntimeServletUtility.parseToLongArray(selected_divisionID);
       long[] vendorIDs   = SlmRuntimeServletUtility.parseToLongArray(selected_vendorID);
	   vendorIDs          = SlmRuntimeServletUtility.assignNULL(vendorIDs, ALL_ID.longValue());
	   divisionIDs        = SlmRuntimeServletUtility.assignNULL(divisionIDs, ALL_ID.longValue());     
       
       if(selected_platform!=null)
       {
           String allListedPlatforms = DisplayNamesBundle.getStringFromBundle(locale, "allListed", "allListed");
           // Only the first selected value is compared; when it equals the localized "allListed"
           // string, the whole platform selection is replaced by null.
           if(selected_platform[0].equals(allListedPlatforms))
           {
        	   selected_platform = null;
           }
       }
       
       Vector v = new Vector();
       
       //TRACE SOME INFO
       tracer.trace("QUERY = " + 
    		   	    "VENDOR IDS: {0} - " + 
                    "PLATFORMS: {1} - " + 
                    "PRODUCT NAME: {2} - " + 
                    "DIVISION IDS: {3} - " + 
                    "AGENT NAME: {4}", 
                    new Object[] {vendorIDs, selected_platform, productName, divisionIDs, agentName});
       
       
       // Agents are filtered by division IDs and agent name, and components by vendor IDs,
       // platforms and product name.
       RuntimeAgentsSearchOperation agentsSearch = new RuntimeAgentsSearchOperation(divisionIDs, agentName);            
       agentsSearch.setUserSession(userSession);
       
       RuntimeComponentsSearchOperation componentsSearch = new RuntimeComponentsSearchOperation(vendorIDs, selected_platform, productName);
       componentsSearch.setUserSession(userSession);
       
       // Both arguments are built before the memento is written, so if either constructor throws,
       // the memento keeps the previous filters.
       StringArgument agents = new StringArgument("Agent", agentsSearch, true, "", locale, true);
       v.addElement(agents);
       
       StringArgument components = new StringArgument("Component", componentsSearch, true, "", locale, true);
       v.addElement(components);
       
       //SET THE MEMENTO PARAMS
       UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
       // These keys and value types match what RuntimeChangeCapacityAction reads back: strings for
       // the two names, long arrays for Division and Vendor, and a multi-valued Platform entry
       // that may be null.
       memento.putSingleValuedParameter("AgentNames", agentName);
       memento.putSingleValuedParameter("ProductNames", productName);
       memento.putObjectParameter("Division", divisionIDs);
       memento.putObjectParameter("Vendor", vendorIDs);
       memento.putMultipleValuedParameter("Platform", selected_platform);
       
       tracer.trace("Leaving the <handleService> method.");
       return v;	
     
   }//handleService
   
}//RuntimeSoftwareUsageSecondAction
