/*
 * Opens the sessions view for one product picked from the root result document. The "id" argument
 * is matched against the root ID of each report entry on the root document's current page. The
 * match (or null) and the "cap" value are saved as ProductEntry and CapacityName, the same keys
 * RuntimeChangeCapacitySessionsAction reads later. The product report's third-level sub-reports
 * are built into a session document of 15 entries per page and 20 pages per container, linked to
 * the root document as its parent and stored as the new memento state.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.AbstractDocument;
import com.ibm.it.rome.slm.runtime.model.ReportEntry;
import com.ibm.it.rome.slm.runtime.model.ResultBuilder;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.report.Report;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.view.RuntimeSessionView;

import java.util.List;
import java.util.Vector;

public final class RuntimeSWUsageSessionsAction extends RuntimeAction implements StorableAction, SlmRuntimeKeywords
{
	/**
	 * Static builder shared between requests; both page settings are reapplied before each build.
	 */
	private static final ResultBuilder builder = new ResultBuilder();

	public RuntimeSWUsageSessionsAction()
    {
        // Registered as RtSWU_S with request arguments "id" and "cap".
        super("RtSWU_S", new String[] { "id", "cap" });
    }

    protected Object handleService()
        throws CmnException
    {
        tracer.trace("Entering the <handleService> method.");

        String[] val = getArgumentValues(getIndexOfArgumentName("id"));
        // Long.valueOf throws NumberFormatException for a non-numeric id, and this method does not
        // catch it.
        Long selected_rootID = Long.valueOf(val[0]);

        String[] nval = getArgumentValues(getIndexOfArgumentName("cap"));
        String capacity = nval[0];
        
        UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
        ResultDocument document = ResultDocument.getResultDocument(userSession);
                
        // A sessions view can only be opened from a root document; from any other document the
        // memento state is returned unchanged.
        if(!document.isRoot()) // se il result document non e' di root
        {
            return memento.getState(); //... rientra nello stato precedente
        }
        
        // Only the entries of the current page's root entry are searched, so a product shown on a
        // different page is not found.
        ResultPageEntry root_entry = document.getCurrentPageContainer().getCurrentPage().getRootEntry();
        int n = root_entry.size();
        
        ReportEntry product_entry = null;
        // The first entry whose root ID matches wins, and the loop stops there.
        for(int i=0; i<n; i++)
        {
            ReportEntry entry = root_entry.getEntryAt(i);
            Report report = entry.getReport();
            {
                if(report.getRootID() == selected_rootID.longValue())
                {
                    product_entry = entry;
                    break;
                }
            }
        }
        // Stored even when null, which clears a product entry left by an earlier call;
        // RuntimeChangeCapacitySessionsAction then returns its previous state.
        memento.putObjectParameter("ProductEntry", product_entry);    
        memento.putSingleValuedParameter("CapacityName", capacity);

        if(product_entry==null)
        {
            return memento.getState();
        }
        
        List sessions = retrieveSessions(product_entry.getReport());
        tracer.trace("Retrieved {0} sessions from component with ID {1}.", 
                new Object[] { Integer.toString(sessions.size()), Long.toString(product_entry.getReport().getRootID()) });
        
        Report sessionsReports[] = new Report[sessions.size()];
        sessions.toArray(sessionsReports);

        tracer.trace("Start creating result document for sessions ...");

        builder.setNumberOfEntriesPerPage(15);
        builder.setNumberOfPagesPerContainer(20);
        AbstractDocument session_document = builder.buildResultDocument(sessionsReports, "SessionEntry", RuntimeSessionView.class);
        tracer.trace("Result document created.");

        // RuntimeChangeCapacitySessionsAction copies this parent onto each sessions document it
        // rebuilds.
        session_document.setParent(document);
        memento.setState(session_document);
        tracer.trace("Leaving the <handleService> method.");
        return memento.getState();
    }
        
    /**
     * Gathers every report exactly three levels below the product report, in index order; a null
     * report gives an empty list.
     */
    private final List retrieveSessions(Report report)
    {
        if(report==null)
        {
            return new Vector();
        }
        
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
}//RuntimeSWUsageSessionsAction
