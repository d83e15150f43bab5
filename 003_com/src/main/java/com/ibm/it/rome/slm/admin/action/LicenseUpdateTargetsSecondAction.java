/*
 * Copies the chosen target type from the request onto the "TargetType" argument that the first
 * step left on the session "License" report. It adds an empty "TargetInitials" argument and writes
 * the report back for the third step. The page gets the initials argument, plus properties holding
 * the license oid and the localized name of the chosen type.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TargetType;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Properties;
import java.util.Vector;

/**
 * Second step of changing the targets of a license: the chosen target type goes on the session
 * "License" report, with the initials of the targets to list.
 */
public class LicenseUpdateTargetsSecondAction extends Action implements StorableAction, TargetType {

    public LicenseUpdateTargetsSecondAction() {
        super("LicenseUpdateTargetsSecond", new String[] {"TargetType", "LicenseOid"});
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");
        // Parsing and printing again means a non-numeric oid fails here; only its text form is
        // used below.
        String licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]).toString();
        Report report = Report.getReport("License", userSession);
        Argument targetType = report.getArgument("TargetType");
        // The argument must exist from the first step; otherwise getArgument's result is used
        // unchecked.
        targetType.setChosenValues(getArgumentValues(getIndexOfArgumentName("TargetType")));
        report.setArgument(targetType.getName(), targetType);
        // The initials start empty; the third step sets their chosen values from its own request.
        Argument targetInitials = new StringArgument("TargetInitials", "", userSession.getLocale(), false);
        report.setArgument(targetInitials.getName(), targetInitials);
        Report.setReport("License", report, userSession);

        Properties properties = new Properties();
        properties.setProperty("LicenseOid", licenseOid);
        // The first chosen value is cast to Integer and used as an index into TARGET_TYPE, so it
        // must lie within that array; for example a chosen 2 looks up TARGET_TYPE[2] in the bundle
        // for the user's locale.
        properties.setProperty("TargetType", DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),
            TARGET_TYPE[((Integer) targetType.getChosenValues()[0]).intValue()]));
        Vector modelObjects = new Vector(2);
        modelObjects.addElement(targetInitials);
        modelObjects.addElement(properties);
        modelObject = modelObjects;
        viewableRootName = "Arguments";
        tracer.trace("Service done");
    }
}
