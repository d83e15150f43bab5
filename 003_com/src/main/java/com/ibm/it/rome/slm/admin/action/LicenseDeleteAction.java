package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;

/**
 * Deletes the license shown by the session "License" report, with its users and targets; the
 * page information tells the result as for LicenseUpdateAction.
 */
public class LicenseDeleteAction extends LicenseUpdateAction {

    public LicenseDeleteAction() {
        super("LicenseDelete", new String[] {"LicenseOid"});
    }

    protected String getOperation() {
        return "Delete";
    }

    protected void change(UpdatableModelObject object) throws CmnException {
        ((EntitlementLicense) object).delete();
    }
}
