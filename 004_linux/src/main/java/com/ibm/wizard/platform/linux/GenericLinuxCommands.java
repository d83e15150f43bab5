package com.ibm.wizard.platform.linux;

/**
 * Helpers shared by the Linux platform beans.
 */
public class GenericLinuxCommands {

	/**
	 * Prints the message only when the is.debug system property is set.
	 */
	public static void linuxPPKDebugPrint(String message) {
		if (System.getProperty("is.debug") != null) {
			System.out.println("linuxppk: " + message);
		}
	}
}
