package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * An argument of whole numbers, free or from a list; the chosen values are Integers.
 */
public class IntArgument extends Argument
{
	private boolean positive = false;

	/** A free number. */
	public IntArgument(String argName, String defaultChoiceValue, Locale userLocale, boolean isRequired)
		throws CmnException
	{
		super(argName, defaultChoiceValue, userLocale, isRequired);
		this.defaultChoiceValue.put(DEFAULT_KEY, Integer.valueOf(defaultChoiceValue.trim()));
	}

	/** A list of numbers. */
	public IntArgument(String argName, String[] values, boolean multipleChoice, String defaultChoiceValue,
		Locale userLocale, boolean isRequired) throws CmnException
	{
		super(argName, values, multipleChoice, defaultChoiceValue, userLocale, isRequired);
		for (int i = 0; i < values.length; i++)
			allowedValues.put(Integer.valueOf(values[i].trim()), Integer.valueOf(values[i].trim()));
		Integer d = Integer.valueOf(defaultChoiceValue.trim());
		this.defaultChoiceValue.put(d, d);
	}

	/** Whether only numbers greater than 0 are taken. */
	public void setPositive(boolean positive)
	{
		this.positive = positive;
	}

	/**
	 * Takes the texts or numbers given as Integers.
	 *
	 * @throws CmnException 9902 for a value that is not a number, not positive when it must be, or
	 *         not among the allowed ones
	 */
	public void setChosenValues(Object[] values) throws CmnException
	{
		Object[] chosen = new Object[(values == null) ? 0 : values.length];
		try
		{
			for (int i = 0; i < chosen.length; i++)
			{
				chosen[i] = Integer.valueOf(String.valueOf(values[i]).trim());
				if (positive && ((Integer) chosen[i]).intValue() <= 0)
					throw new NumberFormatException();
			}
		}
		catch (NumberFormatException e)
		{
			throw new SlmException(9902, null, new Object[] {name});
		}
		if (!checkChoice(chosen))
			throw new SlmException(9902, null, new Object[] {name});
		chosenValues = chosen;
	}
}
