/*
 * Renders one InstalledProduct as an InstalledProduct document of six text elements; the last is
 * its installation time, formatted for the user's locale in GMT. handleSetModelObject checks the
 * model type and fixes the root name before doDOM runs.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.InstalledProduct;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Produces the document of an InstalledProduct (a row of the inventory report): Product, Version,
 * SWVendor, Platform, Agent and Since (the installation time in GMT).
 */
public class XmlInstalledProductViewable extends XmlViewable
{
	public Document doDOM(Document doc) throws CmnException
	{
		tracer.trace("Entering <doDOM>");
		InstalledProduct product = (InstalledProduct) modelObject;
		// The session's locale wins; userLocale serves only when there is no session.
		Locale locale = (userSession != null) ? userSession.getLocale() : userLocale;
		Element root = doc.createElement(rootName);
		if (writeCommonRootAttributes)
		{
			root.setAttribute("UserReference", getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", getConnectedServerAttribute());
		}
		ViewableElements.append(doc, root, "Product", product.getProductName());
		ViewableElements.append(doc, root, "Version", product.getVersion());
		ViewableElements.append(doc, root, "SWVendor", product.getVendorName());
		ViewableElements.append(doc, root, "Platform", product.getPlatform());
		ViewableElements.append(doc, root, "Agent", product.getAgentName());
		// The installation time goes through DateUtil.formatToGMT with true as the last flag,
		// whereas XmlEntitlementViewable passes false for its license dates.
		ViewableElements.append(doc, root, "Since", DateUtil.formatToGMT(product.getInstallationTime(), locale, true));
		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	/**
	 * The root name is always "InstalledProduct"; any other model type raises SlmException 9900.
	 */
	public void handleSetModelObject() throws CmnException
	{
		if (modelObject instanceof InstalledProduct)
			rootName = "InstalledProduct";
		else
			throw new SlmException(9900, null, new Object[] {modelObject.getClass().getName(), InstalledProduct.class.getName()});
	}
}
