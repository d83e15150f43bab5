package com.ibm.it.rome.slm.runtime.model;

import java.net.URL;
import java.util.Map;

/**
 * A file offered for download: its kind (the element name of its view), names, location, length
 * in bytes (0), kilobytes (1) or megabytes (2), and other attributes.
 */
public interface FileEntry extends Model
{
	String getType();

	String getDisplayName();

	String getRelativeUrlPathName();

	URL getUrl();

	Number getLength(short unit);

	Map getFileAttributes();
}
