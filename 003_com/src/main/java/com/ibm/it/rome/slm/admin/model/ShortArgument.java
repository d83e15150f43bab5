package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;

import java.util.Locale;

/**
 * An argument of small numbers from a list, each keyed by its own value as a Long; the chosen
 * values are Shorts.
 */
public class ShortArgument extends NumberArgument
{
	public ShortArgument(String argName, String[] values, boolean multipleChoice, String defaultChoiceValue,
		Locale userLocale, boolean isRequired) throws CmnException
	{
		super(argName, values, multipleChoice, defaultChoiceValue, userLocale, isRequired);
		for (int i = 0; i < values.length; i++)
			allowedValues.put(Long.valueOf(values[i].trim()), Short.valueOf(values[i].trim()));
		this.defaultChoiceValue.put(Long.valueOf(defaultChoiceValue.trim()), Short.valueOf(defaultChoiceValue.trim()));
	}

	protected Number valueOf(String text)
	{
		return Short.valueOf(text);
	}
}
