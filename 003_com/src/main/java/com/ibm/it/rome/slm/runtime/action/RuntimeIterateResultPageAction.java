package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

/**
 * Moves the stored result document to the next or previous page, across the ranges of pages.
 * Before the first or after the last page, or for another direction, the document stays as it is.
 */
public class RuntimeIterateResultPageAction extends RuntimeAction implements SlmRuntimeKeywords
{
    /** Request argument: "next" or "prev". */
    public static final String DIRECTION = "dir";

    public RuntimeIterateResultPageAction()
    {
        super("RtItPg", new String[] {DIRECTION});
    }

    protected RuntimeIterateResultPageAction(String name)
    {
        super(name, new String[] {DIRECTION});
    }

    protected Object handleService() throws CmnException
    {
        String[] val = getArgumentValues(getIndexOfArgumentName(DIRECTION));
        String direction = (val != null) ? val[0] : null;
        ResultDocument document = (ResultDocument)UserSessionMemento.getMemento(userSession).getState();
        int step = "next".equals(direction) ? 1 : ("prev".equals(direction) ? -1 : 0);
        int page = document.getCurrentPageContainer().getCurrentPage().getPageNumber() + step;
        if (step == 0 || page < 1 || page > document.getNumberOfResultPages())
        {
            tracer.trace("No page [{0}] of the current one. Returning previous page.", direction);
            return document;
        }
        // Page numbers start at 1: page 21 of containers of 20 pages is the first of the second.
        ResultPageContainer container = document.getPageContainerAt((page - 1) / document.getMaxNumOfPagesPerContainer());
        container.setCurrentPage(container.getPageAt((page - 1) % document.getMaxNumOfPagesPerContainer()));
        document.setCurrentPageContainer(container);
        return document;
    }
}
