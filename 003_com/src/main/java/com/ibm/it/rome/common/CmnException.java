package com.ibm.it.rome.common;

/**
 * Checked exception of the framework. It carries an error code and two argument lists: the
 * arguments of the external message (shown to the user) and those of the internal message (the
 * technical detail). The texts of a code are kept in the message catalogue read by
 * {@link com.ibm.it.rome.slm.system.SlmException#formatMessages(java.util.Locale)}.
 */
public class CmnException extends Exception
{
	private final int errorCode;
	private final Object[] externalArgs;
	private final Object[] internalArgs;

	/**
	 * @param errorCode the code of the error in the message catalogue
	 * @param externalArgs the arguments of the external message, or null
	 * @param internalArgs the arguments of the internal message, or null
	 */
	public CmnException(int errorCode, Object[] externalArgs, Object[] internalArgs)
	{
		super("Error " + errorCode + ((internalArgs != null) ? " " + java.util.Arrays.asList(internalArgs) : ""));
		this.errorCode = errorCode;
		this.externalArgs = externalArgs;
		this.internalArgs = internalArgs;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public Object[] getExternalArgs()
	{
		return externalArgs;
	}

	public Object[] getInternalArgs()
	{
		return internalArgs;
	}
}
