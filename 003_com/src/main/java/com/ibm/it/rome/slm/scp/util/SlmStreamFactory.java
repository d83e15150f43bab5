package com.ibm.it.rome.slm.scp.util;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A stream policy: how the lines of a service travel, and the content type that names it.
 * Implementations have a public constructor without arguments (they are created by class name).
 */
public interface SlmStreamFactory {

	String getContent();

	InputStream getSlmInputStream(InputStream in);

	OutputStream getSlmOutputStream(OutputStream out);
}
