/*
 * Holds one pending applet message code and its arguments in static fields shared by all callers,
 * and keeps the first code set until something else replaces it.
 */
package com.ibm.it.rome.slm.applet.util.messages;

public class SlmAppletMsgFactory {

	private static String currentMsg = null;
	private static Object[] arguments = null;
	
	private SlmAppletMsgFactory() {
	}

	public final static String getMsgCode() {
		return currentMsg;
	}

	public final static Object[] getMsgCodeParameters() {
		return arguments;
	}

	public final static boolean hasMsg() {

		return (currentMsg != null);
	}

	public final static void setMsgCode(String msgCode) {
		setMsgCode(msgCode,null);
	}

	public final static void setMsgCode(String msgCode,Object[] msgArguments) {

		// The first non-null code wins, and later calls are ignored while one is held. A call with
		// a null code leaves the slot open, so a later call can still fill it.
		if (currentMsg == null) {
			currentMsg = msgCode;
			arguments = msgArguments;
		}
	}
}
