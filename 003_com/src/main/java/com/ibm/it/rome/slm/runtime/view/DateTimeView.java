/*
 * Builds an XML DOM fragment that describes one stored Date for a date-time form: day, month and
 * year with a month list, the time fields with AM/PM data, and a list of time zones.
 * handleCreateNode may replace the stored date with its argument, then picks the session locale or
 * falls back to US English. It builds a calendar in the JVM default time zone and appends the
 * Date, Time and TimeZoneList children under one DateTime element, in that order. The static
 * helpers give GMT formatters, month labels and the AM/PM check that the node builders use.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.util.DateUtil;
import com.ibm.it.rome.slm.util.SlmTimeZone;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Represents <code>Date</code> objects.
 * 
 */
public class DateTimeView extends View {

    /**
     * Node name that contains the date-time fields values.
     */
    public static final String DATE_TIME = "DateTime";

    // TIME ZONE
    /**
     * Time zone list default TimeZone tag.
     */
    public static final String TIME_ZONE_LIST = "TimeZoneList";

    /**
     * Default label.
     */
    public static final String DEFAULT = "Default";

    /**
     * Time zone node.
     */
    public static final String TIME_ZONE = "TimeZone";

    /**
     * Id attribute.
     */
    public static final String ID = "Id";

    // DATE
    /**
     * Date node.
     */
    public static final String DATE = "Date";

    /**
     * Day node.
     */

    public static final String DAY = "Day";

    /**
     * Month node.
     */
    public static final String MONTH = "Month";

    /**
     * Year node.
     */
    public static final String YEAR = "Year";

    /**
     * Month list node.
     */
    public static final String MONTH_LIST = "MonthList";

    /**
     * Date fields format node.
     */
    public static final String DATE_FIELDS_FORMAT = "DateFieldsFormat";

    // TIME
    /**
     * Time node,
     */
    public static final String TIME = "Time";

    /**
     * Hour node.
     */
    public static final String HOUR = "Hour";

    /**
     * Minutes node.
     */
    public static final String MINUTES = "Minutes";

    /**
     * Seconds node.
     */
    public static final String SECONDS = "Seconds";

    /**
     * Milliseconds.
     */
    public static final String MILLISECONDS = "Milliseconds";

    /**
     * AM_PM node.
     */
    public static final String AM_PM = "AM_PM";

    /**
     * AM_PM list node.
     */
    public static final String AM_PM_LIST = "AM_PM_List";

    /**
     * AM node.
     */
    public static final String AM = "AM";

    /**
     * PM node.
     */
    public static final String PM = "PM";

    /**
     * Is AM/PM required node.
     */
    public static final String IS_AM_PM_REQUIRED = "IsAMPMRequired";

    /**
     * GMT time zone id.
     */
    public static final String GMT = "GMT";

    /**
     * Instant shown by this view; each constructor sets it through setDate, and handleCreateNode
     * may overwrite it.
     */
    private Date date;
    
    /**
     * Constructs a date view using the current date by default.
     * 
     */
    public DateTimeView() {
        date = null;
        // The current time is taken once, at construction, so a view rendered later still shows
        // the moment it was built.
        setDate(new Date());
    }

    /**
     * Constructs a date view using the specified calendar.
     * 
     * @param c the calendar to be used
     */
    public DateTimeView(Calendar c) {
        date = null;
        // Only the calendar's instant is kept; its time zone and locale are dropped, since
        // handleCreateNode builds its own calendar.
        setDate(c.getTime());
    }

    /**
     * Constructs a date view using the given Date <code>d</code>.
     * 
     * @param d the date to be used
     */
    public DateTimeView(Date d) {
        date = null;
        setDate(d);
    }

    /**
     * Month Id attributes are 0-based Calendar.MONTH values, while month text is 1-based. For
     * March the Month element gets Id "2" and text "3". The text comes from the stored date, but
     * the Id attributes come from the calendar argument.
     */
    public final Node createDateNode(Document document, Calendar calendar, Locale locale)
            throws CmnException {
        Element elem = document.createElement(DATE);
        String mMonth = "M";
        DateFormat format = getMonthFormatter(locale, mMonth);

        // SimpleDateFormat with pattern "M" prints the month number without padding, in the JVM
        // default time zone, which is also the zone handleCreateNode gives the calendar.
        String s = format.format(getDate());
        Integer value = Integer.valueOf(s);
        int monthNumber = value.intValue();
        String currentMonth = Integer.toString(monthNumber);

        // day
        Element stmpElem = document.createElement(DAY);
        // Day is 1-based in both the Id and the text, so no shifting is needed here.
        stmpElem.setAttribute(ID, Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
        stmpElem.appendChild(document.createTextNode(Integer
                .toString(calendar.get(Calendar.DAY_OF_MONTH))));
        elem.appendChild(stmpElem);

        // month
        stmpElem = document.createElement(MONTH);
        stmpElem.setAttribute(ID, Integer.toString(calendar.get(Calendar.MONTH)));
        stmpElem.appendChild(document.createTextNode(currentMonth));
        elem.appendChild(stmpElem);

        // year
        stmpElem = document.createElement(YEAR);
        stmpElem.setAttribute(ID, Integer.toString(calendar.get(Calendar.YEAR)));
        stmpElem.appendChild(document.createTextNode(Integer.toString(calendar.get(Calendar.YEAR))));
        elem.appendChild(stmpElem);

        // month list
        Node monthListNode = document.createElement(MONTH_LIST);
        // With pattern "M" the list holds month numbers, not names: entries Id "0".."11" carry
        // text "1".."12".
        String[] nodeValues = getMonthDisplayNames(locale, mMonth);
        // The Default entry repeats the current month first, with the same 0-based Id and 1-based
        // text as the Month element.
        stmpElem = document.createElement(DEFAULT);
        stmpElem.setAttribute(ID, Integer.toString(calendar.get(Calendar.MONTH)));
        stmpElem.appendChild(document.createTextNode(currentMonth));
        monthListNode.appendChild(stmpElem);
        for (int i = 0; i < nodeValues.length; i++) {
            Element monthElem = document.createElement(MONTH);
            monthElem.setAttribute(ID, Integer.toString(i));
            String name = nodeValues[i];
            // The guard keeps createTextNode from ever getting a null value.
            if (name == null)
                name = "null";
            monthElem.appendChild(document.createTextNode(name));
            monthListNode.appendChild(monthElem);
        }
        elem.appendChild(monthListNode);

        // Date field format
        Node dateFieldsFormatNode = document.createElement(DATE_FIELDS_FORMAT);
        // The locale's date mask is sent as plain text.
        dateFieldsFormatNode.appendChild(document.createTextNode(DateUtil.getDateMask(locale)));
        elem.appendChild(dateFieldsFormatNode);
        return elem;
    }

    /**
     * The Hour Id always keeps the 24-hour value. The text is shifted to a 12-hour clock only when
     * the locale shows AM/PM. At 15:40 the Id is "15" and the text is "3". At 00:10 the text is
     * "12", and noon stays "12".
     */
    public final Node createTimeNode(Document document, Calendar calendar, Locale locale) {
        Element elem = document.createElement(TIME);

        // hour
        Element stmpElem = document.createElement(HOUR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int indexAM_PM = calendar.get(Calendar.AM_PM);
        stmpElem.setAttribute(ID, Integer.toString(hour));

        if(requiresAM_PM(locale)){
            // HOUR_OF_DAY is 0..23, so the upper bound always holds. Only hours 13..23 in the PM
            // half are reduced modulo 12.
            if (indexAM_PM == Calendar.PM && hour < 24 && hour > 12)
                hour %= 12;
            else if (hour == 0)
                hour = 12;
        }
        
        stmpElem.appendChild(document.createTextNode(Integer.toString(hour)));
        elem.appendChild(stmpElem);

        // minutes
        stmpElem = document.createElement(MINUTES);
        stmpElem.setAttribute(ID, Integer.toString(calendar.get(Calendar.MINUTE)));
        stmpElem.appendChild(document.createTextNode(Integer.toString(calendar
                .get(Calendar.MINUTE))));
        elem.appendChild(stmpElem);

        // seconds
        stmpElem = document.createElement(SECONDS);
        stmpElem.setAttribute(ID, Integer.toString(calendar.get(Calendar.SECOND)));
        stmpElem.appendChild(document.createTextNode(Integer.toString(calendar
                .get(Calendar.SECOND))));
        elem.appendChild(stmpElem);

        // milliseconds
        stmpElem = document.createElement(MILLISECONDS);
        stmpElem.setAttribute(ID, Integer.toString(calendar.get(Calendar.MILLISECOND)));
        stmpElem.appendChild(document.createTextNode(Integer.toString(calendar
                .get(Calendar.MILLISECOND))));
        elem.appendChild(stmpElem);

        // am pm
        Node isAMPMRequiredNode = document.createElement(IS_AM_PM_REQUIRED);
        // requiresAM_PM runs again here, formatting a fresh date; it gives the same answer for the
        // same locale.
        isAMPMRequiredNode.appendChild(document.createTextNode(String.valueOf(requiresAM_PM(locale))));
        elem.appendChild(isAMPMRequiredNode);

        Element ampmNode = document.createElement(AM_PM);
        // The Id is Calendar's AM_PM value, 0 or 1, and the text is the fixed AM or PM constant,
        // not a localized marker.
        ampmNode.setAttribute(ID, Integer.toString(indexAM_PM));
        ampmNode.appendChild(document.createTextNode(indexAM_PM != Calendar.AM ? PM : AM));
        elem.appendChild(ampmNode);

        // The list holds the current half-day as Default, then fixed entries AM with Id 0 and PM
        // with Id 1.
        Node ampmListNode = document.createElement(AM_PM_LIST);
        Element stmpElem2 = document.createElement(DEFAULT);
        stmpElem2.setAttribute(ID, Integer.toString(indexAM_PM));
        stmpElem2.appendChild(document.createTextNode(indexAM_PM != Calendar.AM ? PM : AM));
        ampmListNode.appendChild(stmpElem2);
        stmpElem2 = document.createElement(AM_PM);
        stmpElem2.setAttribute(ID, Integer.toString(Calendar.AM));
        stmpElem2.appendChild(document.createTextNode(AM));
        ampmListNode.appendChild(stmpElem2);
        stmpElem2 = document.createElement(AM_PM);
        stmpElem2.setAttribute(ID, Integer.toString(Calendar.PM));
        stmpElem2.appendChild(document.createTextNode(PM));
        ampmListNode.appendChild(stmpElem2);
        elem.appendChild(ampmListNode);

        return elem;

    }

    /**
     * The Default entry comes from the JVM default zone, mapped to its main ID. The remaining
     * entries follow the key order of the display-name map, so the default zone can appear twice.
     */
    public final Node createTimeZoneListNode(Document doc, TimeZone timeZone, Locale locale)
            throws CmnException {
        Node timeZoneNode = doc.createElement(TIME_ZONE_LIST);
        Element defaultNode = doc.createElement(DEFAULT);
        Map timeZoneMap = SlmTimeZone.getTimeZoneDisplayNames(locale);

        // default time zone node and id
        String myId = TimeZone.getDefault().getID();
        // if the id to set is an equivaled one, set the non-equivaled
        // id for that time zone
        myId = SlmTimeZone.findEquivaledID(myId);

        // The mapped ID is used as the lookup key for the display name below, so it must match a
        // key of the same map.
        defaultNode.setAttribute(ID, myId);
        defaultNode.appendChild(doc.createTextNode((String) timeZoneMap.get(myId)));
        timeZoneNode.appendChild(defaultNode);

        // time zone nodes
        for (String id : (Set<String>) timeZoneMap.keySet()) {
            // Each zone becomes a TimeZone element whose Id is the map key and whose text is that
            // key's display name.
            Element tmpElem = doc.createElement(TIME_ZONE);
            tmpElem.setAttribute(ID, id);
            tmpElem.appendChild(doc.createTextNode((String) timeZoneMap.get(id)));
            timeZoneNode.appendChild(tmpElem);
        }

        return timeZoneNode;
    }

    /**
     * Returns the date stored in this view.
     */
    public final Date getDate() {
        return date;
    }

    /**
     * Returns a date formatter given the <code>session</code> user session.
     * 
     */
    public final static DateFormat getGMTDateFormat(UserSession session) {
        // Falls back to US English when there is no session or the session has no locale. Each
        // call returns a new SHORT date formatter fixed to GMT, so one instant shows the same
        // calendar date whatever the server zone.
        Locale locale = Locale.US;

        if (session != null && session.getLocale() != null) {
            locale = session.getLocale();
        }
        DateFormat d = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        d.setTimeZone(TimeZone.getTimeZone("GMT"));
        return d;

    }

    /**
     * Returns a date/time formatter given the <code>session</code> user session.
     * 
     */
    public final static DateFormat getGMTDateTimeFormat(UserSession session) {
        // Same locale fallback as getGMTDateFormat, but with SHORT styles for both date and time,
        // both in GMT.
        Locale locale = Locale.US;

        if (session != null && session.getLocale() != null) {
            locale = session.getLocale();
        }
        DateFormat d = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
        d.setTimeZone(TimeZone.getTimeZone("GMT"));
        return d;
    }

    /**
     * Formats the 5th of the given month in 2000 with a LONG date-time pattern. The FieldPosition
     * records where the month field lands, and the substring cuts just that span out, e.g. the
     * full month name for January.
     */
    private static final String getMonthDisplayName(int month, Locale locale) {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
        Calendar calendar = new GregorianCalendar(locale);
        // Only year, month and day are set; the time fields keep the calendar's current time.
        calendar.set(2000, month, 5);

        // Extract the month part of the formatted date.
        FieldPosition field = new FieldPosition(DateFormat.MONTH_FIELD);
        StringBuffer buffer = new StringBuffer();
        String s = df.format(calendar.getTime(), buffer, field).toString();
        return s.substring(field.getBeginIndex(), field.getEndIndex());
    }

    /**
     * Returns the array of month names given the specified <code>locale</code>.
     * 
     * @param locale the required locale
     * @param pattern the month format pattern
     * 
     * @return the array of month names
     */
    public static final String[] getMonthDisplayNames(Locale locale, String pattern) {
        // Indexes 0..11 are the Calendar.JANUARY..DECEMBER constants, so entry i in the result is
        // for month i.
        int[] months = new int[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = i;
        }
        return getMonthDisplayNames(months, locale, pattern);
    }

    /**
     * Pattern "MM" zero-pads, giving "01".."12".
     */
    private static final String[] getMonthDisplayNames(int[] months, Locale locale) {
        return getMonthDisplayNames(months, locale, "MM");
    }

    private static final String[] getMonthDisplayNames(int[] months, Locale locale, String pattern) {
        String monthNames[] = new String[months.length];
        Calendar calendar = new GregorianCalendar(locale);
        for (int i = 0; i < months.length; i++) {
            // The calendar is reused across months. Day 5 exists in every month, so a lenient
            // calendar never rolls into the next month as a day like 31 would.
            calendar.set(2000, months[i], 5);
            DateFormat f = getMonthFormatter(locale, pattern);
            String monthName = f.format(calendar.getTime());
            monthNames[i] = monthName;
        }
        return monthNames;
    }

    /**
     * Each call builds a new SimpleDateFormat in the JVM default time zone.
     */
    private final static DateFormat getMonthFormatter(Locale locale, String pattern) {
        return new SimpleDateFormat(pattern, locale);
    }

    protected final Node handleCreateNode(Document document, Object object) throws CmnException {
        // Arguments that are not Dates are ignored, and the stored date is used.
        if (object != null && object instanceof java.util.Date) {
            setDate((Date) object);
        }
        Calendar calendar = null;
        Locale locale = Locale.US;

        if (userSession == null) {
            tracer.trace("User session null");
        } else {
            tracer.trace("User session not null");
        }
        // Locale comes from the session when both exist, otherwise Locale.US.
        if (userSession != null && userSession.getLocale() != null) {
            locale = userSession.getLocale();
        }
        tracer.trace("User session locale {0}.",locale.toString());

        Node node = document.createElement(DATE_TIME);

        // Fields are recomputed after setTimeZone, so all child nodes read day, month and hour in
        // the JVM default zone.
        TimeZone timeZone = TimeZone.getDefault();
        calendar = Calendar.getInstance(locale);
        calendar.setTime(getDate());
        calendar.setTimeZone(timeZone);

        // Append date and time nodes.
        node.appendChild(createDateNode(document, calendar, locale));
        // The date node is built first, then the time node, from the same calendar, so both
        // describe one instant.
        node.appendChild(createTimeNode(document, calendar, locale));

        // Append time zone node.
        node.appendChild(createTimeZoneListNode(document, timeZone, locale));

        return node;
    }

    /**
     * Indicates if the specified <code>locale</code> requires AM/PM symbols.
     * 
     * @param locale
     *            the locale to be checked
     * @return <code>true</code> if required, <code>false</code> otherwise.
     */
    public final static boolean requiresAM_PM(Locale locale) {
        // The zh_CN locale is always treated as showing AM/PM, with no formatting check.
        if (locale.equals(new Locale("zh", "CN"))) {
            return true;
        }

        // Formats the current date with FULL styles and asks where the AM/PM field lands.
        DateFormat f = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale);
        FieldPosition field = new FieldPosition(DateFormat.AM_PM_FIELD);
        f.format(new Date(), new StringBuffer(), field);
        int x = field.getBeginIndex();
        // The begin index stays 0 when the pattern has no AM/PM field, so true is returned only
        // when a marker is found after the first character.
        return x > 0;
    }

    public final void setDate(Date date) {
        // Stores the caller's Date reference as it is, so later changes to that Date object show
        // up in nodes built afterwards.
        this.date = date;
    }
}
