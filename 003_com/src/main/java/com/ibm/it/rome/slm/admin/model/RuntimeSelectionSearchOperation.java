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
 * Base of the selection lists of the runtime server read through its SelectionBuilder: results map
 * each id to its text, after an "allListed" entry (ALL_ID) when there is more than one. An empty
 * list throws 9960 with the display name of what is listed, unless empty results are allowed.
 */
abstract class RuntimeSelectionSearchOperation extends UnbufferedSearchOperation {

    private final String listedKey;

    RuntimeSelectionSearchOperation(String listedKey) {
        this.listedKey = listedKey;
    }

    protected abstract List select(SelectionBuilder selectionBuilder) throws SlmException;

    public void doSearch() throws SlmException {
        tracer.trace("Entering the <doSearch> method.");
        List list = select(new SelectionBuilder());
        if (list.isEmpty() && !isEmptyResultAllowed) {
            tracer.trace("No entries found...leaving <doSearch>");
            Object[] msgParam = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), listedKey)};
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
