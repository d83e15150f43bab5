package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * An argument of whole numbers, whose chosen values are numbers of the type of the subclass.
 */
public abstract class NumberArgument extends Argument
{
	private boolean positive = false;

	protected NumberArgument(String argName, String defaultChoiceValue, Locale userLocale, boolean isRequired)
		throws CmnException
	{
		super(argName, defaultChoiceValue, userLocale, isRequired);
	}

	protected NumberArgument(String argName, String[] values, boolean multipleChoice, String defaultChoiceValue,
		Locale userLocale, boolean isRequired) throws CmnException
	{
		super(argName, values, multipleChoice, defaultChoiceValue, userLocale, isRequired);
	}

	/** The number of a text; NumberFormatException when it is none. */
	protected abstract Number valueOf(String text);

	/** Whether only numbers greater than 0 are taken. */
	public void setPositive(boolean positive)
	{
		this.positive = positive;
	}

	/**
	 * Takes the texts or numbers given as numbers of the subclass's type.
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
				chosen[i] = valueOf(String.valueOf(values[i]).trim());
				if (positive && ((Number) chosen[i]).longValue() <= 0)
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
