/*
 * Builds complex oid rows for the divisions chosen in the "Division" argument, expanding "all
 * listed" through TopologyAgentSearchOperation.chosenOids. It records each division's agent count
 * before ComplexOidMux splits the rows. getResultObjectsMap then loads one TopologyDivision per
 * row of a page and reads those stored counts, so doSearch must run first.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.admin.utils.ComplexOidMux;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.BufferedSearchOperation;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Finds the divisions chosen in the "Division" argument with their agents, as
 * TopologyServerSearchOperation does for servers: for each division a row of its oid alone, then
 * rows of its oid and at most 25 of its agents' oids.
 */
public class TopologyDivisionSearchOperation extends BufferedSearchOperation {

	/** Agent counts (Integer) by division oid (Long), set by doSearch. */
	private Map childrenNumbers;

	public TopologyDivisionSearchOperation() {
		super();
	}

	public void doSearch() throws SlmException {
		tracer.trace("Entering <doSearch>");
		AgentHome agentHome = new AgentHome();
		oidsResult.clear();
		for (Iterator i = TopologyAgentSearchOperation.chosenOids((Argument) arguments.get("Division")).iterator(); i.hasNext();) {
			long division = ((Long) i.next()).longValue();
			Vector agents = new Vector();
			for (Enumeration e = agentHome.findByDivision(division); e.hasMoreElements();)
				agents.addElement(e.nextElement());
			// Each row has the division oid first, then its agents' oids: division 7 with agents
			// 11 and 12 gives {7, 11, 12}.
			long[] divisionIdentifiers = new long[agents.size() + 1];
			divisionIdentifiers[0] = division;
			for (int o = 0; o < agents.size(); o++)
				divisionIdentifiers[o + 1] = ((Long) agents.elementAt(o)).longValue();
			// A division with agents also gets a lone {7} row ahead of its full row; one without
			// agents gets only {7}, so it is never listed twice.
			if (divisionIdentifiers.length > 1)
				oidsResult.addElement(new long[] {division});
			oidsResult.addElement(divisionIdentifiers);
		}
		// Counts are taken from the rows as built here, before multiplex reshapes oidsResult.
		childrenNumbers = ComplexOidMux.getChildrenNumbers(oidsResult);
		oidsResult = ComplexOidMux.multiplex(oidsResult, 25);
		if (oidsResult.isEmpty()) {
			Object[] itemName = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "division")};
			throw new SlmException(9960, itemName, itemName);
		}
		tracer.trace("{0} Division oids found", new Integer(oidsResult.size()));
	}

	protected Map getResultObjectsMap(Vector filteredList) throws CmnException {
		objectsResult = new KeyValueContainer();
		for (int i = 0; i < filteredList.size(); i++) {
			long[] listItem = (long[]) filteredList.elementAt(i);
			TopologyDivision division = new TopologyDivision();
			division.load(listItem);
			// A one-oid row is the division itself; longer rows are clones carrying part of its
			// agents.
			division.setClone(listItem.length != 1);
			// Clones look up the count by their leading division oid; a missing count becomes 0.
			division.setAgentsNumber((Integer) childrenNumbers.get(new Long(listItem[0])));
			objectsResult.put(division.getOid(), division);
		}
		return objectsResult;
	}
}
