/*
 * Fills a key/value result with targets of a license for a selection list. The searchMode
 * parameter picks one of three sets: the license's own targets, the customer's targets not linked
 * to the license in the database, or the customer's targets other than an in-memory id array.
 * doSearch reads the customer oid from the session's operation context and needs the TargetType
 * and TargetInitials arguments, along with the parameters for the chosen mode, to be set
 * beforehand. Calling forceNoAvailableTargets first skips the query and returns a single
 * placeholder entry.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

public class LicenseTargetsSearchOperation extends UnbufferedSearchOperation implements TargetType {

    // Query parameters
    public static final String SEARCH_MODE = "searchMode";
    public static final Integer ALLOWED = new Integer(0);                // Return only targets allowed to the license
    public static final Integer NOT_ALLOWED_FROM_DB = new Integer(1);    // Return customer targets that are not linked to the license (DB check)
    public static final Integer NOT_ALLOWED_FROM_OBJ = new Integer(2);   // Return customer targets excluding the current ones (in memory check)

    public static final String LICENSE_ID = "licenseOid";
    public static final String CURRENT_TARGETS = "currentTargets";

    // Forced empty result
    private static final Long NO_AVAILABLE_TARGETS_KEY = new Long(-3L);
    /**
     * Together with the key -3, forms the only entry returned in forced mode.
     */
    private static final String NO_AVAILABLE_TARGETS_VALUE = "NO_AVAILABLE_TARGETS";

    private boolean forceNoAvailableTargets = false;

    /**
     * Starts in mode ALLOWED with license oid -1, and callers override either one through
     * setParameter.
     */
    public LicenseTargetsSearchOperation() {
        super();
        setParameter(SEARCH_MODE, ALLOWED);
        setParameter(LICENSE_ID, new Long(-1L));
    }

    public LicenseTargetsSearchOperation(String[] keywords) {
        super(keywords);
        setParameter(SEARCH_MODE, ALLOWED);
        setParameter(LICENSE_ID, new Long(-1L));
    }

    public void doSearch() throws SlmException {
        tracer.trace("Entering <doSearch>");
        // A new result container is created on each call, so entries never carry over between
        // searches.
        objectsResult = new KeyValueContainer(maxResultLength,true);
        Selection sel = null;
        SelectionBuilder selBuilder = null;
        java.util.List availableTargetsList = null;
        // Force empty list
        if (forceNoAvailableTargets) {
            objectsResult.put(NO_AVAILABLE_TARGETS_KEY, NO_AVAILABLE_TARGETS_VALUE);
            // Subtracts one so the placeholder is not counted, which logs 0.
            tracer.trace("{0} list entries loaded", objectsResult.size() - 1);
        } else {
            OperationContext operCtx = (OperationContext)userSession.getAttribute("operationContext");
            // The context value is a string parsed as the customer oid, and a non-numeric value
            // makes Long.valueOf throw NumberFormatException.
            long customerOid = java.lang.Long.valueOf(operCtx.getValue()).longValue();
            long licenseOid = ((Long)parameters.get(LICENSE_ID)).longValue();
            Integer chosenTargetType = (Integer)(((IntArgument)arguments.get("TargetType")).getChosenValues()[0]);
            String partialTargets = (String)(((StringArgument)arguments.get("TargetInitials")).getChosenValues()[0]);
            // Read parameters searchMode, currentTargets
            selBuilder = new SelectionBuilder();
            int searchMode = ((Integer)parameters.get(SEARCH_MODE)).intValue();
            tracer.trace("Fetching data from database");
            // Mode 1 filters out targets linked in the database and mode 2 excludes the long[]
            // stored under CURRENT_TARGETS. Any other value, including the default 0, returns the
            // license's own targets.
            switch (searchMode) {
                case 1:
                    availableTargetsList = selBuilder.getNotLinkedTargets(partialTargets, chosenTargetType.intValue(), licenseOid,
                                                                          customerOid, maxResultLength);
                    break;
                case 2:
                    availableTargetsList = selBuilder.getCustomerTargets(partialTargets, chosenTargetType.intValue(), (long[])parameters.get(CURRENT_TARGETS),
                                                                         customerOid, maxResultLength);
                    break;
                default:
                    availableTargetsList = selBuilder.getLicenseTargets(chosenTargetType.intValue(), licenseOid, maxResultLength);
            }
            // An empty list throws error 9960 with the localized name of the target type, unless
            // empty results are allowed.
            if (availableTargetsList.isEmpty() && !isEmptyResultAllowed) {
                tracer.trace("No entries found...leaving <doSearch>");
                Object[] msgParam = new Object[1];
                msgParam[0] = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(),TARGET_TYPE[chosenTargetType.intValue()]);
    	        throw new SlmException(9960,msgParam,msgParam);
            }
            // A list whose size equals maxResultLength is already flagged as truncated.
            if (availableTargetsList.size() >= maxResultLength) {
                isResultTruncated = true;
                tracer.trace("List of entries will be truncated for workload limitation");
            }
            // Inserisco il contenuto della lista nell'oggetto Map del risultato
            if (availableTargetsList.size() > 1 && isAllAllowed)
                objectsResult.put(SearchOperationConstants.ALL_KEY,"allListed");
            // Each Selection becomes a Long oid key with its text as value, after the optional all
            // entry.
            for (int i = 0; i < availableTargetsList.size(); i++) {
                sel = (Selection)availableTargetsList.get(i);
                objectsResult.put(new java.lang.Long(sel.getOid()),sel.getText());
            }
            // The logged count includes the all entry when one was added.
            tracer.trace("{0} list entries loaded", objectsResult.size());
            // se l'oggetto Map risultante è vuoto, aggiungo un elemento fittizio
            if (objectsResult.isEmpty())
                objectsResult.put(SearchOperationConstants.EMPTY_LIST_KEY,"");
        }
        sel = null;
        selBuilder = null;
        availableTargetsList = null;
        tracer.trace("Leaving <doSearch>");
    }

    public void forceNoAvailableTargets() {
        forceNoAvailableTargets = true;
    }

}
