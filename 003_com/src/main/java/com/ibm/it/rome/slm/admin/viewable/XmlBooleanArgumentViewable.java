/*
 * Renders a BooleanArgument as a form description. handleSetModelObject names the root after the
 * argument, and doDOM writes the default choice, the flags and the allowed choices. For each
 * choice, addKeyValue writes a normalized true/false Key and a localized yes/no Value. The locale
 * comes from the user session when there is one, otherwise from userLocale.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Produces the document of a BooleanArgument, named after the argument: Default, Required,
 * MultipleChoice, then an Allowed entry for each value. Keys are "true" and "false", values their
 * localized "yes" and "no".
 */
public class XmlBooleanArgumentViewable extends XmlViewable
{
	public Document doDOM(Document doc) throws CmnException
	{
		tracer.trace("Entering <doDOM>");
		BooleanArgument argument = (BooleanArgument) modelObject;
		Locale locale = (userSession != null) ? userSession.getLocale() : userLocale;
		Element root = doc.createElement(rootName);
		if (writeCommonRootAttributes)
		{
			root.setAttribute("UserReference", getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", getConnectedServerAttribute());
		}
		Element defaultNode = (Element) root.appendChild(doc.createElement("Default"));
		// Only the first key of the default map is used; an empty map leaves Default with no
		// children.
		Iterator keys = argument.getDefaultChoiceValue().keySet().iterator();
		if (keys.hasNext())
			addKeyValue(doc, defaultNode, keys.next(), locale);
		root.appendChild(doc.createElement("Required")).appendChild(doc.createTextNode(String.valueOf(argument.isRequired())));
		root.appendChild(doc.createElement("MultipleChoice")).appendChild(
			doc.createTextNode(String.valueOf(argument.isMultipleChoice())));
		Map allowed = argument.getAllowedValues();
		// One Allowed element is written per key of the allowed map, in the map's iteration order.
		for (Iterator i = allowed.keySet().iterator(); i.hasNext();)
			addKeyValue(doc, (Element) root.appendChild(doc.createElement("Allowed")), i.next(), locale);
		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	private static void addKeyValue(Document doc, Element parent, Object key, Locale locale)
	{
		// The key is read by its text: only "true", in any letter case, gives true. Any other key,
		// a null one included (String.valueOf gives "null"), is written as false with the "no"
		// label.
		boolean value = Boolean.valueOf(String.valueOf(key)).booleanValue();
		parent.appendChild(doc.createElement("Key")).appendChild(doc.createTextNode(String.valueOf(value)));
		parent.appendChild(doc.createElement("Value")).appendChild(
			doc.createTextNode(DisplayNamesBundle.getStringFromBundle(locale, value ? "yes" : "no")));
	}

	/**
	 * Sets rootName to the argument's own name, so the root element is named after the argument;
	 * any other model type raises SlmException 9900.
	 */
	public void handleSetModelObject() throws CmnException
	{
		if (modelObject instanceof BooleanArgument)
			rootName = ((BooleanArgument) modelObject).getName();
		else
			throw new SlmException(9900, null, new Object[] {modelObject.getClass().getName(), BooleanArgument.class.getName()});
	}
}
