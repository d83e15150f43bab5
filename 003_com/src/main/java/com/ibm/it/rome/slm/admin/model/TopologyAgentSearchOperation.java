package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.BufferedSearchOperation;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Finds the agents chosen in the "Agent" argument (all its listed agents when "all listed" is
 * chosen); each page loads its TopologyAgent objects.
 */
public class TopologyAgentSearchOperation extends BufferedSearchOperation {

	public TopologyAgentSearchOperation() {
		super();
	}

	public void doSearch() throws SlmException {
		tracer.trace("Entering <doSearch>");
		oidsResult.clear();
		oidsResult.addAll(chosenOids((Argument) arguments.get("Agent")));
		if (oidsResult.isEmpty()) {
			Object[] itemName = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "agent")};
			throw new SlmException(9960, itemName, itemName);
		}
		tracer.trace("{0} Agent oids found", new Integer(oidsResult.size()));
	}

	protected Map getResultObjectsMap(Vector filteredList) throws CmnException {
		objectsResult = new KeyValueContainer();
		for (int i = 0; i < filteredList.size(); i++) {
			TopologyAgent agent = new TopologyAgent();
			agent.load(((Long) filteredList.elementAt(i)).longValue());
			objectsResult.put(agent.getOid(), agent);
		}
		return objectsResult;
	}

	/**
	 * The oids (Long) chosen in a list argument; all the oids it lists when "all listed" is among
	 * them.
	 */
	static List chosenOids(Argument argument) {
		List chosen = Arrays.asList(argument.getChosenValues());
		if (!chosen.contains(SearchOperationConstants.ALL_KEY))
			return chosen;
		List all = new ArrayList(argument.getAllowedValues().keySet());
		all.remove(SearchOperationConstants.ALL_KEY);
		return all;
	}
}
