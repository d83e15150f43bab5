package com.ibm.it.rome.slm.runtime.servlets.util;

/**
 * The switch of the debug dump of the pages' XML documents, which the runtime servlet turns on
 * for its requests.
 */
public class XmlFilePrinter
{
	private static boolean enabled = false;

	private XmlFilePrinter()
	{
	}

	public static void setEnabled(boolean enabled)
	{
		XmlFilePrinter.enabled = enabled;
	}
}
