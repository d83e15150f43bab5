package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.CmnException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Exception of the product. {@link #formatMessages(Locale)} takes from the message catalogue
 * (resource bundle <code>com.ibm.it.rome.slm.system.SlmMessages</code>, keys
 * <code>&lt;code&gt;.external</code>, <code>&lt;code&gt;.internal</code> and
 * <code>&lt;code&gt;.category</code>) the external text (for the user), the internal text (the
 * technical detail) and the category of the error code, and fills the texts with the arguments.
 * <p>
 * Categories: 1 input error, 2 technical error, 3 business error, 4 unexpected error, 5 access
 * denied.
 */
public class SlmException extends CmnException
{
	/** Base name of the message catalogue. */
	public static final String MESSAGES = "com.ibm.it.rome.slm.system.SlmMessages";

	private String externalMessage = null;
	private String internalMessage = null;
	private int errorCategory = 4;

	public SlmException(int errorCode, Object[] externalArgs, Object[] internalArgs)
	{
		super(errorCode, externalArgs, internalArgs);
	}

	/**
	 * Carries the code and the arguments of another exception.
	 */
	public SlmException(CmnException cause)
	{
		super(cause.getErrorCode(), cause.getExternalArgs(), cause.getInternalArgs());
		initCause(cause);
	}

	/**
	 * Formats the external and internal messages in the given locale (Locale.US when null) and
	 * reads the category. A code missing from the catalogue gives the texts of code 666.
	 */
	public void formatMessages(Locale locale)
	{
		if (locale == null)
			locale = Locale.US;
		ResourceBundle messages = ResourceBundle.getBundle(MESSAGES, locale);
		String key = String.valueOf(getErrorCode());
		Object[] internalArgs = getInternalArgs();
		try
		{
			messages.getString(key + ".category");
		}
		catch (MissingResourceException e)
		{
			key = "666";
			internalArgs = new Object[] {getMessage()};
		}
		errorCategory = Integer.parseInt(messages.getString(key + ".category").trim());
		externalMessage = new MessageFormat(messages.getString(key + ".external"), locale).format(getExternalArgs());
		internalMessage = new MessageFormat(messages.getString(key + ".internal"), locale).format(internalArgs);
	}

	/** The external message; null until formatMessages. */
	public String getExternalMessage()
	{
		return externalMessage;
	}

	/** The internal message; null until formatMessages. */
	public String getInternalMessage()
	{
		return internalMessage;
	}

	/** The category of the error code; 4 (unexpected) until formatMessages. */
	public int getErrorCategory()
	{
		return errorCategory;
	}

	/**
	 * The internal message once formatted, else the code and the arguments.
	 */
	public String getMessage()
	{
		return (internalMessage != null) ? getErrorCode() + ": " + internalMessage : super.getMessage();
	}
}
