/*
 * Renders a ShortArgument as a DOM tree whose root element takes the argument's own name, which
 * handleSetModelObject sets. doDOM first writes a Default element holding at most one key/value
 * pair, then the Required and MultipleChoice flags. It then adds one Allowed element per allowed
 * value, followed by a truncation flag and, if truncated, a localized message. Keys are read as
 * Long and values as Short in both maps.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.ShortArgument;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Produce Document from modelObject.
 *
 * @see XmlViewable
 * @see Viewable
 */
public class XmlShortArgumentViewable extends XmlViewable {

    /**
     * Constructor.
     */
    public XmlShortArgumentViewable() {

    } // XmlShortArgumentViewable()

    /**
     * Produce the DOM document with the data from the <b>ShortArgument</b> model object.<br>
     *
     * @param doc Document
     * @return Document
     * @throws CmnException
     */
    public Document doDOM(Document doc) throws CmnException {
        tracer.trace("Entering <doDOM>");

        Node defaultValuesNode = null;
        Node allowedValuesNode = null;

        // Because rootName comes from the argument's name, that name must be a legal XML element
        // name or createElement throws a DOMException.
        Element root = doc.createElement(rootName);
        if (writeCommonRootAttributes) {
            root.setAttribute("UserReference", getUserReferenceAttribute());
            root.setAttribute("CurrentCustomer", getCurrentCustomerAttribute());
            root.setAttribute("ConnectedServer", getConnectedServerAttribute());
        }

        tracer.trace("Root created with name {0}", rootName);

        // Default is written even when no default exists; an empty map leaves it as an empty
        // element.
        Node domdef = doc.createElement("Default");

        Map defaultValues = ((ShortArgument) modelObject).getDefaultChoiceValue();

        Iterator it = defaultValues.keySet().iterator();
        // For a map holding {5 -> 12}, this produces Default with Key 5 and Value 12. With several
        // entries, the one chosen depends on the map's iteration order.
        if (it.hasNext()) {
            // only the first default choice is written
            Long valueKey = (Long) it.next();
            Short value = (Short) defaultValues.get(valueKey);

            Node domvalueKey = doc.createElement("Key");
            domvalueKey.appendChild(doc.createTextNode(valueKey.toString()));

            domdef.appendChild(domvalueKey);

            Node domvalue = doc.createElement("Value");
            domvalue.appendChild(doc.createTextNode(value.toString()));

            domdef.appendChild(domvalue);
        }

        root.appendChild(domdef);

        Node domReq = doc.createElement("Required");
        domReq.appendChild(doc.createTextNode(String.valueOf(((ShortArgument) modelObject).isRequired())));

        root.appendChild(domReq);

        Node domMult = doc.createElement("MultipleChoice");
        domMult.appendChild(doc.createTextNode(String.valueOf(((ShortArgument) modelObject).isMultipleChoice())));

        root.appendChild(domMult);

        Map allowedValues = ((ShortArgument) modelObject).getAllowedValues();

        // With no allowed-value map, the Allowed, IsTruncated and TruncationMessage elements are
        // all left out.
        if (allowedValues != null) {

            for (it = allowedValues.keySet().iterator(); it.hasNext();) {

                // A fresh Allowed element is created per entry, so each pair becomes a sibling
                // under the root rather than a child of one list element, in the map's iteration
                // order.
                allowedValuesNode = doc.createElement("Allowed");

                Long valueKey = (Long) it.next();
                Short value = (Short) allowedValues.get(valueKey);

                Node domvalueKey = doc.createElement("Key");
                domvalueKey.appendChild(doc.createTextNode(valueKey.toString()));

                allowedValuesNode.appendChild(domvalueKey);

                Node domvalue = doc.createElement("Value");
                domvalue.appendChild(doc.createTextNode(value.toString()));

                allowedValuesNode.appendChild(domvalue);

                root.appendChild(allowedValuesNode);
            }

            boolean truncated = ((ShortArgument) modelObject).isAllowedValuesTruncated();

            Node domTruncated = doc.createElement("IsTruncated");
            domTruncated.appendChild(doc.createTextNode(String.valueOf(truncated)));

            root.appendChild(domTruncated);

            if (truncated) {
                SlmFormatter formatter = new SlmFormatter(userSession.getLocale());

                Node domTruncationMessage = doc.createElement("TruncationMessage");
                // The message is formatted in the session locale with the maximum list size from
                // Argument as its single parameter.
                domTruncationMessage.appendChild(doc.createTextNode(formatter.format("selectionListTruncationMessage", new Object[] {new Integer(Argument.getMaxAllowedValuesSize())})));

                root.appendChild(domTruncationMessage);
            }

        }

        // Attaching the root last requires doc to have no document element yet.
        doc.appendChild(root);

        tracer.trace("DOM done");

        return doc;
    } // doDOM()

    /**
     * Set the modelObject as the <b>ShortArgument</b> object.
     * @throws CmnException
     */
    public void handleSetModelObject() throws CmnException {

        // we can assume that the modelObject is not null

        if (modelObject instanceof ShortArgument) { // assign to rootName the name of the model object for the object ShortArgument
            // The root name depends on the model object, so each argument produces a differently
            // named root element.
            rootName = ((ShortArgument) modelObject).getName();
        }
        else {
            // the modelObject received is not ShortArgument
            Object[] arguments = {
                modelObject.getClass().getName(),
                        ShortArgument.class.getName()};

            // The exception carries the received and expected class names, and rootName is left
            // unchanged.
            throw new SlmException(9900, null, arguments);
        }

    } // handleSetModelObject()

} // XmlShortArgumentViewable
