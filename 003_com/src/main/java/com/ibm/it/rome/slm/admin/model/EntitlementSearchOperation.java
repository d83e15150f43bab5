/*
 * Works in two steps: doSearch gathers the chosen product oids into oidsResult, and
 * getResultObjectsMap later turns each key it is given into an Entitlement row. That row is loaded
 * with the chosen expiration criterion and the customer of the session's operation context. A
 * search that yields no product oid fails with 9960 before any row is built.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.BufferedSearchOperation;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

/**
 * Finds the entitlement rows of the chosen products ("Product", all the listed ones for "all
 * listed"), in the order of the list, each with its licenses that meet the chosen
 * "ExpirationCriterion" (Entitlement's codes: all, not expired, expired).
 */
public class EntitlementSearchOperation extends BufferedSearchOperation {

    public EntitlementSearchOperation() {
        super(new String[] {"SWVendor", "Platform", "ProductInitials", "EntitlementCriterion", "Product", "ExpirationCriterion"});
    }

    public void doSearch() throws SlmException {
        tracer.trace("Entering <doSearch>");
        oidsResult.clear();
        Argument product = (Argument) arguments.get("Product");
        Object[] chosen = product.getChosenValues();
        // When the choice includes ALL_KEY, every allowed key replaces it; the loop below still
        // skips ALL_KEY in case it is itself an allowed key, so only real product oids reach
        // oidsResult.
        if (Arrays.asList(chosen).contains(ALL_KEY))
            chosen = product.getAllowedValues().keySet().toArray();
        for (int i = 0; i < chosen.length; i++) {
            if (!ALL_KEY.equals(chosen[i]))
                oidsResult.addElement(chosen[i]);
        }
        // This happens when nothing was chosen, or only ALL_KEY with no other allowed key; the
        // message carries the localized name of "product".
        if (oidsResult.isEmpty()) {
            Object[] itemName = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "product")};
            throw new SlmException(9960, itemName, itemName);
        }
        tracer.trace("{0} products found", new Integer(oidsResult.size()));
    }

    protected Map getResultObjectsMap(Vector keys) throws CmnException {
        Map names = ((Argument) arguments.get("Product")).getAllowedValues();
        // Only the first chosen value is read, and it must be a Short, such as a ShortArgument
        // gives.
        short criterion = ((Short) ((Argument) arguments.get("ExpirationCriterion")).getChosenValues()[0]).shortValue();
        // The operation context holds the customer oid as text; a value that is not a number makes
        // parseLong throw NumberFormatException.
        long customerOid = Long.parseLong(((OperationContext) userSession.getAttribute("operationContext")).getValue());
        objectsResult = new KeyValueContainer();
        for (int i = 0; i < keys.size(); i++) {
            // The keys are the oids gathered by doSearch, so each allowed product key must be a
            // Long for this cast to hold.
            Long productOid = (Long) keys.elementAt(i);
            Entitlement row = new Entitlement(productOid.longValue(), String.valueOf(names.get(productOid)), customerOid);
            // Each row makes its own database reads of the entitlement and then of every one of
            // its licenses.
            row.load(criterion);
            objectsResult.put(productOid, row);
        }
        return objectsResult;
    }
}
