/*
 * Renders one TopologyUser as an XML element named by rootName, which handleSetModelObject sets to
 * "User" after checking the model's type. doDOM always writes an IsRemoved flag and adds the
 * user's details only for a user that is not removed, so a removed user's element carries just
 * that flag.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.TopologyUser;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <code>XmlTopologyUserViewable</code>
 * builds the XML representation of a <code>TopologyUser</code>.
 */
public class XmlTopologyUserViewable extends XmlViewable {

	/**
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(Document)
	 */
	public Document doDOM(Document document) throws CmnException {
		tracer.trace("Entering <doDOM>");
		// handleSetModelObject accepts only a TopologyUser model, so this cast holds for any model
		// it let through.
		TopologyUser user = (TopologyUser) modelObject;

		Element root = document.createElement(rootName);
		// XmlVectorViewable turns this flag off for nested elements, so only an outermost root
		// carries the session attributes.
		if (writeCommonRootAttributes) {
			root.setAttribute("UserReference", this.getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", this.getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", this.getConnectedServerAttribute());
		}
		// String.valueOf gives "true" or "false".
		ViewableElements.append(document, root, "IsRemoved", String.valueOf(user.isRemoved()));
		// A removed user yields only IsRemoved; its Oid and names are not read.
		if (!user.isRemoved()) {
			ViewableElements.append(document, root, "Oid", user.getOid().toString());
			ViewableElements.append(document, root, "LogonName", user.getLogonName());
			ViewableElements.append(document, root, "LastName", user.getLastName());
			ViewableElements.append(document, root, "EmployeeNumber", user.getEmployeeNumber());
		}

		document.appendChild(root);
		tracer.trace("Leaving <doDOM>");
		return document;
	}

	/**
	 * @see com.ibm.it.rome.common.viewable.Viewable#handleSetModelObject()
	 */
	public void handleSetModelObject() throws SlmException {
		// Any other model fails with error 9900, whose arguments are the actual class name and the
		// expected one.
		if (modelObject instanceof TopologyUser)
			rootName = "User";
		else
			throw new SlmException(
					9900, 
					null,
					new Object[] {modelObject.getClass().getName(), TopologyUser.class.getName()});
	}
}
