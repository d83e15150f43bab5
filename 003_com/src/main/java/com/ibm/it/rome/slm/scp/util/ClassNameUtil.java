package com.ibm.it.rome.slm.scp.util;

/**
 * Completes the class names of scp.services.properties: a simple name is taken from the package
 * of the services or of the stream policies.
 */
public class ClassNameUtil {

	private ClassNameUtil() {
	}

	public static boolean isFullyQualified(String className) {
		return className.indexOf('.') >= 0;
	}

	public static String getServiceFullyQualified(String className) {
		return "com.ibm.it.rome.slm.scp.service." + className;
	}

	public static String getStreamPolicyFullyQualified(String className) {
		return "com.ibm.it.rome.slm.scp.util." + className;
	}
}
