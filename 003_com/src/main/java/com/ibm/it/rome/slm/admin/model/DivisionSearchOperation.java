package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Lists the divisions of the customer of the session. Results map each division oid to its name.
 */
public class DivisionSearchOperation extends AdminSelectionSearchOperation {

    public DivisionSearchOperation() {
        super(null, "division");
    }

    protected java.util.List select(SelectionBuilder selBuilder) throws SlmException {
        return selBuilder.getDivisions(getCustomerOid());
    }
}
