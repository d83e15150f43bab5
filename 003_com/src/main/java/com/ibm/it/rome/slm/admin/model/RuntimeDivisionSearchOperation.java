package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * Lists the divisions of the runtime server. Results map each id to its name.
 */
public final class RuntimeDivisionSearchOperation extends RuntimeSelectionSearchOperation {

    public RuntimeDivisionSearchOperation() {
        super("division");
    }

    protected List select(SelectionBuilder selectionBuilder) throws SlmException {
        return selectionBuilder.selectDivisions();
    }
}
