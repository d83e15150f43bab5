package com.ibm.it.rome.slm.access;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encoding of the stored passwords (passwd.properties, users/psw.xml): "Base64", the only
 * algorithm.
 */
public class EncryptionAlgorithm
{
	public static final String BASE64 = "Base64";

	private EncryptionAlgorithm()
	{
	}

	/** The stored form of a password, or null for null. */
	public static String encrypt(String value)
	{
		if (value == null)
			return null;
		return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The password of a stored form, or null for null.
	 *
	 * @throws IllegalArgumentException for another algorithm than "Base64" or a value that is not
	 *         Base64
	 */
	public static String decrypt(String value, String algorithm)
	{
		if (!BASE64.equals(algorithm))
			throw new IllegalArgumentException("Unknown algorithm " + algorithm);
		if (value == null)
			return null;
		return new String(Base64.getDecoder().decode(value.trim()), StandardCharsets.UTF_8);
	}
}
