/*
 * Collects the oids chosen in the "Node" argument, or all listed ones when "all listed" is chosen.
 * It fails with 9960 and the localized word "node" when none remain. getResultObjectsMap then
 * loads one TopologyNode per oid of a page, keyed by that oid.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.BufferedSearchOperation;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Map;
import java.util.Vector;

/**
 * Finds the nodes chosen in the "Node" argument; each page loads its TopologyNode objects.
 */
public class TopologyNodeSearchOperation extends BufferedSearchOperation {

	public TopologyNodeSearchOperation() {
		super();
	}

	public void doSearch() throws SlmException {
		tracer.trace("Entering <doSearch>");
		// Cleared first so a repeated search does not keep the oids of the last one.
		oidsResult.clear();
		oidsResult.addAll(TopologyAgentSearchOperation.chosenOids((Argument) arguments.get("Node")));
		if (oidsResult.isEmpty()) {
			Object[] itemName = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "node")};
			throw new SlmException(9960, itemName, itemName);
		}
		tracer.trace("{0} Node oids found", new Integer(oidsResult.size()));
	}

	protected Map getResultObjectsMap(Vector filteredList) throws CmnException {
		objectsResult = new KeyValueContainer();
		for (int i = 0; i < filteredList.size(); i++) {
			TopologyNode node = new TopologyNode();
			// A node deleted since the search comes back marked removed instead of failing with
			// 2002.
			node.load(((Long) filteredList.elementAt(i)).longValue());
			objectsResult.put(node.getOid(), node);
		}
		return objectsResult;
	}
}
