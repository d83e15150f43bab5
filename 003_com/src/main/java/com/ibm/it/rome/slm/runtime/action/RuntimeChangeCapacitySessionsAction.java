/*
 * Rebuilds the sessions view when the capacity changes on it. The "cap" value is saved as
 * CapacityName, and the ProductEntry report is flattened three levels deep into session reports
 * that are paged at 15 entries per page and 20 pages per container. Memento state is read twice:
 * once for the page number and parent of the old document, and once after the new document is
 * stored, to return it. When no product entry exists, nothing is rebuilt and the old state is
 * returned.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ReportEntry;
import com.ibm.it.rome.slm.runtime.model.ResultBuilder;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPage;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.report.Report;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.view.RuntimeSessionView;

import java.util.List;
import java.util.Vector;

/**
 * Changes the capacity on the sessions view. It rebuilds the session document from the product
 * entry stored by RuntimeSWUsageSessionsAction and keeps the current page number and the parent.
 */
public final class RuntimeChangeCapacitySessionsAction extends RuntimeAction implements SlmRuntimeKeywords
{
    /**
     * Static and shared between requests, so both page settings are applied again on every call
     * before building.
     */
    private static final ResultBuilder builder = new ResultBuilder();

    public RuntimeChangeCapacitySessionsAction()
    {
        // Registered as chcap_sessions_action with the single request argument "cap".
        super("chcap_sessions_action", new String[] { "cap" });
    }

    protected Object handleService()
        throws CmnException
    {
        tracer.trace("Entering the <handleService> method.");

        UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
        String[] values = getArgumentValues(getIndexOfArgumentName("cap"));
        String capacity = values[0];
        tracer.trace("Selected capacity tyipe is [{0}]", capacity);
        // Unlike RuntimeChangeCapacityAction, the value is stored as received, without trimming,
        // so a blank string is kept rather than turned into null.
        memento.putSingleValuedParameter("CapacityName", capacity);

        ReportEntry productEntry = (ReportEntry)memento.getObjectParameter("ProductEntry");
        // This early return leaves the memento state untouched, although CapacityName has already
        // been overwritten.
        if(productEntry==null)
        {
            tracer.trace("ERROR. No product entry available.");
            return memento.getState();
        }
        tracer.trace("Retrieved product entry.");
        
        List sessions = retrieveSessions(productEntry.getReport());
        tracer.trace("Retrieved {0} sessions from component with ID {1}.", 
                new Object[] { Integer.toString(sessions.size()), Long.toString(productEntry.getReport().getRootID()) });
        
        // Copied into a typed array because the builder takes Report[]; an empty session list
        // gives a zero-length array.
        Report sessionsReports[] = new Report[sessions.size()];
        sessions.toArray(sessionsReports);

        tracer.trace("Start creating result document for sessions ...");

        builder.setNumberOfEntriesPerPage(15);
        builder.setNumberOfPagesPerContainer(20);       
        ResultDocument current_document = (ResultDocument)memento.getState();
        // Taken from the old state before it is replaced; this requires the state to be a
        // ResultDocument with a current container and page.
        int page = current_document.getCurrentPageContainer().getCurrentPage().getPageNumber();
        ResultDocument document = builder.buildResultDocument(sessionsReports, "SessionEntry", RuntimeSessionView.class);
        // The rebuilt document keeps the parent link to the root document it came from.
        document.setParent(current_document.getParent());

        if(page>0)
        {
            // Same one-based mapping as the page-change action: if 20 pages fit per container,
            // page 21 gives container 20/20 = 1 and page 20%20 = 0.
            int container_index = (page-1) / document.getMaxNumOfPagesPerContainer();
            int page_index = (page-1) % document.getMaxNumOfPagesPerContainer();
            
            // If the old page number does not exist in the rebuilt document, only a trace records
            // it and the document keeps its built-in current page.
            if(container_index>=0 && container_index<document.size())
            {
                ResultPageContainer container = document.getPageContainerAt(container_index);
                
                if(page_index>=0 && page_index<container.size())
                {
                    ResultPage result_page = container.getPageAt(page_index);
                    if(result_page!=null)
                    {
                        document.setCurrentPageContainer(container);
                        container.setCurrentPage(result_page);                        
                    }
                }
                else
                {
                    tracer.trace("Page index [{0}] is out of bound. Returning previous page.", Integer.toString(page_index));
                }
            }
            else
            {
                tracer.trace("Result page container index [{0}] is out of bounds. Returning previous page.", Integer.toString(container_index));                
            }
        }
        
        tracer.trace("Result document created.");

        memento.setState(document);
        tracer.trace("Leaving the <handleService> method.");        
        // Returns the state set just above, which is the new document.
        return memento.getState();
    }
    
    /**
     * Collects every report found exactly three levels below the given report, in index order; a
     * null report yields an empty list. For example, two first-level reports holding one and two
     * second-level reports, each with three entries, give nine sessions.
     */
    private final List retrieveSessions(Report report)
    {
        if(report==null)
            return new Vector();
        
        List sessions = new Vector();
        int n_vendor_div_divisions = report.size();
        for(int i=0; i<n_vendor_div_divisions; i++)
        {
            Report report1 = report.getSubReport(i);
            int n_divisions = report1.size();
            
            for(int j=0; j<n_divisions; j++)
            {
                Report report2 = report1.getSubReport(j);
                int n_agents = report2.size();
                
                for(int k=0; k<n_agents; k++)
                {
                    Report report_entry = report2.getSubReport(k);
                    sessions.add(report_entry);
                }
            }
        }
        
        return sessions;
    }
    
}//RuntimeChangeCapacitySessionsAction
