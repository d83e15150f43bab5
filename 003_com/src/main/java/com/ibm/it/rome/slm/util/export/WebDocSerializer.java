package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;

import java.io.ByteArrayOutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Writes the XML document of an export as UTF-8 bytes. The export filter that the export action
 * assigned to the session, if still there, is applied to the document first and then dropped.
 */
public class WebDocSerializer
{
	private final UserSession session;

	public WebDocSerializer(UserSession session)
	{
		this.session = session;
	}

	public SerializedObject serialize(Document document) throws CmnException
	{
		Node node = document;
		AbstractExportFilter filter = ExportFilterUtil.getExportFilter(session);
		if (filter != null)
		{
			node = filter.export(document);
			ExportFilterUtil.resetExportFilter(session);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(node), new StreamResult(out));
		}
		catch (TransformerException e)
		{
			throw new CmnException(1501, null, null);
		}
		return new SerializedObject(out.toByteArray(), session.getUserRef());
	}
}
