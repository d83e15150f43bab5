/*
 * Builds one SelectionList element per list of the container, in the container's order, each
 * holding one Selection element per entry with its id as attribute and its text as content.
 * Entries that are not runtime Selections are cast to the administration server's Selection.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.slm.runtime.model.SelectionListContainer;
import com.ibm.it.rome.slm.runtime.report.Selection;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Renders the lists of a SelectionListContainer:
 * <code>&lt;SelectionLists&gt;&lt;SelectionList Name="n" IsTruncated="false"&gt;&lt;Selection
 * Id="id"&gt;text&lt;/Selection&gt;...</code>. The entries are Selections of the runtime
 * (runtime.report) or of the administration server (admin.blreport).
 */
public class SelectionListContainerView extends View
{
	protected Node handleCreateNode(Document document, Object object) throws CmnException
	{
		SelectionListContainer container = (SelectionListContainer) object;
		Element lists = document.createElement("SelectionLists");
		for (int i = 0; i < container.size(); i++)
		{
			List list = container.getList(i);
			Element element = (Element) lists.appendChild(document.createElement("SelectionList"));
			element.setAttribute("Name", container.getName(i));
			// True only when the container marks the list truncatable and it holds more entries
			// than Argument allows; e.g. with a limit of 100, 101 entries give true and 100 give
			// false. All entries are written either way.
			element.setAttribute("IsTruncated",
				String.valueOf(container.isTruncatable(i) && list.size() > Argument.getMaxAllowedValuesSize()));
			for (int j = 0; j < list.size(); j++)
			{
				Object entry = list.get(j);
				Element selection = (Element) element.appendChild(document.createElement("Selection"));
				if (entry instanceof Selection)
				{
					selection.setAttribute("Id", String.valueOf(((Selection) entry).getID()));
					// String.valueOf writes a null text as the text null.
					selection.appendChild(document.createTextNode(String.valueOf(((Selection) entry).getText())));
				}
				else
				{
					// Any other entry type is cast here, and that type's id getter is getOid.
					com.ibm.it.rome.slm.admin.blreport.Selection adminEntry = (com.ibm.it.rome.slm.admin.blreport.Selection) entry;
					selection.setAttribute("Id", String.valueOf(adminEntry.getOid()));
					selection.appendChild(document.createTextNode(String.valueOf(adminEntry.getText())));
				}
			}
		}
		return lists;
	}
}
