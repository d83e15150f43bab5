package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;

import java.util.Locale;

/**
 * An argument of whole numbers, free or from a list; the chosen values are Integers.
 */
public class IntArgument extends NumberArgument
{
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

	protected Number valueOf(String text)
	{
		return Integer.valueOf(text);
	}
}
