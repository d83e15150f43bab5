package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An argument of text or of entries of a list. The list comes from a search (oids), from
 * selections (oids), from texts (shown as their display names when they are display name keys,
 * chosen by the text shown) or from keys with their localized texts (chosen by key). The chosen
 * values are kept as given (Long oids, String texts or keys).
 */
public class StringArgument extends Argument
{
	/** A list found by a search; the default is the entry shown with the given text, else the first. */
	public StringArgument(String argName, UnbufferedSearchOperation searchOperation, boolean multipleChoice,
		String defaultChoiceValue, Locale userLocale, boolean isRequired) throws CmnException
	{
		super(argName, searchOperation, multipleChoice, defaultChoiceValue, userLocale, isRequired);
		searchOperation.doSearch();
		allowedValues = searchOperation.getAll();
		isAllowedValuesTruncated = searchOperation.isResultTruncated();
		Map.Entry first = null;
		Map.Entry match = null;
		for (Iterator i = allowedValues.entrySet().iterator(); i.hasNext() && match == null;)
		{
			Map.Entry entry = (Map.Entry) i.next();
			if (first == null)
				first = entry;
			if (String.valueOf(entry.getValue()).equals(defaultChoiceValue))
				match = entry;
		}
		if (match == null)
			match = first;
		if (match == null)
			this.defaultChoiceValue.put(DEFAULT_KEY, DEFAULT_VALUE);
		else
			this.defaultChoiceValue.put(match.getKey(), match.getValue());
	}

	/** A list of texts, keyed by their position. */
	public StringArgument(String argName, String[] values, boolean multipleChoice, String defaultChoiceValue,
		Locale userLocale, boolean isRequired) throws CmnException
	{
		super(argName, values, multipleChoice, defaultChoiceValue, userLocale, isRequired);
		for (int i = 0; i < values.length; i++)
			allowedValues.put(new Long(i), DisplayNamesBundle.getStringFromBundle(userLocale, values[i], values[i]));
		int d = Arrays.asList(values).indexOf(defaultChoiceValue);
		if (d >= 0)
			this.defaultChoiceValue.put(new Long(d), allowedValues.get(new Long(d)));
		else
			this.defaultChoiceValue.put(DEFAULT_KEY, DEFAULT_VALUE);
	}

	/** A list of keys with their localized texts. */
	public StringArgument(String argName, String[] keys, String[] displayValues, boolean multipleChoice,
		String defaultChoiceKey, Locale userLocale, boolean isRequired) throws CmnException
	{
		super(argName, keys, multipleChoice, defaultChoiceKey, userLocale, isRequired);
		areValuesLocalized = true;
		for (int i = 0; i < keys.length; i++)
			allowedValues.put(keys[i], displayValues[i]);
		this.defaultChoiceValue.put(defaultChoiceKey, allowedValues.get(defaultChoiceKey));
	}

	/** A free text. */
	public StringArgument(String argName, String defaultChoiceValue, Locale userLocale, boolean isRequired)
		throws CmnException
	{
		super(argName, defaultChoiceValue, userLocale, isRequired);
		this.defaultChoiceValue.put(DEFAULT_KEY, defaultChoiceValue);
	}

	/** A list of selections (oids and texts), with an "all listed" entry when asked. */
	public StringArgument(String argName, List allValidValueList, boolean multipleChoice, Long defaultChoiceKeyValue,
		Object defaultChoiceNameValue, Locale userLocale, boolean isRequired, boolean isALLEntryRequired)
	{
		super(argName, allValidValueList, multipleChoice, defaultChoiceKeyValue, defaultChoiceNameValue, userLocale,
			isRequired, isALLEntryRequired);
	}

	/**
	 * @throws CmnException 9902 when the values are not among the allowed ones
	 */
	public void setChosenValues(Object[] values) throws CmnException
	{
		Object[] chosen = (values == null) ? new Object[0] : values;
		if (!checkChoice(chosen))
			throw new SlmException(9902, null, new Object[] {name});
		chosenValues = chosen;
	}
}
