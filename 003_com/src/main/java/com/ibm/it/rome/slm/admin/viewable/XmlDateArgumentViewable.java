/*
 * Describes a DateArgument for a date form. doDOM splits the default date into calendar fields in
 * the argument's own time zone, switching the hour to a 12-hour clock when the locale's short time
 * pattern has an AM/PM marker. It then writes the flags, the locale's date mask, the argument's
 * time zone and, when requested, the list of selectable zones. handleSetModelObject must run
 * first, since it names the root after the argument.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;
import com.ibm.it.rome.slm.util.SlmTimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Produces the document of a DateArgument, named after the argument: the Default date as the
 * fields of a form in the argument's time zone (Year, Month 1-12, Day, Hour, Minute, and AM_PM with
 * an hour of 1-12 when the locale counts hours so, as IsAMPMRequired tells), Required, Historical,
 * TimeToDisplay, TimeZonesToDisplay, the DateFieldsFormat of the locale, the TimeZone and, when
 * time zones are shown, the TimeZoneList (TimeZone elements with their Id).
 */
public class XmlDateArgumentViewable extends XmlViewable
{
	public Document doDOM(Document doc) throws CmnException
	{
		tracer.trace("Entering <doDOM>");
		DateArgument argument = (DateArgument) modelObject;
		Locale locale = (userSession != null) ? userSession.getLocale() : userLocale;
		Element root = doc.createElement(rootName);
		if (writeCommonRootAttributes)
		{
			root.setAttribute("UserReference", getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", getConnectedServerAttribute());
		}
		// The locale counts hours as AM/PM when its short time pattern contains the letter 'a'.
		// This one flag drives the Hour conversion, the AM_PM element and IsAMPMRequired, so all
		// three agree.
		boolean amPm = ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT, locale)).toPattern().indexOf('a') >= 0;
		Element defaultNode = (Element) root.appendChild(doc.createElement("Default"));
		Iterator values = argument.getDefaultChoiceValue().values().iterator();
		// Only the first value of the default map is taken; with no value, Default stays empty.
		Date date = values.hasNext() ? (Date) values.next() : null;
		if (date != null)
		{
			// The calendar uses the argument's time zone, so the fields are those of the date in
			// that zone, not in the server's zone.
			Calendar c = new GregorianCalendar(argument.getTimeZone());
			c.setTime(date);
			ViewableElements.append(doc, defaultNode, "Year", c.get(Calendar.YEAR));
			// Calendar months start at 0, so January (0) is written as 1.
			ViewableElements.append(doc, defaultNode, "Month", c.get(Calendar.MONTH) + 1);
			ViewableElements.append(doc, defaultNode, "Day", c.get(Calendar.DAY_OF_MONTH));
			int hour = c.get(Calendar.HOUR_OF_DAY);
			// (hour + 11) % 12 + 1 maps 0..23 onto 1..12: midnight 0 gives 12, 9 gives 9, 12 gives
			// 12 and 13 gives 1. The AM_PM element tells the two halves apart.
			ViewableElements.append(doc, defaultNode, "Hour", amPm ? ((hour + 11) % 12 + 1) : hour);
			ViewableElements.append(doc, defaultNode, "Minute", c.get(Calendar.MINUTE));
			// Hours 0-11 are AM and 12-23 are PM, so 12 with PM is noon and 12 with AM is
			// midnight.
			if (amPm)
				ViewableElements.append(doc, defaultNode, "AM_PM", (hour < 12) ? "AM" : "PM");
		}
		ViewableElements.append(doc, root, "Required", String.valueOf(argument.isRequired()));
		ViewableElements.append(doc, root, "IsAMPMRequired", String.valueOf(amPm));
		ViewableElements.append(doc, root, "Historical", String.valueOf(argument.isHistorical()));
		ViewableElements.append(doc, root, "TimeToDisplay", String.valueOf(argument.isTimeToDisplay()));
		ViewableElements.append(doc, root, "TimeZonesToDisplay", String.valueOf(argument.isTimeZonesToDisplay()));
		ViewableElements.append(doc, root, "DateFieldsFormat", DateUtil.getDateMask(locale));
		ViewableElements.append(doc, root, "TimeZone", SlmTimeZone.findEquivaledID(argument.getTimeZone().getID()));
		if (argument.isTimeZonesToDisplay())
		{
			Element list = (Element) root.appendChild(doc.createElement("TimeZoneList"));
			Map zones = SlmTimeZone.getTimeZoneDisplayNames(locale);
			for (Iterator i = zones.keySet().iterator(); i.hasNext();)
			{
				String id = (String) i.next();
				// Each zone becomes a TimeZone element whose text is its display name and whose Id
				// attribute is its key in the map, in the map's iteration order.
				ViewableElements.append(doc, list, "TimeZone", zones.get(id)).setAttribute("Id", id);
			}
		}
		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	/**
	 * Names the root after the argument; any other model type raises SlmException 9900.
	 */
	public void handleSetModelObject() throws CmnException
	{
		if (modelObject instanceof DateArgument)
			rootName = ((DateArgument) modelObject).getName();
		else
			throw new SlmException(9900, null, new Object[] {modelObject.getClass().getName(), DateArgument.class.getName()});
	}
}
