package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.runtime.model.RuntimeObject;
import com.ibm.it.rome.slm.runtime.view.View;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.export.ExportFilterUtil;
import com.ibm.it.rome.slm.util.export.ExportableObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class is responsible to produce the XML document with the data from the runtime
 * model object which is passed to it.
 *
 * @see XmlViewable
 */
public final class XmlRuntimeObjectViewable extends XmlViewable {

    /**
     * This method creates and returns the DOM document that contains the XML definition
     * of the runtime object set through setModelObject(...) method.
     *
     * @param doc Document - the DOM document to fill with the XML definition of the runtime object
     * @return Document - the DOM document that contains the XML definition of the runtime object set through setModelObject(...) method
     * @throws CmnException
     */
    public final Document doDOM(Document doc) throws CmnException {
        tracer.trace("Entering the <doDOM> method.");
        // The runtime object is rendered through its nested model. A null nested model fails at
        // createView.
        Model nestedObject = ((RuntimeObject) modelObject).getNestedModel();

        Element root = doc.createElement(rootName);
        if (writeCommonRootAttributes) {
            root.setAttribute("UserReference", getUserReferenceAttribute());
            root.setAttribute("CurrentCustomer", getCurrentCustomerAttribute());
            root.setAttribute("ConnectedServer", getConnectedServerAttribute());
        }

        // The view class is chosen by the nested model, so the element layout under root follows
        // the model's type.
        View view = View.createView(nestedObject.getViewClass());
        view.setUserSession(userSession);
        Node nestedObjectNode = view.createNode(doc, nestedObject);

        // SECURE VIEW -------------------------------------------------
        if (nestedObject instanceof ExportableObject) {
            tracer.trace("STARTING EXPORT PROCESS.");
            // Exportable models go through the session's export filter, and only the filtered node
            // is attached. The filter is reset right after each use, so the reset must stay after
            // export.
            Node securedNode = ExportFilterUtil.getExportFilter(userSession).export(nestedObjectNode);
            ExportFilterUtil.resetExportFilter(userSession);
            root.appendChild(securedNode);
            doc.appendChild(root);
            tracer.trace("EXPORT PROCESS COMPLETED. Leaving the <doDOM> method.");
            return doc;
        }
        // SECURE VIEW -------------------------------------------------

        root.appendChild(nestedObjectNode);
        doc.appendChild(root);
        tracer.trace("Leaving the <doDOM> method.");
        return doc;
    } // doDOM()

    /*
     * Check if the modelObject is instance of RuntimeObject that is the modelObject for this XmlRuntimeObjectViewable
     */
    protected final void handleSetModelObject() throws CmnException {
        // Only the type is checked here. rootName is not assigned, so doDOM uses whatever value it
        // already holds.
        if (!(modelObject instanceof RuntimeObject)) {
            throw new SlmException(9900, null,
                    new Object[] { modelObject.getClass().getName(), RuntimeObject.class.getName() });
        }
    }
}
