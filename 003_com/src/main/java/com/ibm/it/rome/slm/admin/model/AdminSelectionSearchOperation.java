package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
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

    /** The oids chosen in the named argument; null when it is absent or "all" is chosen. */
    protected long[] getChosenOids(String name) {
        Argument argument = (Argument) arguments.get(name);
        if (argument == null)
            return null;
        Object[] chosen = argument.getChosenValues();
        long[] oids = new long[chosen.length];
        for (int i = 0; i < chosen.length; i++) {
            if (SearchOperationConstants.ALL_KEY.equals(chosen[i]))
                return null;
            oids[i] = ((Long) chosen[i]).longValue();
        }
        return oids;
    }

    /** The texts chosen in the named argument; null when it is absent. */
    protected String[] getChosenTexts(String name) {
        Argument argument = (Argument) arguments.get(name);
        if (argument == null)
            return null;
        Object[] chosen = argument.getChosenValues();
        String[] texts = new String[chosen.length];
        System.arraycopy(chosen, 0, texts, 0, chosen.length);
        return texts;
    }

    /** The first text chosen in the named argument; null when it is absent. */
    protected String getChosenText(String name) {
        String[] texts = getChosenTexts(name);
        return texts == null || texts.length == 0 ? null : texts[0];
    }
}
