package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;

import java.util.Properties;

/**
 * Changes the license shown by the session "License" report: its fields, through the String
 * setters of EntitlementLicense (a value they refuse, such as a date that is none or a quantity
 * that is not positive, gives the input error 9902), and its allowed users and targets as the
 * earlier steps left them. The page information tells the result as for UpdateAction.
 */
public class LicenseUpdateAction extends UpdateAction {

    public LicenseUpdateAction() {
        super("LicenseUpdate", new String[] {"LicenseOid", "Description", "CapacityType", "HardStop", "MultiInstance", "StartDate",
                                             "ExpirationDate", "Quantity", "Threshold"});
    }

    protected LicenseUpdateAction(String name, String[] argumentNames) {
        super(name, argumentNames);
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");
        Long licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]);
        EntitlementLicense license = (EntitlementLicense) Report.getReport("License", userSession).getModelObject(licenseOid);
        String failureCause = null;
        try {
            change(license);
        } catch (CmnException e) {
            if (e.getErrorCode() == 2002 || e.getErrorCode() == 2101)
                failureCause = "ObjectNotFound";
            else if (e.getErrorCode() == 2004)
                failureCause = "ObjectLocked";
            else
                throw e;
            tracer.trace("{0} not done: {1}", new Object[] {getOperation(), failureCause});
        }

        Properties pageInfo = new Properties();
        pageInfo.setProperty("ReportType", "License");
        pageInfo.setProperty("Object", EntitlementLicense.OBJECT_TYPE);
        pageInfo.setProperty("ObjectOid", licenseOid.toString());
        pageInfo.setProperty("Name", licenseOid.toString());
        pageInfo.setProperty("Operation", getOperation());
        pageInfo.setProperty("Result", (failureCause == null) ? "Ok" : "NotOk");
        if (failureCause != null)
            pageInfo.setProperty("FailureCause", failureCause);
        modelObject = pageInfo;
        viewableRootName = "PageInformation";
        tracer.trace("Service done");
    }
}
