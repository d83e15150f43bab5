package com.installshield.util;

import java.util.StringTokenizer;

/** Stand-in for the installer host's string helpers. */
public class StringUtils {
    /** "a, b" gives {"a", "b"}; "" gives an empty array. */
    public static String[] parseCommaDelimitedString(String s) {
        StringTokenizer t = new StringTokenizer(s, ",");
        String[] parts = new String[t.countTokens()];
        for (int i = 0; i < parts.length; i++) {
            parts[i] = t.nextToken().trim();
        }
        return parts;
    }
}
