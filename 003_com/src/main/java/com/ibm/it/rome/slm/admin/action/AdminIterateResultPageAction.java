package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.runtime.action.RuntimeIterateResultPageAction;

/**
 * Moves the stored result document of a usage report to the next or previous page, across the
 * ranges of pages, as the runtime server does.
 */
public final class AdminIterateResultPageAction extends RuntimeIterateResultPageAction
{
    public AdminIterateResultPageAction()
    {
        super("AdmItPg");
    }
}
