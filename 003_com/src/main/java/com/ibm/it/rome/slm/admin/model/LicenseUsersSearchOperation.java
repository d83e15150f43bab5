package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * Lists users with a logon name for a license picker, by the initials of the logon name
 * ("UserInitials"). The parameter "searchMode" picks them: the users the license allows
 * (ALLOWED), the customer's users the license does not allow in the database (NOT_ALLOWED_FROM_DB,
 * with "licenseOid"), or the customer's users but the long[] "currentlyAllowedUsers"
 * (NOT_ALLOWED_FROM_OBJ). Each result entry maps a Long oid to the logon name.
 */
public class LicenseUsersSearchOperation extends AdminSelectionSearchOperation {

    // Query parameters
    public static final String SEARCH_MODE = "searchMode";
    public static final Integer ALLOWED = new Integer(0);
    public static final Integer NOT_ALLOWED_FROM_DB = new Integer(1);
    public static final Integer NOT_ALLOWED_FROM_OBJ = new Integer(2);

    public static final String LICENSE_ID = "licenseOid";
    public static final String CURRENT_USERS = "currentlyAllowedUsers";

    public LicenseUsersSearchOperation(String[] keywords) {
        super(keywords, "user");
        setParameter(SEARCH_MODE, ALLOWED);
        setParameter(LICENSE_ID, new Long(-1L));
    }

    protected List select(SelectionBuilder selBuilder) throws SlmException {
        long licenseOid = ((Long) parameters.get(LICENSE_ID)).longValue();
        String initials = getChosenText("UserInitials");
        switch (((Integer) parameters.get(SEARCH_MODE)).intValue()) {
            case 1:
                return selBuilder.getNotLinkedUsers(initials, licenseOid, getCustomerOid(), maxResultLength);
            case 2:
                return selBuilder.getCustomerUsers(initials, (long[]) parameters.get(CURRENT_USERS), getCustomerOid(), maxResultLength);
            default:
                return selBuilder.getLicenseUsers(licenseOid, maxResultLength);
        }
    }
}
