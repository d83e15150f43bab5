package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is responsible to produce the XML document with the data from the <b>SlmException</b> that
 * is passed to it as modelObject.
 *
 * @see XmlViewable
 * @see Viewable
 */
public class XmlSlmExceptionViewable extends XmlViewable {

    /**
     * Build the DOM document with the data from the modelObject which is an <b>SlmException</b>
     *
     * @param doc Document - the Document where to store the modelObject's data
     * @return Document - the Document that represents the <b>SlmException</b> contained as modelObject
     * @throws CmnException
     */
    public Document doDOM(Document doc) throws CmnException {
        tracer.trace("Entering <doDOM>");
        SlmException slmException = (SlmException) modelObject;

        // Messages must be formatted before they are read below. Without a session, the US locale
        // is used.
        if (userSession != null) {
            slmException.formatMessages(userSession.getLocale());
        }
        else {
            slmException.formatMessages(Locale.US);
        }

        // Both texts are read after formatting, so they follow the locale chosen above.
        String msgExt = slmException.getExternalMessage();
        String msgInt = slmException.getInternalMessage();
        int errorCategory = slmException.getErrorCategory();

        Element root = doc.createElement(rootName);

        // The common attributes are written only when this viewable renders the outer document.
        if (writeCommonRootAttributes) {
            root.setAttribute("UserReference", getUserReferenceAttribute());
            root.setAttribute("CurrentCustomer", getCurrentCustomerAttribute());
            root.setAttribute("ConnectedServer", getConnectedServerAttribute());
        }

        tracer.trace("Root created with name {0}", rootName);

        Node domMsgExt = doc.createElement("External");
        domMsgExt.appendChild(doc.createTextNode(msgExt));
        root.appendChild(domMsgExt);

        Node domMsgInt = doc.createElement("Internal");
        domMsgInt.appendChild(doc.createTextNode(msgInt));
        root.appendChild(domMsgInt);

        // The category is written as decimal text, for example 2 becomes "2".
        Integer category = new Integer(errorCategory);
        Node domErrorCateg = doc.createElement("Category");
        domErrorCateg.appendChild(doc.createTextNode(category.toString()));
        root.appendChild(domErrorCateg);

        doc.appendChild(root);

        tracer.trace("DOM done");

        return doc;
    } // doDOM()

    /**
     * Set the modelObject as the <b>SlmException</b> object.<br>
     * Assign the root name.
     * @throws CmnException
     */
    public void handleSetModelObject() throws CmnException {

        // we can assume that the modelObject is not null

        if (modelObject instanceof SlmException) { // assign to root name the model object name
            // The root name is fixed to "SlmException" for every exception subtype.
            rootName = "SlmException";
        }
        else {
            // the modelObject received is not SlmException
            Object[] arguments = {
                modelObject.getClass().getName(),
                        SlmException.class.getName()};
            // The arguments name the class actually received and the one expected.
            throw new SlmException(9900, null, arguments);
        }

    } // handleSetModelObject()

} // XmlSlmExceptionViewable
