package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.slm.runtime.report.Report;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Renders the sessions (license uses) of a component: Id (transaction), Division, Agent, User,
 * Group, Node, Start, the Units in the chosen capacity type (0 for a use counted in another
 * type) and Overuse (granted beyond the quantity of a soft license).
 */
public class RuntimeSessionView extends ReportEntryView
{
	protected void addValues(Document document, Element row, Report report, int capacityType)
	{
		row.appendChild(document.createElement("Id")).appendChild(document.createTextNode(String.valueOf(report.getRootID())));
		String[] names = {"Division", "Agent", "User", "Group", "Node", "Start"};
		for (int i = 0; i < names.length; i++)
			add(document, row, names[i], report.getValue(names[i]));
		add(document, row, "Units", new Long(report.getAmount("InUse", capacityType)));
		add(document, row, "Overuse", report.getValue("Overuse"));
	}
}
