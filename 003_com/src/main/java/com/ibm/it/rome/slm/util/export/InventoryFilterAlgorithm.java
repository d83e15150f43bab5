package com.ibm.it.rome.slm.util.export;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Groups the rows of an exported inventory report (InstalledProduct elements under the root) in
 * the order of the report: one group element for each distinct value of the group fields, in the
 * order of their first row, holding those fields and then a member element with the other fields
 * of each of its rows. A field named as its group or member element becomes its Name.
 */
abstract class InventoryFilterAlgorithm implements ExportFilterAlgorithm
{
	private final String groupName;
	private final List groupFields;
	private final String memberName;

	InventoryFilterAlgorithm(String groupName, String[] groupFields, String memberName)
	{
		this.groupName = groupName;
		this.groupFields = Arrays.asList(groupFields);
		this.memberName = memberName;
	}

	public Node filter(Node node)
	{
		Document doc = (node.getNodeType() == Node.DOCUMENT_NODE) ? (Document) node : node.getOwnerDocument();
		Element root = doc.getDocumentElement();
		Node[] rows = children(root);
		Map groups = new HashMap();
		for (int i = 0; i < rows.length; i++)
		{
			root.removeChild(rows[i]);
			if (rows[i].getNodeType() != Node.ELEMENT_NODE)
				continue;
			List key = new ArrayList();
			for (int j = 0; j < groupFields.size(); j++)
			{
				Node field = ((Element) rows[i]).getElementsByTagName((String) groupFields.get(j)).item(0);
				key.add(field == null ? null : field.getTextContent());
			}
			Element group = (Element) groups.get(key);
			boolean newGroup = (group == null);
			if (newGroup)
			{
				group = (Element) root.appendChild(doc.createElement(groupName));
				groups.put(key, group);
			}
			Element member = doc.createElement(memberName);
			Node[] fields = children(rows[i]);
			for (int j = 0; j < fields.length; j++)
			{
				if (!groupFields.contains(fields[j].getNodeName()))
					member.appendChild(named(doc, fields[j], memberName));
				else if (newGroup)
					group.appendChild(named(doc, fields[j], groupName));
			}
			group.appendChild(member);
		}
		return doc;
	}

	private static Node[] children(Node node)
	{
		NodeList list = node.getChildNodes();
		Node[] children = new Node[list.getLength()];
		for (int i = 0; i < children.length; i++)
			children[i] = list.item(i);
		return children;
	}

	private static Node named(Document doc, Node field, String owner)
	{
		return field.getNodeName().equals(owner) ? doc.renameNode(field, null, "Name") : field;
	}
}
