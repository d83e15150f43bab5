/*
 * Lists the operation contexts of an OperationContextsAliasList. Each context's value is paired
 * with the alias at the same index, and the context equal to the session attribute
 * "operationContext" is marked as current.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Produces the document of the operation contexts a user may work in (an administrator's
 * customers): for each, its Value (the customer oid), its Alias (the name) and whether it is the
 * Current one of the session.
 */
public class XmlOperationContextsAliasListViewable extends XmlViewable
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
		OperationContextsAliasList list = (OperationContextsAliasList) modelObject;
		// Without a session the current context is null, so every Current element reads false.
		Object current = (userSession == null) ? null : userSession.getAttribute("operationContext");
		// Contexts and aliases are read by the same index i, so the list must keep them aligned.
		for (int i = 0; i < list.size(); i++)
		{
			OperationContext context = list.getContext(i);
			Element element = doc.createElement("OperationContext");
			element.appendChild(doc.createElement("Value")).appendChild(doc.createTextNode(context.getValue()));
			element.appendChild(doc.createElement("Alias")).appendChild(doc.createTextNode(list.getAlias(i)));
			// Current is decided by OperationContext.equals against the session attribute.
			element.appendChild(doc.createElement("Current")).appendChild(doc.createTextNode(String.valueOf(context.equals(current))));
			root.appendChild(element);
		}
		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	/**
	 * Unlike the other viewables, the error carries String.valueOf(modelObject) rather than its
	 * class name, so a null model still produces a message ("null") instead of a
	 * NullPointerException.
	 */
	public void handleSetModelObject() throws CmnException
	{
		if (modelObject instanceof OperationContextsAliasList)
			rootName = "OperationContextsAliasList";
		else
			throw new SlmException(9900, null, new Object[] {String.valueOf(modelObject),
				OperationContextsAliasList.class.getName()});
	}
}
