package com.ibm.it.rome.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL encoding (application/x-www-form-urlencoded) of the values that travel in agent
 * installation parameters.
 */
public class SlmEncoder {

	private SlmEncoder() {
	}

	/**
	 * @param encoding the charset of the encoded bytes, e.g. "UTF-8"
	 */
	public static String encode(String value, String encoding) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, encoding);
	}
}
