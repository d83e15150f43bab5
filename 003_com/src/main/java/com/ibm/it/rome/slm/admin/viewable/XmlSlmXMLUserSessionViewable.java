/*
 * Renders a user session as a DOM tree with root UserSession. The tree holds the user id, a
 * localized table title and the session locale's language and country. It also nests an operation
 * contexts alias list, produced by a second viewable and imported into this document, and a RoleId
 * looked up through the administrator and customer homes. Locale-dependent text comes from the
 * model session, while the alias list is read from the userSession field's attributes.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.access.SlmXMLUserSession;
import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;
import java.util.Locale;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Produces the XML document describing a <b>SlmXMLUserSession</b>.
 *
 * @see XmlViewable
 * @see Viewable
 */
public class XmlSlmXMLUserSessionViewable extends XmlViewable {

    /**
     * Set the modelObject as the <b>SlmXMLUserSession</b> and assign the rootName.<br>
     * This method must be implemented.
     *
     * @exception CmnException if the modelObject is not of the right type
     */
    public void handleSetModelObject() throws CmnException {
        // The root name is fixed here, though doDOM creates its root under the same literal name
        // rather than reading rootName.
        if (modelObject instanceof SlmXMLUserSession) {
            rootName = "UserSession";
        }
        else {
            // the modelObject received is not a SlmXMLUserSession
            Object[] arguments = {
                modelObject.getClass().getName(),
                        SlmXMLUserSession.class.getName()};
            throw new SlmException(9900, null, arguments);
        }

    }

    /**
     * Produce the DOM document starting from the SlmXMLUserSession object.<br>
     * This method must be implemented.
     *
     * @param doc Document - the document root of the xml one
     * @return Document - the document xml that represents the SlmXMLUserSession object
     * @exception CmnException
     */
    public Document doDOM(Document doc) throws CmnException {
        tracer.trace("Entering <doDOM>");

        Element root = null;
        XmlOperationContextsAliasListViewable v = null;
        Document docToMerge = null;
        Element e1 = null;
        // All localized text in this document uses the locale of the session being rendered, not
        // that of the userSession field.
        Locale locale = ((UserSession) modelObject).getLocale();

        root = doc.createElement("UserSession");

        // Only two of the common attributes are written on this root; CurrentCustomer is not set.
        if (writeCommonRootAttributes) {
            root.setAttribute("ConnectedServer", getConnectedServerAttribute());
            root.setAttribute("UserReference", getUserReferenceAttribute());
        }

        tracer.trace("Root created with name {0}", "UserSession");

        // Element
        Node domUserId = doc.createElement("UserId");
        domUserId.appendChild(doc.createTextNode(((UserSession) modelObject).getUserId()));
        root.appendChild(domUserId);

        // Element
        SlmFormatter formatter = new SlmFormatter(locale);

        Node domUserInfoTabTitle = doc.createElement("SessionInfoTableTitle");
        // The title is a formatted message in the session locale with the user id as its
        // parameter.
        String s = formatter.format("userSessionInfoTableTitle", new Object[] {((UserSession) modelObject).getUserId()});
        domUserInfoTabTitle.appendChild(doc.createTextNode(s));
        root.appendChild(domUserInfoTabTitle);

        // Element Locale
        Node domLocale = doc.createElement("Locale");

        // SubElement DisplayLanguage - Locale
        Node domDisplayLanguage = doc.createElement("DisplayLanguage");
        // The language name is rendered in the locale itself, so an Italian locale shows it as
        // italiano rather than Italian.
        domDisplayLanguage.appendChild(doc.createTextNode(locale.getDisplayLanguage(locale)));
        domLocale.appendChild(domDisplayLanguage);

        // SubElement DisplayCountry - Locale
        Node domDisplayCountry = doc.createElement("DisplayCountry");
        // The emptiness check uses the default display locale, but a locale with no country gives
        // an empty name in any locale. For Locale("it") the bundle's noneCountry text is written;
        // for Locale("it", "IT") the country name is written in Italian.
        domDisplayCountry.appendChild(doc.createTextNode(locale.getDisplayCountry().equals("") ? DisplayNamesBundle.getStringFromBundle(locale, "noneCountry") : locale.getDisplayCountry(locale)));
        domLocale.appendChild(domDisplayCountry);

        root.appendChild(domLocale);

        // Element OperationContextsAliasList
        OperationContextsAliasList lst = (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
        v = new XmlOperationContextsAliasListViewable();
        v.setUserSession(userSession);
        v.setWriteCommonRootAttributes(false);
        v.setModelObject(lst);

        docToMerge = ((Document) v.getOutput());
        Element rootToMerge = docToMerge.getDocumentElement();

        try {
            // The nested root belongs to another Document, so it is deep-copied with importNode
            // before being appended.
            e1 = (Element) doc.importNode(rootToMerge, true);
        }
        catch (DOMException dome) {
            // Both failures report display names for the alias list and the user session, in the
            // model session's locale.
            Object[] arguments = {DisplayNamesBundle.getStringFromBundle(((UserSession) modelObject).getLocale(), "contextAliasesList"), DisplayNamesBundle.getStringFromBundle(((UserSession) modelObject).getLocale(), "userSession")};
            throw new CmnException(9931, null, arguments);
        }

        try {
            root.appendChild(e1);
        }
        catch (DOMException dome) {
            Object[] arguments = {DisplayNamesBundle.getStringFromBundle(((UserSession) modelObject).getLocale(), "contextAliasesList"), DisplayNamesBundle.getStringFromBundle(((UserSession) modelObject).getLocale(), "userSession")};
            throw new CmnException(9931, null, arguments);
        }

        // RoleId
        Node domRoleId = doc.createElement("RoleId");
        // The user id serves as the logon name for the administrator lookup, and the resulting
        // long profile id is written as plain digits.
        domRoleId.appendChild(doc.createTextNode(String.valueOf(this.getProfileId(((UserSession) modelObject).getUserId()))));
        root.appendChild(domRoleId);

        doc.appendChild(root);
        tracer.trace("DOM done");
        return doc;
    }

    // Profile of the administrator for its first customer; 1 when it has no customer
    private final long getProfileId(final String userId) throws SlmException {
        // The lookup goes from logon name to administrator id, and the administrator record is
        // then loaded to read its profile.
        AdministratorHome adminHome = new AdministratorHome();
        final long adminId = adminHome.findByLogonName(userId);

        Administrator administrator = new Administrator();
        administrator.load(adminId);

        CustomerHome customerHome = new CustomerHome();
        // Customers are listed by administrator id, and the enumeration is read as Long customer
        // ids.
        final Enumeration customers = customerHome.findByAdministrator(adminId);

        // Only the first enumerated customer counts. For an administrator with customers 10 and
        // 11, returned in that order, the profile oid for customer 10 is returned; with no
        // customers the result is 1.
        return customers.hasMoreElements()
                ? administrator.getProfile(((Long) customers.nextElement()).longValue()).getProfileOid() : 1L;
    }
}
