/*
 * Wraps a String model object in a single element named String, whose only child is the string's
 * text, with the common root attributes when writeCommonRootAttributes is set.
 * handleSetModelObject fixes that root name and rejects other model types with SlmException 9900.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlStringViewable extends XmlViewable {

	/*
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(org.w3c.dom.Document)
	 */
	public Document doDOM(Document document) throws CmnException {
		tracer.trace("Entering <doDOM>");
		Element root = null;
		
		/*
		 * Builds the root node
		 */
		root = document.createElement(rootName);
		if (writeCommonRootAttributes) {
			root.setAttribute("UserReference", this.getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", this.getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", this.getConnectedServerAttribute());
		}
		tracer.trace("Root created with name {0}", rootName);

		// The cast relies on handleSetModelObject having accepted only String instances.
		root.appendChild(document.createTextNode((String)modelObject));
		
		// The passed document must not already have a document element, since DOM allows just one.
		document.appendChild(root);
		
		tracer.trace("DOM done");

		return document;
	}

	/*
	 * @see com.ibm.it.rome.common.viewable.Viewable#handleSetModelObject()
	 */
	public void handleSetModelObject() throws CmnException {
		// The root name is fixed here instead of being taken from the model, so every string
		// renders under the same tag.
		if (modelObject instanceof String)
			rootName = "String";
		else
			throw new SlmException(9900,null,new Object[]{modelObject.getClass().getName(), String.class.getName()});
	}
	
}
