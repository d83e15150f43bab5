/*
 * Moves the result document held in the memento to the page chosen by the one-based "pg" argument.
 * A missing, non-numeric, zero or negative value leaves the document as it is. Otherwise the
 * number is split into a container index and a page index within that container, and the page is
 * selected only if both indexes fall inside the document. Every path returns the same document
 * object, which is changed in place, so the memento state does not need to be stored again.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPage;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

public final class RuntimeChangeResultPageAction extends RuntimeAction implements SlmRuntimeKeywords
{
    public static final String PAGE = "pg";
    
    //constructor
    public RuntimeChangeResultPageAction()
    {
        // Registered as RtChPg with the single request argument named by PAGE.
        super("RtChPg", new String[] {PAGE});
    }//constructor
    
    public Object handleService() throws CmnException
    {
        tracer.trace("Entering the <handleService> method.");
        
        String[] val = getArgumentValues(getIndexOfArgumentName(PAGE));
        
        // -1 is a sentinel, so an absent or unparsable argument falls into the non-positive check
        // below.
        int selected_page = -1;
        if(val!=null && val[0]!=null)
        {
            try 
            {
                // If parsing fails, the sentinel stays and the next trace reports -1.
                selected_page = Integer.parseInt(val[0]);
            }
            catch(NumberFormatException ex)
            {
                tracer.debug("Invalid page. Page is not a number [{0}].", val[0]);
            }
            tracer.trace("User selected page is [{0}].", Integer.toString(selected_page));
        }
        
        UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
        ResultDocument document = (ResultDocument)memento.getState();
        
        if(selected_page <= 0)
        {
            tracer.debug("Invalid page. Page number must be always strictly positive. " +
                         "Page is [{0}]", Integer.toString(selected_page) );
            tracer.debug("Returning previous page.");

            return document;
        }
        
        //根据CONTAINER的PageNumber确缺省的当前页面 ---------------------------------------------------
        int container_index = (selected_page-1) / document.getMaxNumOfPagesPerContainer();
        int page_index = (selected_page-1) % document.getMaxNumOfPagesPerContainer();

        if(container_index>=0 && container_index<document.size())
        {
            ResultPageContainer container = document.getPageContainerAt(container_index);
            
            if(page_index>=0 && page_index<container.size())
            {
                ResultPage page = container.getPageAt(page_index);
                // A null page leaves the current selection unchanged but still reaches the final
                // trace and return.
                if(page!=null)
                {
                    document.setCurrentPageContainer(container);
                    container.setCurrentPage(page);
                }
            }
            else
            {
                tracer.trace("Page index [{0}] is out of bound. Returning previous page.", Integer.toString(page_index));
                return document;
            }
        }
        else
        {
            tracer.trace("Result page container index [{0}] is out of bounds. Returning previous page.", Integer.toString(container_index));
            return document;
        }   //------------------------------------------------------------------------------------------------
        
        tracer.trace("Leaving the <handleService> method.");
        return document;
    }//handleService
    
}//RuntimeChangeResultPageAction
