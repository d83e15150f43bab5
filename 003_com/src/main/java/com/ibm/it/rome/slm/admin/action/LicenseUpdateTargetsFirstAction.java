/*
 * Builds an integer "TargetType" argument whose four choices are entries 1 to 4 of TARGET_TYPE_ID
 * and whose default is the license's current target type. It stores the argument on the session
 * "License" report and shows it with the license oid. The license must already be a model object
 * on that report. LicenseUpdateTargetsSecondAction later reads this argument back from the same
 * report and sets the chosen value.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.IntArgument;
import com.ibm.it.rome.slm.admin.model.TargetType;

import java.util.Properties;
import java.util.Vector;

/**
 * First step of changing the targets of the license of the session "License" report: the target
 * type (1 to 4, the license's own type first), kept on the report for the later steps.
 */
public class LicenseUpdateTargetsFirstAction extends Action implements StorableAction, TargetType {

    public LicenseUpdateTargetsFirstAction() {
        super("LicenseUpdateTargetsFirst", new String[] {"LicenseOid"});
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");
        Long licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]);
        Report report = Report.getReport("License", userSession);
        // The cast assumes the report holds an EntitlementLicense under this oid.
        EntitlementLicense license = (EntitlementLicense) report.getModelObject(licenseOid);
        // Entry 0 of TARGET_TYPE_ID is not offered; the license's own type is the default, so
        // leaving the choice unchanged keeps the current type.
        Argument targetType = new IntArgument("TargetType", new String[] {TARGET_TYPE_ID[1].toString(), TARGET_TYPE_ID[2].toString(),
                                                                          TARGET_TYPE_ID[3].toString(), TARGET_TYPE_ID[4].toString()},
                                              false, license.getTargetType().toString(), userSession.getLocale(), true);
        report.setArgument(targetType.getName(), targetType);
        // Without writing the report back, the second step would not find "TargetType" on it.
        Report.setReport("License", report, userSession);

        Properties properties = new Properties();
        properties.setProperty("LicenseOid", licenseOid.toString());
        Vector modelObjects = new Vector(2);
        modelObjects.addElement(targetType);
        modelObjects.addElement(properties);
        modelObject = modelObjects;
        // The page is rooted at "Arguments", as in the later update steps.
        viewableRootName = "Arguments";
        tracer.trace("Service done");
    }
}
