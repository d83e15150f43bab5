package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A date entered in the fields of a page (year, month 1-12, day, hour, minute, second, AM/PM), in a
 * time zone, and the date texts of the pages.
 */
public class DateUtil
{
	private final Date date;
	private final Locale locale;
	private final TimeZone timeZone;
	private final boolean withTime;

	/**
	 * @param amPm null for an hour of 0-23, else "AM" or "PM" ("0" or "1") for an hour of 1-12
	 * @param withTime whether the date is shown with its time
	 * @throws NumberFormatException for a field that is not a number or a date that does not exist
	 */
	public DateUtil(String year, String month, String day, String hour, String minute, String second,
		String amPm, String timeZoneId, Locale locale, boolean withTime)
	{
		this.locale = locale;
		this.withTime = withTime;
		timeZone = TimeZone.getTimeZone(timeZoneId);
		int h = Integer.parseInt(hour.trim());
		if (amPm != null)
			h = h % 12 + (("PM".equalsIgnoreCase(amPm) || "1".equals(amPm)) ? 12 : 0);
		Calendar calendar = new GregorianCalendar(timeZone);
		calendar.setLenient(false);
		calendar.clear();
		calendar.set(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()) - 1, Integer.parseInt(day.trim()), h,
			Integer.parseInt(minute.trim()), Integer.parseInt(second.trim()));
		try
		{
			date = calendar.getTime();
		}
		catch (IllegalArgumentException e)
		{
			throw new NumberFormatException(e.getMessage());
		}
	}

	/** A date with the seconds at 0. */
	public DateUtil(String year, String month, String day, String hour, String minute, String amPm,
		String timeZoneId, Locale locale, boolean withTime)
	{
		this(year, month, day, hour, minute, "0", amPm, timeZoneId, locale, withTime);
	}

	public Date getDate()
	{
		return date;
	}

	/** The date (and its time) in the short form of the locale, in the time zone of the date. */
	public String format()
	{
		DateFormat f = getFormat(locale, withTime);
		f.setTimeZone(timeZone);
		return f.format(date);
	}

	/** A date (and its time) in the short form of the locale, in GMT. */
	public static String formatToGMT(Date date, Locale locale, boolean withTime)
	{
		DateFormat f = getFormat(locale, withTime);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(date);
	}

	/** The date of a text in the short date form of the locale, in GMT; 9902 if it is none. */
	public static Date parseToGMT(String text, Locale locale) throws SlmException
	{
		DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		f.setLenient(false);
		try
		{
			return f.parse(text.trim());
		}
		catch (ParseException e)
		{
			throw new SlmException(9902, null, new Object[] {text});
		}
	}

	/** The order of the date fields in the locale, as "MM/DD/YYYY" or "DD.MM.YYYY". */
	public static String getDateMask(Locale locale)
	{
		String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale)).toPattern();
		StringBuffer mask = new StringBuffer();
		char last = 0;
		for (int i = 0; i < pattern.length(); i++)
		{
			char c = pattern.charAt(i);
			if (c == 'd' || c == 'M' || c == 'y')
			{
				if (c != last)
					mask.append(c == 'd' ? "DD" : (c == 'M' ? "MM" : "YYYY"));
				last = c;
			}
			else if (!Character.isLetter(c) && last != 0 && mask.length() < 8)
				mask.append(c);
		}
		return mask.toString();
	}

	private static DateFormat getFormat(Locale locale, boolean withTime)
	{
		return withTime ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale)
			: DateFormat.getDateInstance(DateFormat.SHORT, locale);
	}
}
