package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A date argument; the chosen values are Dates. The page shows its fields in the time zone of the
 * argument: the date, the time when asked, and a time zone list when asked. A historical date is
 * chosen among past years, another one among the coming years.
 */
public class DateArgument extends Argument
{
	private TimeZone timeZone = TimeZone.getDefault();
	private boolean historical = true;
	private boolean timeToDisplay = true;
	private boolean timeZonesToDisplay = true;

	public DateArgument(String argName, Date defaultChoiceValue, Locale userLocale, boolean isRequired)
		throws CmnException
	{
		super(argName, defaultChoiceValue, userLocale, isRequired);
		this.defaultChoiceValue.put(DEFAULT_KEY, defaultChoiceValue);
	}

	/**
	 * @throws CmnException 9902 for a value that is not a date, or no value when one is required
	 */
	public void setChosenValues(Object[] values) throws CmnException
	{
		Object[] chosen = (values == null) ? new Object[0] : values;
		for (int i = 0; i < chosen.length; i++)
			if (!(chosen[i] instanceof Date))
				throw new SlmException(9902, null, new Object[] {name});
		if (!checkChoice(chosen))
			throw new SlmException(9902, null, new Object[] {name});
		chosenValues = chosen;
	}

	public TimeZone getTimeZone()
	{
		return timeZone;
	}

	public void setTimeZone(TimeZone timeZone)
	{
		this.timeZone = timeZone;
	}

	public boolean isHistorical()
	{
		return historical;
	}

	public void setHistorical(boolean historical)
	{
		this.historical = historical;
	}

	public boolean isTimeToDisplay()
	{
		return timeToDisplay;
	}

	public void setTimeToDisplay(boolean timeToDisplay)
	{
		this.timeToDisplay = timeToDisplay;
	}

	public boolean isTimeZonesToDisplay()
	{
		return timeZonesToDisplay;
	}

	public void setTimeZonesToDisplay(boolean timeZonesToDisplay)
	{
		this.timeZonesToDisplay = timeZonesToDisplay;
	}
}
