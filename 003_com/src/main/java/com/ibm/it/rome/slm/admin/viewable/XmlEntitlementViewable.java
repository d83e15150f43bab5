/*
 * Writes one row of the entitlement report as an Entitlement document: product identity and
 * entitlement state first, then a License element per entry of the row's license list. The
 * capacity type is turned into a localized label through the CAPACITY_TYPE table, and dates are
 * formatted in GMT through format. The current time is read once, so every license of the row is
 * judged expired against the same instant.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.model.CapacityType;
import com.ibm.it.rome.slm.admin.model.Entitlement;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Produces the "Entitlement" document of a row of the entitlement report: the product (Oid,
 * Name), the EntitlementOid (-1 when the customer is not entitled) and IsEntitled, then Licenses
 * with a License element for each license shown (Oid, Description, CapacityType as its display
 * name, Quantity, StartDate, ExpirationDate in the short form of the locale, IsExpired).
 */
public class XmlEntitlementViewable extends XmlViewable implements CapacityType
{
	public Document doDOM(Document doc) throws CmnException
	{
		tracer.trace("Entering <doDOM>");
		Entitlement row = (Entitlement) modelObject;
		Locale locale = (userSession != null) ? userSession.getLocale() : userLocale;
		Element root = doc.createElement(rootName);
		if (writeCommonRootAttributes)
		{
			root.setAttribute("UserReference", getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", getConnectedServerAttribute());
		}
		ViewableElements.append(doc, root, "Oid", row.getOid());
		ViewableElements.append(doc, root, "Name", row.getName());
		ViewableElements.append(doc, root, "EntitlementOid", new Long(row.getEntitlementOid()));
		ViewableElements.append(doc, root, "IsEntitled", Boolean.valueOf(row.isEntitled()));
		Element licenses = (Element) root.appendChild(doc.createElement("Licenses"));
		List list = row.getLicenses();
		// A single instant for the whole loop, used by the IsExpired comparison below.
		Date now = new Date();
		for (int i = 0; i < list.size(); i++)
		{
			License license = (License) list.get(i);
			Element element = (Element) licenses.appendChild(doc.createElement("License"));
			ViewableElements.append(doc, element, "Oid", new Long(license.getOid()));
			ViewableElements.append(doc, element, "Description", license.getDescription());
			// getCapacityType() must be a valid index into CAPACITY_TYPE, whose entry is the
			// bundle key looked up for the label.
			ViewableElements.append(doc, element, "CapacityType", DisplayNamesBundle.getStringFromBundle(locale, CAPACITY_TYPE[license.getCapacityType()]));
			ViewableElements.append(doc, element, "Quantity", new Integer(license.getQuantity()));
			ViewableElements.append(doc, element, "StartDate", format(license.getStartDate(), locale));
			ViewableElements.append(doc, element, "ExpirationDate", format(license.getExpirationDate(), locale));
			// A license with no expiration date never counts as expired. Since before is strict,
			// one expiring exactly at now is not yet expired.
			ViewableElements.append(doc, element, "IsExpired", Boolean.valueOf(license.getExpirationDate() != null && license.getExpirationDate().before(now)));
		}
		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	/**
	 * Null dates become empty text, so a license without a start or expiration date still gets its
	 * element.
	 */
	private static String format(Date date, Locale locale)
	{
		return (date == null) ? "" : DateUtil.formatToGMT(date, locale, false);
	}

	/**
	 * The root name is always "Entitlement"; any other model type raises SlmException 9900.
	 */
	public void handleSetModelObject() throws CmnException
	{
		if (modelObject instanceof Entitlement)
			rootName = "Entitlement";
		else
			throw new SlmException(9900, null, new Object[] {modelObject.getClass().getName(), Entitlement.class.getName()});
	}
}
