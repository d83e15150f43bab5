package com.ibm.it.rome.slm.scp.util;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The plain stream policy: the lines travel as they are, as text/plain.
 */
public class PlainStreamFactory implements SlmStreamFactory {

	public String getContent() {
		return "text/plain";
	}

	public InputStream getSlmInputStream(InputStream in) {
		return in;
	}

	public OutputStream getSlmOutputStream(OutputStream out) {
		return out;
	}
}
