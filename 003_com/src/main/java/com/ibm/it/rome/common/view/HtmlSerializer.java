package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Writes a page (the result of a stylesheet) as HTML in UTF-8.
 */
public class HtmlSerializer
{
	private HtmlSerializer()
	{
	}

	/**
	 * @param context the context of the page, for the error message
	 * @throws CmnException 9943 when the browser closed the connection, 9941 for another failure
	 */
	public static void serializeHTML(Node node, ServletOutputStream out, String context) throws CmnException
	{
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.METHOD, "html");
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(node), new StreamResult(out));
		}
		catch (TransformerException e)
		{
			Throwable cause = e.getException();
			if (cause instanceof IOException)
				throw new CmnException(9943, null, null);
			throw new CmnException(9941, null, new Object[] {context});
		}
	}
}
