/*
 * Looks up components of the given vendors and platforms that match a product name, keeping only
 * running products. It returns them as id and text pairs for a selection list, with an all entry
 * when more than one is found. The search criteria are fixed at construction, so each instance
 * always runs the same query.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.report.Selection;
import com.ibm.it.rome.slm.runtime.report.SelectionBuilder;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

public final class RuntimeComponentsSearchOperation extends UnbufferedSearchOperation {

    private final String[] platforms;
    private final String productName;
    private final long[] vendorIds;

    public RuntimeComponentsSearchOperation(long[] vendorIds, String[] platforms, String productName) {
        this.vendorIds = vendorIds;
        this.platforms = platforms;
        this.productName = productName;
       }

    public void doSearch() throws SlmException {
        tracer.trace("Entering the <doSearch> method.");
        SelectionBuilder selectionBuilder = null;
        List componentsList = null;
        try {
            // trying to retrieve managed components of one of the selected vendors
            selectionBuilder = new SelectionBuilder();
            // default feature for running components retrieval
            boolean allowOnlyRunningProducts = true;
            // Passing true restricts the result to running products.
            componentsList = selectionBuilder.selectComponents(vendorIds, platforms, productName, allowOnlyRunningProducts);
            // verifying if no matching components are found and return an error message
            if (componentsList.isEmpty() && !isEmptyResultAllowed) {
                tracer.trace("No entries found...leaving <doSearch>");
                Object[] msgParam = new Object[1];
                msgParam[0] = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "product");
                throw new SlmException(9960,msgParam,msgParam);
            }
            tracer.debug("Number of components retrieved: {0}", componentsList.size());

            // The container is created only after the empty check, so a throw leaves objectsResult
            // as it was.
            objectsResult = new KeyValueContainer();
            Selection component = null;

            // adding the "ALL" keyword
            if (componentsList.size() > 1)
                objectsResult.put(SlmRuntimeKeywords.ALL_ID, "allListed");
            // storing components into the result key/value table
            for (int i = 0; i < componentsList.size(); i++) {

                component = (Selection)componentsList.get(i);
                // Each component's numeric ID becomes a Long key with its text as value.
                objectsResult.put(new Long(component.getID()), component.getText());
            }
        }
        catch (SlmException exc) {
            // Only a debug trace is added before the same exception is rethrown to the caller.
            tracer.debug("Caught an SLMException while retrieving components.");
            throw exc;
        }
        finally {
            selectionBuilder = null;
            componentsList = null;
        }
        tracer.trace("Leaving the <doSearch> method.");
    }

}
