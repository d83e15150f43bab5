package com.ibm.it.rome.slm.language;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Composes the texts of the pages from the patterns of the bundle <code>patternBundle</code>
 * (keys of {@link SlmPatternNames}; java.text.MessageFormat patterns) in a locale.
 */
public class SlmFormatter implements SlmPatternNames
{
	private final Locale locale;
	private final ResourceBundle patterns;

	public SlmFormatter(Locale locale)
	{
		this.locale = (locale == null) ? Locale.US : locale;
		patterns = ResourceBundle.getBundle(PATTERN_BUNDLE, this.locale);
	}

	/**
	 * The pattern of a key filled with the arguments (null for none); a key without a pattern is
	 * its own pattern.
	 */
	public String format(String patternKey, Object[] args)
	{
		String pattern;
		try
		{
			pattern = patterns.getString(patternKey);
		}
		catch (MissingResourceException e)
		{
			pattern = patternKey;
		}
		return new MessageFormat(pattern, locale).format((args == null) ? new Object[0] : args);
	}
}
