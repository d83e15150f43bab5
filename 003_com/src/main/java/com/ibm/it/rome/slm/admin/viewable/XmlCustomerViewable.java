/*
 * Builds the DOM of a Customer. handleSetModelObject validates the model and sets rootName to
 * Customer.OBJECT_TYPE; then doDOM writes the root, the optional common attributes, and the Oid,
 * Name and Description text elements, with null values becoming empty text.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.Customer;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <code>XmlCustomerViewable</code>
 * builds the XML representation of a <code>Customer</code>: Oid, Name and Description.
 */
public class XmlCustomerViewable extends XmlViewable {

	public Document doDOM(Document document) throws CmnException {
		tracer.trace("Entering <doDOM>");
		Element root = document.createElement(rootName);
		// The common attributes are written only when writeCommonRootAttributes is set;
		// XmlEntitlementLicenseViewable turns it off for the documents it embeds.
		if (writeCommonRootAttributes) {
			root.setAttribute("UserReference", this.getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", this.getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", this.getConnectedServerAttribute());
		}
		// The cast holds because handleSetModelObject accepts nothing but a Customer.
		Customer customer = (Customer) modelObject;
		ViewableElements.append(document, root, "Oid", customer.getOid());
		ViewableElements.append(document, root, "Name", customer.getName());
		ViewableElements.append(document, root, "Description", customer.getDescription());
		document.appendChild(root);
		tracer.trace("DOM done");
		return document;
	}

	/**
	 * Must run before doDOM, since it fixes rootName; any other model type raises SlmException
	 * 9900.
	 */
	public void handleSetModelObject() throws CmnException {
		if (modelObject instanceof Customer)
			rootName = Customer.OBJECT_TYPE;
		else
			throw new SlmException(9900, null, new Object[] {modelObject.getClass().getName(), Customer.class.getName()});
	}
}
