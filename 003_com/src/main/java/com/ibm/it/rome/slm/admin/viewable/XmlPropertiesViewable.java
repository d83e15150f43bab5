/*
 * Writes a Properties object as a flat Properties document, with one child element per property
 * named by the key and holding its value.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Produces the document of a Properties model (page information): one element for each key, named
 * after it, holding its value, in key order.
 */
public class XmlPropertiesViewable extends XmlViewable
{
	public Document doDOM(Document doc) throws CmnException
	{
		tracer.trace("Entering <doDOM>");
		Element root = doc.createElement(rootName);
		if (writeCommonRootAttributes)
		{
			root.setAttribute("UserReference", getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", getConnectedServerAttribute());
		}
		Properties properties = (Properties) modelObject;
		// Copying the names into a TreeSet sorts them, so the element order is the same on every
		// call whatever the hash order of Properties. stringPropertyNames includes default
		// properties and skips entries whose key or value is not a String.
		for (Iterator i = new TreeSet(properties.stringPropertyNames()).iterator(); i.hasNext();)
		{
			String key = (String) i.next();
			// Each key becomes an element name, so it must be a valid XML name; createElement
			// rejects any other with a DOMException.
			root.appendChild(doc.createElement(key)).appendChild(doc.createTextNode(properties.getProperty(key)));
		}
		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	/**
	 * The root name is always "Properties"; any other model type raises SlmException 9900.
	 */
	public void handleSetModelObject() throws CmnException
	{
		if (modelObject instanceof Properties)
			rootName = "Properties";
		else
			throw new SlmException(9900, null, new Object[] {modelObject.getClass().getName(), Properties.class.getName()});
	}
}
