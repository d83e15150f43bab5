package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * An argument of small numbers from a list, each keyed by its own value as a Long; the chosen
 * values are Shorts.
 */
public class ShortArgument extends Argument
{
	private boolean positive = false;

	public ShortArgument(String argName, String[] values, boolean multipleChoice, String defaultChoiceValue,
		Locale userLocale, boolean isRequired) throws CmnException
	{
		super(argName, values, multipleChoice, defaultChoiceValue, userLocale, isRequired);
		for (int i = 0; i < values.length; i++)
			allowedValues.put(Long.valueOf(values[i].trim()), Short.valueOf(values[i].trim()));
		this.defaultChoiceValue.put(Long.valueOf(defaultChoiceValue.trim()), Short.valueOf(defaultChoiceValue.trim()));
	}

	/** Whether only numbers greater than 0 are taken. */
	public void setPositive(boolean positive)
	{
		this.positive = positive;
	}

	/**
	 * Takes the texts or numbers given as Shorts.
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
				chosen[i] = Short.valueOf(String.valueOf(values[i]).trim());
				if (positive && ((Short) chosen[i]).shortValue() <= 0)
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
