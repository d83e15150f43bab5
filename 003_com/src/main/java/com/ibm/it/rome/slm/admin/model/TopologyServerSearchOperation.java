package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.ComplexOidMux;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.BufferedSearchOperation;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Each result row is a long[] with the server oid at index 0 and its agents' oids after it. A
 * server with agents also gets a separate one-element row.
 */
public class TopologyServerSearchOperation extends BufferedSearchOperation {
 
    /**
     * Agent counts keyed by server oid (Long). Filled by doSearch and read by getResultObjectsMap,
     * so doSearch must run first.
     */
    private Map childrenNumbers;
	 	
	public TopologyServerSearchOperation() {
		super();
	}

	public TopologyServerSearchOperation(String [] names) {
		super(names);
	}

	/**
	 * Gets the chosen servers together with their agents and puts them in oidsResult.
	 * TO DO: there is a need to optimize adding clones, so as to avoid repetition!!!
	 */
	public void doSearch() throws SlmException {
        tracer.trace("Entering <doSearch>");
	    AgentHome agentHome = new AgentHome();
         
		Object [] servers = {};
		Enumeration agents;
		Vector agentsVector = new Vector();
		oidsResult.clear();

		servers = ((StringArgument)arguments.get("Server")).getChosenValues();
		// If ALL_KEY appears anywhere in the selection, the whole selection is replaced by every
		// allowed key but ALL_KEY itself. Those keys must be Long, or the cast below fails.
		if (Arrays.asList(servers).contains(SearchOperationConstants.ALL_KEY)) {
			// take all the possible servers...only the whole list
	        int i = 0;
	        Map values = new KeyValueContainer();
	        values.putAll(((StringArgument)arguments.get("Server")).getAllowedValues());
	        values.remove(SearchOperationConstants.ALL_KEY);
			Iterator allowedValuesList = values.keySet().iterator();
			servers = new Object[values.size()];
			while (allowedValuesList.hasNext()) {
				servers[i++] = (Long) allowedValuesList.next();
			}
		}
	    for (int i = 0; i < servers.length; i++) {
			agents = agentHome.findByServer(((Long)servers[i]));
			
			// execute the search by server
	        while (agents.hasMoreElements()) {
				Long aLong = (Long)agents.nextElement();
				agentsVector.addElement(aLong);
	        }
	        agentsVector.trimToSize();
	        // serverIdentifiers holds the server's oid at the first position, and its agents' oids at the second and following
	        long [] serverIdentifiers = new long [agentsVector.size() + 1];
			serverIdentifiers [0] = ((Long)servers[i]).longValue();
			for (int o = 0; o < agentsVector.size(); o++) {
			    serverIdentifiers [o + 1] = ((Long)agentsVector.elementAt(o)).longValue();
			}

	        // A server with agents yields two rows: a one-element row and the full row. A server
	        // with no agents yields only its full row, which then has length 1.
	        if (serverIdentifiers.length > 1) {
	        	// put a reduced long [] in oidsResult
	            long [] serverOnly = new long [1];
	            serverOnly[0] = serverIdentifiers[0];
	            oidsResult.addElement(serverOnly);
	        }
	    	// put the long [] in oidsResult
	        oidsResult.addElement(serverIdentifiers);
			// The vector is reused for every server, so without this clear each server would
			// inherit the previous servers' agents.
			agentsVector.clear();
	    }
	    
	    // gets the number of agents for each server before multiplexing
	    childrenNumbers = ComplexOidMux.getChildrenNumbers(oidsResult);
	    oidsResult = ComplexOidMux.multiplex(oidsResult, 25);
	    oidsResult.trimToSize();
	    
	    // The check runs after multiplexing. If no server was chosen or allowed, it throws
	    // SlmException 9960 with the localized "server" name.
	    if (oidsResult.isEmpty()) {
        	tracer.trace("No servers found...leaving <doSearch>");
			Object[] itemName = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "server")};
    		throw new SlmException(9960, itemName, itemName);
	    }
	    	    
        tracer.trace("{0} Server oids found", new Integer(oidsResult.size()));
        tracer.trace("Leaving <doSearch>");
	}

	protected Map getResultObjectsMap(Vector filteredList) throws CmnException {
        tracer.trace("Entering <getResultObjetMap>");
 		objectsResult = new KeyValueContainer();
        TopologyServer server;
		tracer.trace("Loading servers");
        for (int i=0; i < filteredList.size(); i++) {
            server = new TopologyServer();
            long [] listItem = ((long [])filteredList.elementAt(i));
            server.load(listItem);
            // if it's not just a server, set the TopologyServer as a clone
            if (listItem.length != 1) {
	        	server.setClone(true);
	        }
            // get the number of agents for the server
    	    Integer agentsNumber = (Integer) childrenNumbers.get(new Long(listItem[0]));
	        server.setAgentsNumber(agentsNumber);
            objectsResult.put(server.getOid(), server);
        }
		tracer.trace("Loaded {0} servers", new Integer(objectsResult.size()));
		tracer.trace("Leaving <getResultObjectsMap>");
	    return objectsResult;
	}
}
