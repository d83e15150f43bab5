package com.ibm.it.rome.slm.admin.model.utils;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.bl.UserHome;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Counts rows of a customer that the screens show before they list them: nodes, users, and the
 * users and targets a license could still get.
 */
public class RowsCounter {

    /** The nodes of the customer that meet the agents criterion (NodeHome's codes). */
    public long getCustomerNodesNumber(long customerOid, short agentsCriterion) throws SlmException {
        return new NodeHome().countByCustomer(customerOid, agentsCriterion);
    }

    public long getCustomerUsersNumber(long customerOid) throws SlmException {
        return new UserHome().countByCustomer(customerOid);
    }

    /** The users of the session's customer that the license does not allow yet. */
    public int getAvailableUsersNumber(long licenseOid, UserSession session, Locale locale) throws SlmException {
        return new SelectionBuilder().getNotLinkedUsers("", licenseOid, getCustomerOid(session), 0).size();
    }

    /** The targets of the chosen target type of the session's customer that the license has not yet. */
    public int getAvailableTargetsNumber(long licenseOid, Argument targetType, UserSession session, Locale locale)
        throws SlmException {
        int type = ((Integer) targetType.getChosenValues()[0]).intValue();
        return new SelectionBuilder().getNotLinkedTargets("", type, licenseOid, getCustomerOid(session), 0).size();
    }

    private static long getCustomerOid(UserSession session) {
        return Long.parseLong(((OperationContext) session.getAttribute("operationContext")).getValue());
    }
}
