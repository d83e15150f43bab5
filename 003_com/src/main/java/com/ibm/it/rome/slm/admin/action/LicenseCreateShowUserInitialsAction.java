package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Properties;
import java.util.Vector;

/**
 * Step of license creation that asks the initials of the users to allow to the new license, kept
 * on the session "LicenseCreate" report.
 */
public class LicenseCreateShowUserInitialsAction extends Action implements StorableAction {

    public LicenseCreateShowUserInitialsAction() {
        super("LicenseCreateShowUserInitials", new String[] {"LicenseOid"});
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");
        String licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]).toString();
        Report report = Report.getReport("LicenseCreate", userSession);
        Argument userInitials = new StringArgument("UserInitials", "", userSession.getLocale(), false);
        report.setArgument(userInitials.getName(), userInitials);
        Report.setReport("LicenseCreate", report, userSession);

        Properties properties = new Properties();
        properties.setProperty("LicenseOid", licenseOid);
        Vector modelObjects = new Vector(2);
        modelObjects.addElement(userInitials);
        modelObjects.addElement(properties);
        modelObject = modelObjects;
        viewableRootName = "Page";
        tracer.trace("Service done");
    }
}
