package com.installshield.util;

import java.util.StringTokenizer;

/**
 * Splits a delimited list into trimmed items.
 */
public class StringToArrayTokenizer {

	/**
	 * "a.properties, b.properties" with "," gives {"a.properties", "b.properties"}; null or ""
	 * gives an empty array.
	 */
	public static String[] convert(String s, String delim) {
		if (s == null) {
			return new String[0];
		}
		StringTokenizer tokens = new StringTokenizer(s, delim);
		String[] items = new String[tokens.countTokens()];
		for (int i = 0; i < items.length; i++) {
			items[i] = tokens.nextToken().trim();
		}
		return items;
	}
}
