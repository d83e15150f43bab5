package com.ibm.it.rome.slm.scp;

/**
 * The system error codes of the SCP response line "&lt;response:system,service:message&gt;" and their
 * messages. The messages hold no ':', which separates the parts of that line.
 */
public class SCPerror {

	private SCPerror() {
	}

	public static boolean isSuccessfull(int error) {
		return error == 0;
	}

	public static String getMessage(int error) {
		switch (error) {
		case 0:
			return "Successful";
		case 1:
			return "Access denied or service not available";
		case 2:
			return "Communication or internal error";
		case 3:
			return "Malformed request";
		case 5:
			return "Protocol version not supported";
		default:
			return "Error " + error;
		}
	}
}
