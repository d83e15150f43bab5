/*
 * Renders an RtAdministrator model object as a DOM tree under a root element named Administrator.
 * handleSetModelObject checks the model type and fixes rootName, which doDOM then uses to create
 * the root. doDOM writes Oid and IsRemoved in every case. Only for an administrator that is not
 * removed does it add the personal fields, then hand the notification argument to a second
 * viewable created by reflection. That viewable's output document is imported and nested under the
 * root, and the finished root is appended to the caller's document last.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.model.RtAdministrator;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Produce Document from modelObject.
 *
 * @see XmlViewable
 * @see Viewable
 */
public class XmlRtAdministratorViewable extends XmlViewable {

    /**
     * Constructor.
     */
    public XmlRtAdministratorViewable() {

    } // XmlRtAdministratorViewable()

    /**
     * Produce the DOM document with the data from the <b>Administrator</b> model object.<br>
     *
     * @param doc Document
     * @return Document
     * @throws CmnException
     */
    public Document doDOM(Document doc) throws CmnException {
        tracer.trace("Entering <doDOM>");
        // The locale is read up front only to localize the names put into the error raised when
        // the nested notification document cannot be imported or appended.
        Locale locale = userSession.getLocale();
        String commandViewableName = "com.ibm.it.rome.slm.admin.viewable.XmlBooleanArgumentViewable";
        XmlViewable v = null;
        Element e1 = null;
        Document docToMerge = null;

        // rootName is expected to have been set to Administrator by handleSetModelObject; the root
        // is built detached and attached to doc only at the end.
        Element root = doc.createElement(rootName);

        // The common attributes are skipped when this viewable is itself nested inside another one
        // that switched the flag off.
        if (writeCommonRootAttributes) {
            root.setAttribute("UserReference", getUserReferenceAttribute());
            root.setAttribute("CurrentCustomer", getCurrentCustomerAttribute());
            root.setAttribute("ConnectedServer", getConnectedServerAttribute());
        }

        tracer.trace("Root created with name {0}", rootName);

        Node domOid = doc.createElement("Oid");
        // The cast assumes getOid returns a Long; any other type fails here with a
        // ClassCastException.
        Long oid = (Long) ((RtAdministrator) modelObject).getOid();
        domOid.appendChild(doc.createTextNode(oid.toString()));
        root.appendChild(domOid);

        boolean isRemoved = ((RtAdministrator) modelObject).isRemoved();

        Node domIsRemoved = doc.createElement("IsRemoved");
        domIsRemoved.appendChild(doc.createTextNode(String.valueOf(isRemoved)));
        root.appendChild(domIsRemoved);

        // A removed administrator yields only two elements, for example Oid 42 and IsRemoved true,
        // with no name, contact or notification elements.
        if (!isRemoved) {

            Node domIsRoot = doc.createElement("IsRoot");
            domIsRoot.appendChild(doc.createTextNode(String.valueOf(((RtAdministrator) modelObject).isRoot())));
            root.appendChild(domIsRoot);

            Node domLastName = doc.createElement("LastName");
            domLastName.appendChild(doc.createTextNode(((RtAdministrator) modelObject).getLastName()));
            root.appendChild(domLastName);

            Node domFirstName = doc.createElement("FirstName");
            domFirstName.appendChild(doc.createTextNode(((RtAdministrator) modelObject).getFirstName()));
            root.appendChild(domFirstName);

            Node domMiddleName = doc.createElement("MiddleName");
            domMiddleName.appendChild(doc.createTextNode(((RtAdministrator) modelObject).getMiddleName()));
            root.appendChild(domMiddleName);

            Node domLogonName = doc.createElement("LogonName");
            domLogonName.appendChild(doc.createTextNode(((RtAdministrator) modelObject).getLogonName()));
            root.appendChild(domLogonName);

            Node domEmailAddress = doc.createElement("Email");
            domEmailAddress.appendChild(doc.createTextNode(((RtAdministrator) modelObject).getEmailAddress()));
            root.appendChild(domEmailAddress);

            Node domPhone = doc.createElement("Phone");
            domPhone.appendChild(doc.createTextNode(((RtAdministrator) modelObject).getPhone()));
            root.appendChild(domPhone);

            // -- notificationArgument

            try {
                // The nested viewable is loaded by name through reflection and needs a public
                // no-argument constructor. Its common root attributes are turned off so that only
                // the outer root carries UserReference, CurrentCustomer and ConnectedServer.
                v = (XmlViewable) Class.forName(commandViewableName).newInstance();
                v.setUserSession(userSession);
                v.setWriteCommonRootAttributes(false);
            } catch (ClassNotFoundException cnfe) {
                // All three reflection failures are mapped to the same CmnException, with the
                // class name as its only argument.
                Object[] arguments = new Object[1];
                arguments[0] = commandViewableName;

                throw new CmnException(9890, null, arguments);
            }
            catch (IllegalAccessException iae) {
                Object[] arguments = new Object[1];
                arguments[0] = commandViewableName;

                throw new CmnException(9890, null, arguments);
            }
            catch (InstantiationException ie) {
                Object[] arguments = new Object[1];
                arguments[0] = commandViewableName;
                throw new CmnException(9890, null, arguments);
            }

            tracer.trace("Class {0} invoked and set", v.getClass().getName());

            // The notification argument becomes the nested viewable's model object, and getOutput
            // then returns a separate Document whose document element is the part merged here.
            v.setModelObject(((RtAdministrator) modelObject).getNotificationArgument());

            docToMerge = ((Document) v.getOutput());
            Element rootToMerge = docToMerge.getDocumentElement();

            try {
                // Nodes owned by another Document cannot be appended directly, so the nested root
                // is deep-copied into doc with importNode, and the copy is what gets appended.
                e1 = (Element) doc.importNode(rootToMerge, true);
            }
            catch (DOMException dome) {
                // The error arguments are display names in the session locale, naming the part
                // being merged and the object it belongs to.
                Object[] arguments = {DisplayNamesBundle.getStringFromBundle(locale, "notificationEvent"), DisplayNamesBundle.getStringFromBundle(locale, "administrator")};
                throw new CmnException(9931, null, arguments);
            }

            tracer.trace("Document generated by {0} imported", v.getClass().getName());

            try {
                root.appendChild(e1);
            }
            catch (DOMException dome) {
                Object[] arguments = {DisplayNamesBundle.getStringFromBundle(locale, "notificationEvent"), DisplayNamesBundle.getStringFromBundle(locale, "administrator")};
                throw new CmnException(9931, null, arguments);
            }
        }

        // The root is attached last, so doc must not already have a document element; a second one
        // would make appendChild throw a DOMException.
        doc.appendChild(root);

        tracer.trace("DOM done");

        return doc;
    } // doDOM()

    /**
     * Set the modelObject as the <b>Administrator</b> object.
     * @throws SlmException
     */
    public void handleSetModelObject() throws SlmException {

        // we can assume that the modelObject is not null

        if (modelObject instanceof RtAdministrator) { // assign to rootName the name of the model object for the object RtAdministrator
            // The root element name is constant and does not depend on the administrator's data.
            rootName = "Administrator";
        }
        else {
            // the modelObject received is not Administrator
            Object[] arguments = {
                modelObject.getClass().getName(),
                        RtAdministrator.class.getName()};
            // The arguments name the class actually received and the one expected.
            throw new SlmException(9900, null, arguments);
        }

    } // handleSetModelObject()

} // XmlRtAdministratorViewable
