package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.TargetType;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Produces the "License" document of an EntitlementLicense. IsRemoved is always written; a license
 * that is not removed adds its Oid, its fields as the fields of a form (Description, CapacityType,
 * HardStop, MultiInstance, StartDate, ExpirationDate, Quantity and Threshold, each with a
 * Default; the dates as texts in the short form of the locale with the full year, as the setters
 * read them), its TargetType with its TargetTypeName, and the AllowedUsers and Targets lists
 * (Allowed entries with Key and Value) with their NumberOf... and All... (every candidate listed)
 * elements.
 */
public class XmlEntitlementLicenseViewable extends XmlViewable implements TargetType
{
	public Document doDOM(Document doc) throws CmnException
	{
		tracer.trace("Entering <doDOM>");
		EntitlementLicense license = (EntitlementLicense) modelObject;
		Locale locale = (userSession != null) ? userSession.getLocale() : userLocale;
		Element root = doc.createElement(rootName);
		if (writeCommonRootAttributes)
		{
			root.setAttribute("UserReference", getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", getConnectedServerAttribute());
		}
		ViewableElements.append(doc, root, "IsRemoved", String.valueOf(license.isRemoved()));
		if (!license.isRemoved())
		{
			ViewableElements.append(doc, root, "Oid", license.getOid());
			field(doc, root, "Description", license.getDescription());
			argument(doc, root, license.getCapacityTypeArgument());
			argument(doc, root, license.getHardStopArgument());
			argument(doc, root, license.getMultiInstanceArgument());
			field(doc, root, "StartDate", format(license.getStartDate(), locale));
			field(doc, root, "ExpirationDate", format(license.getExpirationDate(), locale));
			argument(doc, root, license.getQuantityArgument());
			argument(doc, root, license.getThresholdArgument());
			int targetType = license.getTargetType().intValue();
			ViewableElements.append(doc, root, "TargetType", String.valueOf(targetType));
			ViewableElements.append(doc, root, "TargetTypeName", DisplayNamesBundle.getStringFromBundle(locale, TARGET_TYPE[targetType]));
			list(doc, root, "AllowedUsers", license.getAllowedUsers());
			ViewableElements.append(doc, root, "NumberOfAllowedUsers", license.getNumberOfAllowedUsers());
			ViewableElements.append(doc, root, "AllUsers", license.checkAllUsers());
			list(doc, root, "Targets", license.getTargets());
			ViewableElements.append(doc, root, "NumberOfTargets", license.getNumberOfTargets());
			ViewableElements.append(doc, root, "AllTargets", license.checkAllTargets());
		}
		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	/** A free field of a form: its current value as the Default. */
	private static void field(Document doc, Element parent, String name, String value)
	{
		Element field = (Element) parent.appendChild(doc.createElement(name));
		ViewableElements.append(doc, (Element) field.appendChild(doc.createElement("Default")), "Value", value);
		ViewableElements.append(doc, field, "Required", "false");
	}

	private void argument(Document doc, Element parent, Object argument) throws CmnException
	{
		XmlViewable viewable = XmlVectorViewable.getViewable(argument);
		viewable.setUserSession(userSession);
		viewable.setUserLocale(userLocale);
		viewable.setWriteCommonRootAttributes(false);
		viewable.setModelObject(argument);
		parent.appendChild(doc.importNode(((Document) viewable.getOutput()).getDocumentElement(), true));
	}

	private static void list(Document doc, Element parent, String name, List selections)
	{
		Element list = (Element) parent.appendChild(doc.createElement(name));
		for (int i = 0; i < selections.size(); i++)
		{
			Element allowed = (Element) list.appendChild(doc.createElement("Allowed"));
			ViewableElements.append(doc, allowed, "Key", String.valueOf(((Selection) selections.get(i)).getOid()));
			ViewableElements.append(doc, allowed, "Value", ((Selection) selections.get(i)).getText());
		}
	}

	/** The date in the short form of the locale, in GMT, with the year in full so that it reads back the same. */
	private static String format(Date date, Locale locale)
	{
		if (date == null)
			return "";
		SimpleDateFormat f = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale);
		f.applyPattern(f.toPattern().replaceAll("y+", "yyyy"));
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(date);
	}

	public void handleSetModelObject() throws CmnException
	{
		if (modelObject instanceof EntitlementLicense)
			rootName = "License";
		else
			throw new SlmException(9900, null, new Object[] {modelObject.getClass().getName(), EntitlementLicense.class.getName()});
	}
}
