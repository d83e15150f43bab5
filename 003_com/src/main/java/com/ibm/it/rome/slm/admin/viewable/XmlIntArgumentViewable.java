/*
 * Renders an IntArgument as a form description. handleSetModelObject names the root after the
 * argument, and doDOM writes the default choice, the Required and MultipleChoice flags, and the
 * allowed choices. Unlike the boolean viewable, addKeyValue writes key and value as they are,
 * through String.valueOf, with no localization or normalization.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.IntArgument;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Produces the document of an IntArgument, named after the argument: Default (its Value is the
 * number), Required, MultipleChoice, then an Allowed entry (Key and Value, the number) for each
 * number of a list.
 */
public class XmlIntArgumentViewable extends XmlViewable
{
	public Document doDOM(Document doc) throws CmnException
	{
		tracer.trace("Entering <doDOM>");
		IntArgument argument = (IntArgument) modelObject;
		Element root = doc.createElement(rootName);
		if (writeCommonRootAttributes)
		{
			root.setAttribute("UserReference", getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", getConnectedServerAttribute());
		}
		Element defaultNode = (Element) root.appendChild(doc.createElement("Default"));
		Map defaults = argument.getDefaultChoiceValue();
		Iterator keys = defaults.keySet().iterator();
		// Only the first entry of the default map is written; an empty map leaves Default with no
		// children.
		if (keys.hasNext())
		{
			Object key = keys.next();
			addKeyValue(doc, defaultNode, key, defaults.get(key));
		}
		root.appendChild(doc.createElement("Required")).appendChild(doc.createTextNode(String.valueOf(argument.isRequired())));
		root.appendChild(doc.createElement("MultipleChoice")).appendChild(
			doc.createTextNode(String.valueOf(argument.isMultipleChoice())));
		Map allowed = argument.getAllowedValues();
		// When there is no allowed map, no Allowed element is written, and only the default and
		// the flags describe the argument.
		if (allowed != null)
		{
			for (Iterator i = allowed.keySet().iterator(); i.hasNext();)
			{
				Object key = i.next();
				addKeyValue(doc, (Element) root.appendChild(doc.createElement("Allowed")), key, allowed.get(key));
			}
		}
		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	/**
	 * String.valueOf writes a null key or value as the text "null" rather than failing.
	 */
	private static void addKeyValue(Document doc, Element parent, Object key, Object value)
	{
		parent.appendChild(doc.createElement("Key")).appendChild(doc.createTextNode(String.valueOf(key)));
		parent.appendChild(doc.createElement("Value")).appendChild(doc.createTextNode(String.valueOf(value)));
	}

	/**
	 * Names the root after the argument; any other model type raises SlmException 9900.
	 */
	public void handleSetModelObject() throws CmnException
	{
		if (modelObject instanceof IntArgument)
			rootName = ((IntArgument) modelObject).getName();
		else
			throw new SlmException(9900, null, new Object[] {modelObject.getClass().getName(), IntArgument.class.getName()});
	}
}
