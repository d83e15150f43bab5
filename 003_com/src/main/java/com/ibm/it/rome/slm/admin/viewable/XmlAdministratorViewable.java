/*
 * Turns an Administrator model object into a DOM tree. handleSetModelObject checks the model type
 * and fixes the root element name, and doDOM then builds the root with the optional common
 * attributes, one text child per administrator field, and a Customers list drawn from the
 * administrator's selections. Every text child goes through ViewableElements.append, so a null
 * field becomes an empty element rather than failing.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.model.Administrator;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <code>XmlAdministratorViewable</code>
 * builds the XML representation of an <code>Administrator</code>: Oid, LogonName, FirstName,
 * MiddleName, LastName, EmailAddress, Phone and the Customers it manages (Customer: Oid, Name).
 */
public class XmlAdministratorViewable extends XmlViewable {

	public Document doDOM(Document document) throws CmnException {
		tracer.trace("Entering <doDOM>");
		Element root = document.createElement(rootName);
		if (writeCommonRootAttributes) {
			root.setAttribute("UserReference", this.getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", this.getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", this.getConnectedServerAttribute());
		}
		// The cast holds because handleSetModelObject accepts nothing but an Administrator.
		Administrator administrator = (Administrator) modelObject;
		ViewableElements.append(document, root, "Oid", administrator.getOid());
		ViewableElements.append(document, root, "LogonName", administrator.getLogonName());
		ViewableElements.append(document, root, "FirstName", administrator.getFirstName());
		ViewableElements.append(document, root, "MiddleName", administrator.getMiddleName());
		ViewableElements.append(document, root, "LastName", administrator.getLastName());
		ViewableElements.append(document, root, "EmailAddress", administrator.getEmailAddress());
		ViewableElements.append(document, root, "Phone", administrator.getPhone());
		Element customers = document.createElement("Customers");
		// Each entry of getCustomers() is cast to Selection, so the collection must hold only
		// Selections; an empty collection still yields an empty Customers element.
		for (Iterator i = administrator.getCustomers().iterator(); i.hasNext();) {
			Selection selection = (Selection) i.next();
			Element customer = document.createElement("Customer");
			// The primitive oid is boxed so that append can write it through toString, e.g. 42
			// becomes the text "42".
			ViewableElements.append(document, customer, "Oid", new Long(selection.getOid()));
			ViewableElements.append(document, customer, "Name", selection.getText());
			customers.appendChild(customer);
		}
		root.appendChild(customers);
		document.appendChild(root);
		tracer.trace("DOM done");
		return document;
	}

	/**
	 * Must run before doDOM, because it sets rootName, which doDOM uses for the root element; any
	 * other model type raises SlmException 9900 with the actual and expected class names.
	 */
	public void handleSetModelObject() throws CmnException {
		if (modelObject instanceof Administrator)
			rootName = Administrator.OBJECT_TYPE;
		else
			throw new SlmException(9900, null, new Object[] {modelObject.getClass().getName(), Administrator.class.getName()});
	}
}
