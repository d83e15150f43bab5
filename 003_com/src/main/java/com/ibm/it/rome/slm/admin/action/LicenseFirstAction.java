/*
 * Loads a license by oid for display. Unless the license has been removed, it is put into a new
 * "License" report stored in the session, which LicenseAddUsersThirdAction later reads. service
 * also finds the customer alias for the current operation context and builds a model object of
 * page properties followed by the license. A removed license is still sent to the page, but with
 * only the Customer and BackDegree properties and no stored report.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class LicenseFirstAction extends Action implements StorableAction {

    /**
     * Constructor of the action.
     */
    public LicenseFirstAction() {
        // LicenseOid is the only request argument read.
        super("LicenseFirst", new String[] { "LicenseOid" });
    }

    /**
     * Standard method for the action.
     * 
     * @throws CmnException
     */
    public void service() throws CmnException {

        tracer.trace("Entering service");

        // Retrieving from session

        OperationContext userOperationContext = null;
        Vector modelObjects = new Vector();
        String customer = null;
        Properties properties = new Properties();
        Report report = null;
        EntitlementLicense license = null;
        long licenseOid;
        Locale locale = userSession.getLocale();

        // Getting license id and customer

        tracer.trace("Getting License Id of the request");
        licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]).longValue();

        userOperationContext = (OperationContext) userSession.getAttribute("operationContext");
        customer = ((OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName(userOperationContext);

        // Creating Report

        tracer.trace("Creating License Report");
        // A new report is built on each call rather than fetched from the session.
        report = new Report();

        // Getting license

        tracer.trace("Loading license");
        license = new EntitlementLicense(locale);
        // The license is loaded before the removed check, because both branches pass it to the
        // page.
        license.load(licenseOid);
      
        // setArguments is called only for a license that has not been removed, before the license
        // goes into the report.
        if (!license.isRemoved()) {
            license.setArguments();
         
            // Putting license into the License Report

            tracer.trace("Storing license into current page of License Report");
            // The oid is boxed to Long, the key type LicenseAddUsersThirdAction uses when it
            // fetches the license back from the report.
            report.putIntoCurrentPage(new Long(licenseOid), license);

            // Putting the Report
            // into the session to live for other parts in
            // Following actions

            Report.setReport("License", report, userSession);
            tracer.trace("License stored into License Report and License Report stored into User session");
            // Building the model object

            properties.setProperty("ReportType", "License");
            properties.setProperty("ObjectType", "License");
            properties.setProperty("Customer", customer);
            modelObjects.addElement(properties);
            modelObjects.addElement(license);
            modelObjects.trimToSize();

            modelObject = modelObjects;
            viewableRootName = "Report";
            tracer.trace("Service done");
        }
        else {

            // License has been removed: only the customer and the
            // backDegree parameter are passed to the page

            properties.setProperty("Customer", customer);
            // No report is stored on this path, so this action leaves the session's "License"
            // entry unchanged.
            properties.setProperty("BackDegree", "1");
            modelObjects.addElement(properties);
            modelObjects.addElement(license);
            modelObjects.trimToSize();

            modelObject = modelObjects;
            viewableRootName = "Report";
            tracer.trace("Service done");
        }
    }
}
