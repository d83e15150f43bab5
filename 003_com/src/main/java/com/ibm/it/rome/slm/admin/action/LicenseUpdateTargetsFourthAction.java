/*
 * Applies the targets chosen in a request to one license held in the session's "License" report,
 * then returns that license for display. service reads the LicenseOid and Target request values
 * and passes the targets through the report's Target argument. The all-key is expanded into every
 * allowed target. When the report's chosen TargetType differs from the license's own type,
 * existing targets are removed and the type is switched before the new targets are added. The
 * license and report are written back into the session before the view of page info plus license
 * is built, so the report must already hold the license.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.IntArgument;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * Action registered as "LicenseUpdateTargetsFourth"; the two argument names given to super are the
 * ones getIndexOfArgumentName resolves in service.
 */
public class LicenseUpdateTargetsFourthAction extends Action implements StorableAction {
    public LicenseUpdateTargetsFourthAction() {
        super("LicenseUpdateTargetsFourth", new String[] { "Target", "LicenseOid" });
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");

        Report report = null;
        Vector viewableObject = new Vector();
        Properties pageInfo = new Properties();
        EntitlementLicense entitlementLicense = null;
        Vector targetsVector = new Vector();
        Integer targetType = null;
        userSession.getLocale();

        tracer.trace("Getting arguments of the request");

        int licenseOidIndex = getIndexOfArgumentName("LicenseOid");
        String[] values = getArgumentValues(licenseOidIndex);
        // Only the first LicenseOid value is used, and a non-numeric value makes Long.valueOf
        // throw NumberFormatException.
        Long licenseOid = Long.valueOf(values[0]);
        int targetIndex = getIndexOfArgumentName("Target");
        values = getArgumentValues(targetIndex);
        // Each Target string becomes a Long, so {"12","15"} gives Long 12 and Long 15; the array
        // is Object[] to suit setChosenValues.
        Object[] targets = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            targets[i] = Long.valueOf(values[i]);
        }

        tracer.trace("Getting License Report from User session");

        report = Report.getReport("License", userSession);

        StringArgument targetArgument = (StringArgument) report.getArgument("Target");

        tracer.trace("Setting chosen values of Target into Target argument");

        targetArgument.setChosenValues(targets);
        // The targets applied are read back from the argument, not from the request array, so
        // whatever the argument stores as chosen is what reaches the license.
        Object[] chosenTargets = targetArgument.getChosenValues();
        for (int i = 0; i < chosenTargets.length; i++) {
            // The cast assumes the argument hands back the Long objects it was given.
            targetsVector.addElement((Long) chosenTargets[i]);
        }

        // "All" was chosen: replace it with every allowed target
        if (targetsVector.contains(Argument.ALL_KEY)) {
            // Keys of the allowed-values map are the target oids; for allowed keys {ALL_KEY, 7, 9}
            // and a choice of {ALL_KEY}, the vector ends as {7, 9}.
            Set keySet = targetArgument.getAllowedValues().keySet();
            Iterator keySetIterator = keySet.iterator();
            targetsVector.removeAllElements();

            Long anObjectOid = null;

            while (keySetIterator.hasNext()) {
                anObjectOid = (Long) keySetIterator.next();
                if (!anObjectOid.equals(Argument.ALL_KEY)) {
                    targetsVector.addElement(anObjectOid);
                }
            }
            targetsVector.trimToSize();
        }

        tracer.trace("Getting EntitlementLicense object from License Report");

        // The license is the instance the report already holds under that oid, so the edits below
        // change the report's copy.
        entitlementLicense = (EntitlementLicense) report.getModelObject(licenseOid);

        IntArgument targetTypeArgument = (IntArgument) report.getArgument("TargetType");
        // The new target type comes from the report's TargetType argument, not from this request;
        // only its first chosen value counts.
        targetType = (Integer) targetTypeArgument.getChosenValues()[0];

        Integer originalTargetType = entitlementLicense.getTargetType();

        tracer.trace("Adding new Targets");

        // Integer.equals compares values; on a type change removeTargets(null) runs while the
        // license still carries its original type, and only then is the type switched.
        if (!targetType.equals(originalTargetType)) {
            entitlementLicense.removeTargets(null);
            entitlementLicense.setTargetType(targetType.toString());
        }
        entitlementLicense.addTargets(targetsVector);
        // setArguments runs after addTargets, so it sees the final target set.
        entitlementLicense.setArguments();

        tracer.trace("Putting the EntitlementLicense object back into the License Report");

        // The license is stored on the report's current page under its own oid, replacing the
        // entry it was read from.
        report.putIntoCurrentPage(entitlementLicense.getOid(), entitlementLicense);

        tracer.trace("Putting the License Report back into the User session");

        Report.setReport("License", report, userSession);

        // Both session attributes must be set; a missing alias list ends in NullPointerException.
        OperationContextsAliasList operationContextsAliasList = (OperationContextsAliasList) userSession
                .getAttribute("operationContextsAliasList");
        OperationContext operationContext = (OperationContext) userSession.getAttribute("operationContext");
        String customer = operationContextsAliasList.findOperationContextAliasName(operationContext);

        tracer.trace("Adding accessory information to model object");

        pageInfo.setProperty("LoadStatus", "Ok");
        pageInfo.setProperty("ReportType", "License");
        pageInfo.setProperty("ObjectType", "License");
        pageInfo.setProperty("Customer", customer);

        // The view holds two elements: page info first, then the license.
        viewableObject.addElement(pageInfo);
        viewableObject.addElement(entitlementLicense);
        viewableObject.trimToSize();

        modelObject = viewableObject;
        viewableRootName = "Report";

        tracer.trace("Service done");
    }
}
