package com.ibm.it.rome.slm.system;

import java.util.StringTokenizer;

/**
 * Versions of the product, the database and the agent protocol: dotted numbers such as "1.1.1".
 */
public class Version
{
	/** The version of this product and of the database it needs. */
	public static final String CURRENT = "1.1.1";

	private Version()
	{
	}

	/**
	 * Compares two dotted versions part by part as numbers; a missing part counts as 0, so "1.1"
	 * equals "1.1.0" and "1.10" is greater than "1.9".
	 *
	 * @return a negative number, zero or a positive number as the first version is lower than,
	 *         equal to or greater than the second
	 * @throws NumberFormatException if a part is not a number
	 */
	public static int compareVersion(String first, String second)
	{
		StringTokenizer a = new StringTokenizer(first, ".");
		StringTokenizer b = new StringTokenizer(second, ".");
		while (a.hasMoreTokens() || b.hasMoreTokens())
		{
			int x = a.hasMoreTokens() ? Integer.parseInt(a.nextToken().trim()) : 0;
			int y = b.hasMoreTokens() ? Integer.parseInt(b.nextToken().trim()) : 0;
			if (x != y)
				return (x < y) ? -1 : 1;
		}
		return 0;
	}

	/**
	 * Compares a version with the current one ({@link #CURRENT}), as compareVersion(version,
	 * CURRENT).
	 */
	public static int compareCurrentVersion(String version)
	{
		return compareVersion(version, CURRENT);
	}
}
