/*
 * Reads the license oid and the chosen user initials from the request and records the initials on
 * the session "LicenseCreate" report. It then builds a "User" list argument backed by a
 * LicenseUsersSearchOperation that is given the license oid and the initials. The argument is
 * stored on the same report, and the report is written back to the session.
 * LicenseCreateFinalAction reads the chosen users from it by that name.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.LicenseUsersSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Properties;
import java.util.Vector;

/**
 * Step of license creation that lists the customer's users, by the chosen initials of their logon
 * names, that the new license does not allow yet.
 */
public class LicenseCreateShowUsersAction extends Action implements StorableAction {

    public LicenseCreateShowUsersAction() {
        super("LicenseCreateShowUsers", new String[] {"UserInitials", "LicenseOid"});
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");
        // A non-numeric LicenseOid makes Long.valueOf throw before anything is stored.
        Long licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]);
        Report report = Report.getReport("LicenseCreate", userSession);
        // The initials argument must already be on the report; its chosen values are replaced by
        // the request's and it is put back under its name.
        Argument userInitials = report.getArgument("UserInitials");
        userInitials.setChosenValues(getArgumentValues(getIndexOfArgumentName("UserInitials")));
        report.setArgument(userInitials.getName(), userInitials);

        LicenseUsersSearchOperation searchOperation = new LicenseUsersSearchOperation(new String[] {"UserInitials", "LicenseOid"});
        searchOperation.setUserSession(userSession);
        // The mode and the license oid tell the search which license's allowed users to leave out.
        searchOperation.setParameter(LicenseUsersSearchOperation.SEARCH_MODE, LicenseUsersSearchOperation.NOT_ALLOWED_FROM_DB);
        searchOperation.setParameter(LicenseUsersSearchOperation.LICENSE_ID, licenseOid);
        searchOperation.setArgument(userInitials.getName(), userInitials);
        // The list's values come from the search above, filtered by the initials just chosen.
        Argument user = new StringArgument("User", searchOperation, true, Argument.ALL_VALUE, userSession.getLocale(), true);
        report.setArgument(user.getName(), user);
        // Storing the report again keeps the initials and the list for the final step.
        Report.setReport("LicenseCreate", report, userSession);

        Properties properties = new Properties();
        // The oid goes back to the page so the final step receives it again.
        properties.setProperty("LicenseOid", licenseOid.toString());
        Vector modelObjects = new Vector(2);
        modelObjects.addElement(user);
        modelObjects.addElement(properties);
        modelObject = modelObjects;
        viewableRootName = "Page";
        tracer.trace("Service done");
    }
}
