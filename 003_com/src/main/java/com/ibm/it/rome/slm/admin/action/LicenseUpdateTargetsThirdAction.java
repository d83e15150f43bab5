/*
 * Takes the target initials from the request and the target type chosen in the second step, both
 * kept on the session "License" report. It then lists the customer's targets of that type whose
 * name starts with the initials. The search is given the oids of the targets the license object on
 * the report already holds, so those are not offered again. The resulting "Target" argument is
 * stored on the report, which is written back to the session, and shown with the license oid.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.LicenseTargetsSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TargetType;

import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * Third step of changing the targets of a license: the customer's targets of the chosen type
 * whose name starts with the chosen initials, but those the license already has. The type
 * without targets lists none and lets the fourth step switch the license to it.
 */
public class LicenseUpdateTargetsThirdAction extends Action implements StorableAction, TargetType {

    public LicenseUpdateTargetsThirdAction() {
        super("LicenseUpdateTargetsThird", new String[] {"TargetInitials", "LicenseOid"});
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");
        Long licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]);
        Report report = Report.getReport("License", userSession);
        // The initials argument was put on the report by the second step; its chosen values are
        // replaced by the request's.
        Argument targetInitials = report.getArgument("TargetInitials");
        targetInitials.setChosenValues(getArgumentValues(getIndexOfArgumentName("TargetInitials")));
        report.setArgument(targetInitials.getName(), targetInitials);
        Argument targetType = report.getArgument("TargetType");
        // Only the first chosen value of the type is used, and it must be an Integer.
        Integer chosenType = (Integer) targetType.getChosenValues()[0];

        EntitlementLicense license = (EntitlementLicense) report.getModelObject(licenseOid);
        // The current targets are excluded only when they are of the chosen type.
        List targets = chosenType.equals(license.getTargetType()) ? license.getTargets() : new Vector();
        // For example, a license of the chosen type holding targets with oids 10 and 11 gives {10,
        // 11}, while a license of another type gives an empty array and nothing is left out.
        long[] currentTargets = new long[targets.size()];
        for (int i = 0; i < currentTargets.length; i++)
            currentTargets[i] = ((Selection) targets.get(i)).getOid();

        LicenseTargetsSearchOperation searchOperation = new LicenseTargetsSearchOperation(new String[] {"TargetType", "TargetInitials"});
        searchOperation.setUserSession(userSession);
        // This mode is given the oids computed from the license object held on the report, rather
        // than the LICENSE_ID parameter that the create steps pass.
        searchOperation.setParameter(LicenseTargetsSearchOperation.SEARCH_MODE, LicenseTargetsSearchOperation.NOT_ALLOWED_FROM_OBJ);
        searchOperation.setParameter(LicenseTargetsSearchOperation.CURRENT_TARGETS, currentTargets);
        // An empty result is allowed only for TARGET_TYPE_ID[1], the type that the class comment
        // describes as having no targets.
        searchOperation.setEmptyResultAllowed(chosenType.equals(TARGET_TYPE_ID[1]));
        searchOperation.setArgument(targetType.getName(), targetType);
        searchOperation.setArgument(targetInitials.getName(), targetInitials);
        // The list's values come from the search, so the type, initials and exclusions set above
        // decide what is offered.
        Argument target = new StringArgument("Target", searchOperation, true, Argument.ALL_VALUE, userSession.getLocale(), true);
        report.setArgument(target.getName(), target);
        // The report is stored again so the next step can read the chosen targets from it.
        Report.setReport("License", report, userSession);

        Properties properties = new Properties();
        properties.setProperty("LicenseOid", licenseOid.toString());
        Vector modelObjects = new Vector(2);
        modelObjects.addElement(target);
        modelObjects.addElement(properties);
        modelObject = modelObjects;
        viewableRootName = "Arguments";
        tracer.trace("Service done");
    }
}
