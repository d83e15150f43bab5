package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Produces the document of a Vector of models (the arguments of a form, the rows of a report page
 * with its page information): under the root, the document of each element in order, made by the
 * viewable of the element's class (<code>Xml&lt;class simple name&gt;Viewable</code> of this
 * package).
 */
public class XmlVectorViewable extends XmlViewable
{
	public Document doDOM(Document doc) throws CmnException
	{
		tracer.trace("Entering <doDOM>");
		Element root = doc.createElement(rootName);
		if (writeCommonRootAttributes)
		{
			root.setAttribute("UserReference", getUserReferenceAttribute());
			root.setAttribute("CurrentCustomer", getCurrentCustomerAttribute());
			root.setAttribute("ConnectedServer", getConnectedServerAttribute());
		}
		Vector elements = (Vector) modelObject;
		for (int i = 0; i < elements.size(); i++)
		{
			Object element = elements.elementAt(i);
			XmlViewable viewable = getViewable(element);
			viewable.setUserSession(userSession);
			viewable.setUserLocale(userLocale);
			viewable.setWriteCommonRootAttributes(false);
			viewable.setModelObject(element);
			Document part = (Document) viewable.getOutput();
			try
			{
				root.appendChild(doc.importNode(part.getDocumentElement(), true));
			}
			catch (DOMException e)
			{
				throw new CmnException(9931, null, new Object[] {part.getDocumentElement().getNodeName(), rootName});
			}
		}
		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	/** The viewable of a model, by the name of its class; 9890 when there is none. */
	static XmlViewable getViewable(Object model) throws CmnException
	{
		String className = model.getClass().getName();
		String viewableName = XmlVectorViewable.class.getPackage().getName() + ".Xml"
			+ className.substring(className.lastIndexOf('.') + 1) + "Viewable";
		try
		{
			return (XmlViewable) Class.forName(viewableName).newInstance();
		}
		catch (Exception e)
		{
			throw new CmnException(9890, null, new Object[] {viewableName});
		}
	}

	public void handleSetModelObject() throws CmnException
	{
		if (modelObject instanceof Vector)
			rootName = "Vector";
		else
			throw new SlmException(9900, null, new Object[] {modelObject.getClass().getName(), Vector.class.getName()});
	}
}
