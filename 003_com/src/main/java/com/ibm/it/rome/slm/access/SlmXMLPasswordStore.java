/*
 * Adds, updates or removes one user's stored password in the users/psw.xml file under the
 * configuration folder. It parses the whole file into a DOM, finds the user element whose userId
 * text matches the logon name, changes that element, and writes the whole document back over the
 * same file. The method is static and synchronized, so calls within one JVM never interleave their
 * read and write.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Writes the logon passwords of <code>conf/users/psw.xml</code>, the file that
 * {@link SlmXMLPasswordFinder} reads.
 */
public final class SlmXMLPasswordStore
{
	private static final String PASSWORD_FILE = "users" + File.separator + "psw.xml";

	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SlmXMLPasswordStore.class);

	private SlmXMLPasswordStore()
	{
	}

	/**
	 * Writes the stored (encrypted) password of a logon name, adding its entry when it has none,
	 * or removes its entry when the password is null; 1501 when the file cannot be written.
	 */
	public static synchronized void storePassword(String logonName, String storedPassword) throws CmnException
	{
		// No separator is added between the configuration location and users/psw.xml.
		File file = new File(SlmRoot.getInstance().getConfFileLocation() + PASSWORD_FILE);
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			doc.setXmlStandalone(true);
			Element user = null;
			NodeList ids = doc.getElementsByTagName("userId");
			// Names are compared after trimming both sides, and the loop stops at the first match,
			// so only the first entry of a name that is listed twice is changed or removed.
			for (int i = 0; i < ids.getLength() && user == null; i++)
				if (ids.item(i).getTextContent().trim().equals(logonName.trim()))
					user = (Element) ids.item(i).getParentNode();
			if (storedPassword == null)
			{
				if (user != null)
					user.getParentNode().removeChild(user);
			}
			else
			{
				if (user == null)
				{
					user = doc.createElement("user");
					user.appendChild(doc.createElement("userId")).setTextContent(logonName);
					doc.getDocumentElement().appendChild(user);
				}
				NodeList passwords = user.getElementsByTagName("password");
				// The first password element under the user is reused. Only a user that has none
				// gets a new one, and it is appended after userId.
				Node node = (passwords.getLength() > 0) ? passwords.item(0) : user.appendChild(doc.createElement("password"));
				node.setTextContent(storedPassword);
			}
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
		}
		catch (Exception e)
		{
			// Any exception from parsing, editing or writing is traced and turned into error 1501.
			tracer.error(e);
			throw new CmnException(1501, null, null);
		}
	}
}
