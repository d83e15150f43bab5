/*
 * Reads the license oid and the chosen target initials from the request and records the initials
 * on the session "LicenseCreate" report. It then builds a "Target" list argument that draws its
 * values from a LicenseTargetsSearchOperation, filtered by the report's "TargetType" and the
 * initials and given the license oid. The argument goes on the same report, which is written back
 * to the session. LicenseCreateFinalAction later reads the chosen targets from that report under
 * the name "Target".
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.LicenseTargetsSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Properties;
import java.util.Vector;

/**
 * Step of license creation that lists the customer's targets of the license's target type, by the
 * chosen initials of their names, that the new license is not bound to yet.
 */
public class LicenseCreateShowTargetsAction extends Action implements StorableAction {

    public LicenseCreateShowTargetsAction() {
        // LicenseOid is parsed with Long.valueOf, so a non-numeric value throws before the report
        // is read or changed.
        super("LicenseCreateShowTargets", new String[] {"TargetInitials", "LicenseOid"});
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");
        Long licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]);
        Report report = Report.getReport("LicenseCreate", userSession);
        // The initials argument must already be on the report from an earlier step; only its
        // chosen values are replaced, then it is put back under its own name.
        Argument targetInitials = report.getArgument("TargetInitials");
        targetInitials.setChosenValues(getArgumentValues(getIndexOfArgumentName("TargetInitials")));
        report.setArgument(targetInitials.getName(), targetInitials);

        LicenseTargetsSearchOperation searchOperation = new LicenseTargetsSearchOperation(new String[] {"TargetType", "TargetInitials"});
        searchOperation.setUserSession(userSession);
        // The license oid and the NOT_ALLOWED_FROM_DB mode tell the search which license's targets
        // to leave out.
        searchOperation.setParameter(LicenseTargetsSearchOperation.LICENSE_ID, licenseOid);
        searchOperation.setParameter(LicenseTargetsSearchOperation.SEARCH_MODE, LicenseTargetsSearchOperation.NOT_ALLOWED_FROM_DB);
        searchOperation.setArgument("TargetType", report.getArgument("TargetType"));
        searchOperation.setArgument(targetInitials.getName(), targetInitials);
        // The list's values come from the search, so the targets offered depend on the type and
        // initials set just above.
        Argument target = new StringArgument("Target", searchOperation, true, Argument.ALL_VALUE, userSession.getLocale(), true);
        report.setArgument(target.getName(), target);
        // Writing the report back makes both the initials and the new list visible to the next
        // request of the same session.
        Report.setReport("LicenseCreate", report, userSession);

        Properties properties = new Properties();
        // The oid is returned to the page so the next step can name the license again.
        properties.setProperty("LicenseOid", licenseOid.toString());
        Vector modelObjects = new Vector(2);
        modelObjects.addElement(target);
        modelObjects.addElement(properties);
        modelObject = modelObjects;
        viewableRootName = "Page";
        tracer.trace("Service done");
    }
}
