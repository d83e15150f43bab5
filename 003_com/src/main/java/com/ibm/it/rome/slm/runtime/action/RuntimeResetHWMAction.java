package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

/**
 * Resets the high-water mark of the component of a usage report row (argument id, as for the
 * sessions), then shows the report again as a capacity change does: built anew with the filters
 * of the memento and the capacity shown, on the same page.
 */
public final class RuntimeResetHWMAction extends RuntimeAction implements SlmRuntimeKeywords
{
    public static final String ID = "id";

    public RuntimeResetHWMAction()
    {
        super("RtClrHwm", new String[] {ID});
    }

    protected Object handleService() throws CmnException
    {
        long component = Long.parseLong(getArgumentValues(getIndexOfArgumentName(ID))[0].trim());
        tracer.trace("Resetting the high-water mark of component {0}", Long.toString(component));
        LicenseManager.getInstance().resetHighWaterMarks(new long[] {component});
        return rebuildReport(userSession);
    }

    /** The usage report built again by RuntimeChangeCapacityAction with the capacity shown. */
    static Object rebuildReport(UserSession userSession) throws CmnException
    {
        RuntimeChangeCapacityAction action = new RuntimeChangeCapacityAction();
        action.setUserSession(userSession);
        action.setArgumentValues(action.getIndexOfArgumentName(RuntimeChangeCapacityAction.CAPACITY),
            new String[] {UserSessionMemento.getMemento(userSession).getParameter("CapacityName")});
        return action.handleService();
    }
}
