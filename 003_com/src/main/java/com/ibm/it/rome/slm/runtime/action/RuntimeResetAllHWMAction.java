/*
 * Resets the high-water marks of every component in the usage report the session shows. It climbs
 * from the memento's document to the root, gathers each page entry's report root id across all
 * containers and pages, and resets them in one LicenseManager call. It then rebuilds the view
 * through RuntimeResetHWMAction.rebuildReport.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPage;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

/**
 * Resets the high-water mark of all the components of the usage report (every page of the root
 * document), then shows the report again as RuntimeResetHWMAction does.
 */
public final class RuntimeResetAllHWMAction extends RuntimeAction implements SlmRuntimeKeywords
{
    public RuntimeResetAllHWMAction()
    {
        super("RtHwmAll", null);
    }

    protected Object handleService() throws CmnException
    {
        ResultDocument document = (ResultDocument)UserSessionMemento.getMemento(userSession).getState();
        // Climbing to the root makes the reset cover the whole report, not just the sub-report
        // being viewed.
        while (!document.isRoot())
            document = (ResultDocument)document.getParent();
        // The loops fill one slot per page entry, so the root's entry count must be at least the
        // total entries of its pages.
        long[] components = new long[document.getNumberOfEntries()];
        int n = 0;
        for (int i = 0; i < document.size(); i++)
        {
            ResultPageContainer container = document.getPageContainerAt(i);
            for (int j = 0; j < container.size(); j++)
            {
                ResultPage page = container.getPageAt(j);
                for (int k = 0; k < page.getNumberOfEntries(); k++)
                    components[n++] = page.getRootEntry().getEntryAt(k).getReport().getRootID();
            }
        }
        tracer.trace("Resetting the high-water marks of {0} components", Integer.toString(n));
        LicenseManager.getInstance().resetHighWaterMarks(components);
        return RuntimeResetHWMAction.rebuildReport(userSession);
    }
}
