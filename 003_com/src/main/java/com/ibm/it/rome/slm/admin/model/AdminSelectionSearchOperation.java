package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.common.model.UnbufferedSearchOperation;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * Base of the selection lists read through the SelectionBuilder: the list of the subclass becomes
 * the result (oid to text), with the "allListed" entry first when there is more than one entry.
 * An empty list throws 9960 with the display name of what is listed, unless empty results are
 * allowed.
 */
abstract class AdminSelectionSearchOperation extends UnbufferedSearchOperation {

    private final String listedKey;

    AdminSelectionSearchOperation(String[] argumentNames, String listedKey) {
        super(argumentNames);
        this.listedKey = listedKey;
    }

    protected abstract List select(SelectionBuilder selBuilder) throws SlmException;

    public void doSearch() throws SlmException {
        tracer.trace("Entering <doSearch>");
        List list = select(new SelectionBuilder());
        if (list.isEmpty() && !isEmptyResultAllowed) {
            tracer.trace("No entries found...leaving <doSearch>");
            Object[] msgParam = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), listedKey)};
            throw new SlmException(9960, msgParam, msgParam);
        }
        isResultTruncated = maxResultLength > 0 && list.size() >= maxResultLength;
        objectsResult = new KeyValueContainer();
        if (list.size() > 1 && isAllAllowed)
            objectsResult.put(SearchOperationConstants.ALL_KEY, "allListed");
        for (int i = 0; i < list.size(); i++) {
            Selection sel = (Selection) list.get(i);
            objectsResult.put(new Long(sel.getOid()), sel.getText());
        }
        tracer.trace("{0} list entries loaded", objectsResult.size());
    }

    /** The customer of the session, from its operation context. */
    protected long getCustomerOid() {
        return Long.parseLong(((OperationContext) userSession.getAttribute("operationContext")).getValue());
    }
}
