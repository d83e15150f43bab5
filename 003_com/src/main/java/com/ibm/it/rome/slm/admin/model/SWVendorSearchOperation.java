package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Lists the software vendors of the catalog. Results map each vendor oid to its name.
 */
public class SWVendorSearchOperation extends AdminSelectionSearchOperation {

    public SWVendorSearchOperation() {
        super(null, "softwareVendor");
    }

    protected java.util.List select(SelectionBuilder selBuilder) throws SlmException {
        return selBuilder.getVendors();
    }
}
