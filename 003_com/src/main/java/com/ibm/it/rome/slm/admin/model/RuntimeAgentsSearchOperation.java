package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * Lists the agents of the runtime server in the given divisions (null: all) whose host name
 * begins with the given name (null: any). Results map each id to its host name, after an
 * "allListed" entry (ALL_ID) when there is more than one.
 */
public final class RuntimeAgentsSearchOperation extends UnbufferedSearchOperation {

    private final long[] divisionIds;
    private final String agentName;

    public RuntimeAgentsSearchOperation(long[] divisionIds, String agentName) {
        this.divisionIds = divisionIds;
        this.agentName = agentName;
    }

    public void doSearch() throws SlmException {
        tracer.trace("Entering the <doSearch> method.");
        List list = new SelectionBuilder().selectAgents(divisionIds, agentName);
        if (list.isEmpty() && !isEmptyResultAllowed) {
            tracer.trace("No entries found...leaving <doSearch>");
            Object[] msgParam = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "agent")};
            throw new SlmException(9960, msgParam, msgParam);
        }
        objectsResult = new KeyValueContainer();
        if (list.size() > 1)
            objectsResult.put(SlmRuntimeKeywords.ALL_ID, "allListed");
        for (int i = 0; i < list.size(); i++) {
            Selection selection = (Selection) list.get(i);
            objectsResult.put(new Long(selection.getID()), selection.getText());
        }
        tracer.trace("Leaving the <doSearch> method.");
    }
}
