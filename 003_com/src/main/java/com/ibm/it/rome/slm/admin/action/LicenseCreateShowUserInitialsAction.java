package com.ibm.it.rome.slm.admin.action;

/**
 * Step of license creation that asks the initials of the users to allow to the new license, kept
 * on the session "LicenseCreate" report.
 */
public class LicenseCreateShowUserInitialsAction extends LicenseAddUsersFirstAction {

    public LicenseCreateShowUserInitialsAction() {
        super("LicenseCreateShowUserInitials", "LicenseCreate", "Page");
    }
}
