/*
 * Renders one UsageThresholdProduct as an XML element named "UsageThresholdProduct": text fields
 * as they are and the numeric fields formatted for the user's locale. The usage value goes under
 * HighWaterMark or AverageUsage depending on the model's isHighWaterMark flag.
 * handleSetModelObject checks the model's type and sets the root name that doDOM uses.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.UsageThresholdProduct;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.NumberFormat;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Produces the document of a UsageThresholdProduct (a row of the usage level analysis): Product,
 * Version, SWVendor, Platform, Licensed, HighWaterMark or AverageUsage, and Percentage.
 */
public class XmlUsageThresholdProductViewable extends XmlViewable
{
	public Document doDOM(Document doc) throws CmnException
	{
		tracer.trace("Entering <doDOM>");
		UsageThresholdProduct product = (UsageThresholdProduct) modelObject;
		// The session's locale wins; userLocale is used only when there is no session, as when
		// this viewable is driven without one.
		Locale locale = (userSession != null) ? userSession.getLocale() : userLocale;
		NumberFormat format = NumberFormat.getInstance(locale);
		// At most two decimals, with grouping by locale: in Locale.US, 1234.5678 is written
		// "1,234.57".
		format.setMaximumFractionDigits(2);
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
		ViewableElements.append(doc, root, "Licensed", format.format(product.getLicensed()));
		// The element name tells the page which measure the usage is; both choices carry the same
		// formatted number.
		ViewableElements.append(doc, root, product.isHighWaterMark() ? "HighWaterMark" : "AverageUsage", format.format(product.getUsage()));
		ViewableElements.append(doc, root, "Percentage", format.format(product.getPercentage()));
		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	public void handleSetModelObject() throws CmnException
	{
		// Any other model fails with error 9900, naming the actual class and
		// UsageThresholdProduct.
		if (modelObject instanceof UsageThresholdProduct)
			rootName = "UsageThresholdProduct";
		else
			throw new SlmException(9900, null, new Object[] {modelObject.getClass().getName(), UsageThresholdProduct.class.getName()});
	}
}
