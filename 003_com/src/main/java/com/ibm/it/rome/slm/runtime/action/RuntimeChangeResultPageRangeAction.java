package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

/**
 * Moves the stored result document to the next or previous range of pages (container), on its
 * first page. At the end of the document, or for another direction, the document stays as it is.
 */
public class RuntimeChangeResultPageRangeAction extends RuntimeAction implements SlmRuntimeKeywords
{
    /** Request argument: "next" or "prev". */
    public static final String DIRECTION = "dir";

    public RuntimeChangeResultPageRangeAction()
    {
        super("RtChRg", new String[] {DIRECTION});
    }

    protected RuntimeChangeResultPageRangeAction(String name)
    {
        super(name, new String[] {DIRECTION});
    }

    protected Object handleService() throws CmnException
    {
        String[] val = getArgumentValues(getIndexOfArgumentName(DIRECTION));
        String direction = (val != null) ? val[0] : null;
        ResultDocument document = (ResultDocument)UserSessionMemento.getMemento(userSession).getState();
        ResultPageContainer current = document.getCurrentPageContainer();
        int index = 0;
        while (index < document.size() && document.getPageContainerAt(index) != current)
            index++;

        if ("next".equals(direction) && document.hasNext(current))
            index++;
        else if ("prev".equals(direction) && document.hasPrev(current))
            index--;
        else
        {
            tracer.trace("No page range [{0}] of the current one. Returning previous page.", direction);
            return document;
        }
        ResultPageContainer container = document.getPageContainerAt(index);
        container.setCurrentPage(container.getFirstPage());
        document.setCurrentPageContainer(container);
        return document;
    }
}
