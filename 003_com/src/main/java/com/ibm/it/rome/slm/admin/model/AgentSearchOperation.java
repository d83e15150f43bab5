package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Lists the agents of the customer of the session in the chosen divisions ("Division") whose
 * name starts with the chosen initials ("AgentInitials"). Results map each agent oid to its name.
 */
public class AgentSearchOperation extends AdminSelectionSearchOperation {

    public AgentSearchOperation(String[] argumentNames) {
        super(argumentNames, "agent");
    }

    protected java.util.List select(SelectionBuilder selBuilder) throws SlmException {
        return selBuilder.getAgents(getCustomerOid(), getChosenOids("Division"), getChosenText("AgentInitials"),
                                    maxResultLength);
    }
}
