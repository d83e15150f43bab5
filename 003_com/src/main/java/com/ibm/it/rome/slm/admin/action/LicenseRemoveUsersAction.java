package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;

import java.util.Properties;
import java.util.Vector;

/**
 * Removes the chosen allowed users (their oids) from the license held in the session "License"
 * report, then shows that license again. The change is stored by the license update.
 */
public class LicenseRemoveUsersAction extends Action implements StorableAction {

    public LicenseRemoveUsersAction() {
        super("LicenseRemoveUsers", new String[] {"AllowedUsers", "LicenseOid"});
    }

    protected LicenseRemoveUsersAction(String name, String[] argumentNames) {
        super(name, argumentNames);
    }

    /** Removes the oids of the vector from the list of the license that this action changes. */
    protected void remove(EntitlementLicense license, Vector oids) {
        license.removeAllowedUsers(oids);
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");
        Long licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]);
        // The first argument is the list; nothing chosen removes nothing.
        String[] values = getArgumentValues(0);
        Vector oids = new Vector();
        for (int i = 0; values != null && i < values.length; i++)
            oids.addElement(Long.valueOf(values[i]));

        Report report = Report.getReport("License", userSession);
        EntitlementLicense license = (EntitlementLicense) report.getModelObject(licenseOid);
        remove(license, oids);
        license.setArguments();
        report.putIntoCurrentPage(license.getOid(), license);
        Report.setReport("License", report, userSession);

        Properties properties = new Properties();
        properties.setProperty("ReportType", "License");
        properties.setProperty("ObjectType", "License");
        properties.setProperty("Customer", ((OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList"))
            .findOperationContextAliasName((OperationContext) userSession.getAttribute("operationContext")));
        Vector modelObjects = new Vector(2);
        modelObjects.addElement(properties);
        modelObjects.addElement(license);
        modelObject = modelObjects;
        viewableRootName = "Report";
        tracer.trace("Service done");
    }
}
