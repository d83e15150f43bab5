package com.ibm.it.rome.common.admin.utils;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.runtime.model.FileEntry;
import com.ibm.it.rome.slm.runtime.view.FileEntryView;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.util.export.SerializedObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * A file the user downloads (an XML export), kept in the user session under its container name.
 * The file is written under <code>&lt;install root&gt;/webdoc/export/</code>, where the static
 * resources servlet serves it, named after the session and the container (with the extension
 * .xml, or another one that is set, as .png for a chart image). A runtime page shows it as a file
 * entry: an element named after the container.
 */
public class FileContainer implements FileEntry
{
	/** The URL path of webdoc/ in the web application. */
	public static final String WEBDOC_URL = "/webdoc/";
	private static final String EXPORT_FOLDER = "export";

	private final String containerName;
	private final String displayName;
	private short fileSizeDimension = 0;
	private String fileName = null;
	private String fileExtension = ".xml";
	private long length = 0;

	public FileContainer(String containerName, String displayName)
	{
		this.containerName = containerName;
		this.displayName = displayName;
	}

	public static void setFileContainer(String name, FileContainer container, UserSession session)
	{
		session.setAttribute(name, container);
	}

	public static FileContainer getFileContainer(UserSession session, String name)
	{
		return (FileContainer) session.getAttribute(name);
	}

	/** Writes the file. */
	public void setSerializedObject(SerializedObject object) throws CmnException
	{
		File folder = new File(SlmRoot.getInstance().getBasePath() + "webdoc", EXPORT_FOLDER);
		fileName = object.getOwner() + "-" + containerName + fileExtension;
		byte[] bytes = object.getBytes();
		try
		{
			folder.mkdirs();
			OutputStream out = new FileOutputStream(new File(folder, fileName));
			try
			{
				out.write(bytes);
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			throw new CmnException(1501, null, null);
		}
		length = bytes.length;
	}

	public String getFileContainerName()
	{
		return containerName;
	}

	public String getFileDisplayName()
	{
		return displayName;
	}

	public void setFileExtension(String extension)
	{
		fileExtension = extension;
	}

	/** The unit of the size shown: 0 bytes, 1 Kbytes, 2 Mbytes. */
	public void setFileSizeDimension(short dimension)
	{
		fileSizeDimension = dimension;
	}

	public short getFileSizeDimension()
	{
		return fileSizeDimension;
	}

	/** The URL path of the file, from the root of the web application. */
	public String getRelativeURLPath()
	{
		return WEBDOC_URL + EXPORT_FOLDER + "/" + fileName;
	}

	/** The size of the file: a Long of bytes (0), a Double of Kbytes (1) or Mbytes (2). */
	public Number getLength(short dimension)
	{
		switch (dimension)
		{
			case 1:
				return new Double(length / 1024.0);
			case 2:
				return new Double(length / (1024.0 * 1024.0));
			default:
				return new Long(length);
		}
	}

	public String getType()
	{
		return containerName;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public String getRelativeUrlPathName()
	{
		return getRelativeURLPath();
	}

	/** The written file. */
	public URL getUrl()
	{
		try
		{
			return new File(new File(SlmRoot.getInstance().getBasePath() + "webdoc", EXPORT_FOLDER), fileName).toURI().toURL();
		}
		catch (MalformedURLException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}

	/** The name of the written file (Name). */
	public Map getFileAttributes()
	{
		Map attributes = new HashMap();
		attributes.put("Name", fileName);
		return attributes;
	}

	public Class getViewClass()
	{
		return FileEntryView.class;
	}
}
