package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * Lists the agents of the runtime server in the given divisions (null: all) whose host name
 * begins with the given name (null: any). Results map each id to its host name.
 */
public final class RuntimeAgentsSearchOperation extends RuntimeSelectionSearchOperation {

    private final long[] divisionIds;
    private final String agentName;

    public RuntimeAgentsSearchOperation(long[] divisionIds, String agentName) {
        super("agent");
        this.divisionIds = divisionIds;
        this.agentName = agentName;
    }

    protected List select(SelectionBuilder selectionBuilder) throws SlmException {
        return selectionBuilder.selectAgents(divisionIds, agentName);
    }
}
