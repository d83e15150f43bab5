package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * Lists the software vendors of the runtime server. Results map each id to its name.
 */
public final class RuntimeVendorSearchOperation extends RuntimeSelectionSearchOperation {

    public RuntimeVendorSearchOperation() {
        super("softwareVendor");
    }

    protected List select(SelectionBuilder selectionBuilder) throws SlmException {
        return selectionBuilder.selectVendors();
    }
}
