package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;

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
        String failureCause = tryChange(license);
        setPageInformation("License", EntitlementLicense.OBJECT_TYPE, licenseOid.toString(), licenseOid.toString(), failureCause);
        tracer.trace("Service done");
    }
}
