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
 * First step of adding users to the license of the session "License" report: the initials of
 * the logon names to list, kept on the report for the second step.
 */
public class LicenseAddUsersFirstAction extends Action implements StorableAction {

    private final String reportName;
    private final String rootName;

    public LicenseAddUsersFirstAction() {
        this("LicenseAddUsersFirst", "License", "Arguments");
    }

    /** The same step on another report of the session, with another root name of the page. */
    protected LicenseAddUsersFirstAction(String name, String reportName, String rootName) {
        super(name, new String[] {"LicenseOid"});
        this.reportName = reportName;
        this.rootName = rootName;
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");
        String licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]).toString();
        Report report = Report.getReport(reportName, userSession);
        Argument userInitials = new StringArgument("UserInitials", "", userSession.getLocale(), false);
        report.setArgument(userInitials.getName(), userInitials);
        Report.setReport(reportName, report, userSession);

        Properties properties = new Properties();
        properties.setProperty("LicenseOid", licenseOid);
        Vector modelObjects = new Vector(2);
        modelObjects.addElement(userInitials);
        modelObjects.addElement(properties);
        modelObject = modelObjects;
        viewableRootName = rootName;
        tracer.trace("Service done");
    }
}
