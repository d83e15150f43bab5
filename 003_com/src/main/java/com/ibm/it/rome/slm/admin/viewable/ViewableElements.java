package com.ibm.it.rome.slm.admin.viewable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The text elements of the viewables.
 */
final class ViewableElements
{
	private ViewableElements()
	{
	}

	/** Appends an element holding the text of a value (empty for null); the new element. */
	static Element append(Document document, Node parent, String name, Object value)
	{
		Element element = document.createElement(name);
		element.appendChild(document.createTextNode(value == null ? "" : value.toString()));
		parent.appendChild(element);
		return element;
	}
}
