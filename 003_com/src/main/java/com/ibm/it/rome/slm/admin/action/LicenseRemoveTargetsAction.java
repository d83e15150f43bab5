package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.admin.model.EntitlementLicense;

import java.util.Vector;

/**
 * Removes the chosen targets (their oids) from the license held in the session "License" report,
 * then shows that license again. The change is stored by the license update.
 */
public class LicenseRemoveTargetsAction extends LicenseRemoveUsersAction {

    public LicenseRemoveTargetsAction() {
        super("LicenseRemoveTargets", new String[] {"Targets", "LicenseOid"});
    }

    protected void remove(EntitlementLicense license, Vector oids) {
        license.removeTargets(oids);
    }
}
