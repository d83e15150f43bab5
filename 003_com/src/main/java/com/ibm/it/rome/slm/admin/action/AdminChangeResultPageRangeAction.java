package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.runtime.action.RuntimeChangeResultPageRangeAction;

/**
 * Moves the stored result document of a usage report to the next or previous range of pages
 * (container), on its first page, as the runtime server does.
 */
public final class AdminChangeResultPageRangeAction extends RuntimeChangeResultPageRangeAction
{
    public AdminChangeResultPageRangeAction()
    {
        super("AdmChRg");
    }
}
