/*
 * Handles a new capacity choice on the usage report: the trimmed "cap" value is saved in the
 * session memento as CapacityName, and the usage-by-component report is rebuilt from filters held
 * in the same memento under Division, Vendor, Platform, AgentNames, ProductNames, Agent and
 * Component. An empty report ends the request with SlmException 9960. Otherwise the report is
 * paged at ten entries per page, and the page number the user was on in the previous memento state
 * is selected again in the new document. The new document then replaces the memento state and is
 * returned, so the memento must already hold a ResultDocument.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.model.ResultBuilder;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPage;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.report.Report;
import com.ibm.it.rome.slm.runtime.report.ReportBuilder;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Registered under the action name RtChgCap with a single request argument, named by CAPACITY.
 */
public final class RuntimeChangeCapacityAction extends RuntimeAction implements SlmRuntimeKeywords
{
    
    /**
     * Request argument that carries the selected capacity; it is also the only argument name given
     * to the superclass.
     */
    public static final String CAPACITY = "cap";
    /**
     * Static, so one builder serves every request; its entries-per-page setting is overwritten on
     * each call before a document is built.
     */
    private static final ResultBuilder builder = new ResultBuilder();
    
    //constructor
    public RuntimeChangeCapacityAction()
    {
        super("RtChgCap", new String[] {CAPACITY});
    }//constructor
    
    
    //overriding the handleService() method
    protected Object handleService() throws CmnException
    {
        tracer.trace("Entering the <handleService> method.");
        
        //RETRIEVE THE SELECTED CAPACITY FROM THE REQUEST
        String[] values = getArgumentValues( getIndexOfArgumentName(CAPACITY) );
        String capacity = values[0];
        
        
        //STORE THE SELECTED CAPACITY IN THE MEMENTO
        UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
        // Only the first value is used, trimmed: " Large " is stored as "Large", while a null or
        // all-blank value stores null instead of an empty string.
        memento.putSingleValuedParameter("CapacityName", (capacity!=null && capacity.trim().length()!=0) ? capacity.trim() : null);
                                
        // These casts require the memento to hold long arrays under Division, Vendor, Agent and
        // Component; RuntimeSoftwareUsageSecondAction stores the Division and Vendor arrays.
        long[]   divisionIDs  = (long[])memento.getObjectParameter("Division");
        long[]   vendorIDs    = (long[])memento.getObjectParameter("Vendor");
        String[] platforms    = memento.getParameters("Platform");
        String   agentName    = memento.getParameter("AgentNames");
        String   productName  = memento.getParameter("ProductNames");
        long[]   agentIDs     = (long[])memento.getObjectParameter("Agent");
        long[]   componentIDs = (long[])memento.getObjectParameter("Component");
        
        ReportBuilder rb = new ReportBuilder();
        
        //TRACE SOME PARMS FOR DEBUGGING PURPOSE
        tracer.trace("Querying with parms: " + 
                     "COMPONENT IDS: {0} - " + 
                     "VENDOR IDS: {1} - " + 
                     "PLATFORMS: {2} - " + 
                     "PRODUCT NAME: {3} - " + 
                     "AGENT IDS: {4} - " + 
                     "DIVISION IDS: {5} - " + 
                     "AGENT NAME: {6}", 
                     new Object[] {componentIDs, vendorIDs, platforms, productName, agentIDs, divisionIDs, agentName});
        
        tracer.start("Start creating report ...");
        Report report = rb.reportUsageByComponent(componentIDs, vendorIDs, platforms, productName, agentIDs, divisionIDs, agentName);
        
        // An empty report aborts with error 9960, passing the localized display name for "product"
        // in the user's locale; by then CapacityName is already updated, but the memento state
        // still holds the old document and the tracer stop call is skipped.
        if(report.size()==0){ //if report is empty
            Locale locale = userSession.getLocale();
            String resource = "product";
            String softwareProductString = DisplayNamesBundle.getStringFromBundle(locale, resource);
            Object[] args = new Object[] {softwareProductString};
            throw new SlmException(9960, args, args); 
        }
        tracer.stop("... report created!!!");
        
        //RETRIEVE THE CURRENT RESULT DOCUMENT ---------------------------------------
        ResultDocument current_document = (ResultDocument)memento.getState(); 
        // Read from the old state before it is replaced; the number is one-based across the whole
        // document, which the index arithmetic below relies on.
        int actual_page_number = current_document.getCurrentPageContainer().getCurrentPage().getPageNumber();
                                                                                                
        //setup result builder
        int numberOfEntriesPerPage = 10;
        // Set on every call because the static builder is shared with other requests.
        builder.setNumberOfEntriesPerPage(numberOfEntriesPerPage);
        //-------------------------------------------------------------------------------
        
        
        ResultDocument document = builder.buildResultDocument(report);
        
        
        //根据CONTAINER的PageNumber确缺省的当前页面 ---------------------------------------------------
        if(actual_page_number>0)
        {
            // Splits the one-based page number into a container index and a page index within that
            // container; if the document allows 20 pages per container, page 45 gives container
            // 44/20 = 2 and page 44%20 = 4, the fifth page of the third container.
            int containerDocIndex = (actual_page_number-1) / document.getMaxNumOfPagesPerContainer();
            int pageContainerIndex = (actual_page_number-1) % document.getMaxNumOfPagesPerContainer();
            
            // When the rebuilt report has fewer pages than the old page number, this check fails,
            // only a trace is written, and the document keeps the current page it was built with.
            if(containerDocIndex>=0 && containerDocIndex < document.size())
            {
                ResultPageContainer pageContainer = document.getPageContainerAt(containerDocIndex); 
                
                if(pageContainerIndex>=0 && pageContainerIndex<pageContainer.size())
                {
                    ResultPage page = pageContainer.getPageAt(pageContainerIndex);
                    // Both the document's current container and that container's current page are
                    // set, so the two selections agree.
                    if(page!=null) 
                    {
                        document.setCurrentPageContainer(pageContainer);
                        pageContainer.setCurrentPage(page);
                    }
                }
                else
                {
                    tracer.trace("Page index [{0}] is out of bound. Returning previous page.", Integer.toString(pageContainerIndex));
                }
            }
            else
            {
                tracer.trace("Result page container index [{0}] is out of bounds. Returning previous page.", Integer.toString(containerDocIndex));                 
            }
        }        //------------------------------------------------------------------------------------------------
                                
                                
        //UPDATE MEMENTO STATE AND RETURN THE NEW RESULT DOCUMENT
        memento.setState(document);                
        tracer.trace("Leaving the <handleService>.");
        
        // The locals are cleared after the state is stored; the returned document does not use
        // them.
        componentIDs  = null;
        vendorIDs     = null;
        platforms     = null;        

        return document;
    }//handleService
    
    
}//RuntimeChangeCapacityAction
