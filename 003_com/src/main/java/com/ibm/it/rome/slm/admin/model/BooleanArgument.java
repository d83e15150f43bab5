package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * A yes/no argument. Its values are the texts "true" and "false"; the chosen values are Booleans.
 */
public class BooleanArgument extends Argument
{
	/** The allowed values, "true" first. */
	public static final String[] ALLOWED_BOOLEAN_VALUES = {"true", "false"};

	public BooleanArgument(String argName, String[] values, boolean multipleChoice, String defaultChoiceValue,
		Locale userLocale, boolean isRequired) throws CmnException
	{
		super(argName, values, multipleChoice, defaultChoiceValue, userLocale, isRequired);
		for (int i = 0; i < values.length; i++)
			allowedValues.put(values[i], Boolean.valueOf(values[i]));
		this.defaultChoiceValue.put(defaultChoiceValue, Boolean.valueOf(defaultChoiceValue));
	}

	/**
	 * Takes the texts or Booleans given as Booleans.
	 *
	 * @throws CmnException 9902 when the values are not among the allowed ones
	 */
	public void setChosenValues(Object[] values) throws CmnException
	{
		Object[] chosen = new Object[(values == null) ? 0 : values.length];
		for (int i = 0; i < chosen.length; i++)
			chosen[i] = Boolean.valueOf(String.valueOf(values[i]).trim());
		if (!checkChoice(chosen))
			throw new SlmException(9902, null, new Object[] {name});
		chosenValues = chosen;
	}
}
