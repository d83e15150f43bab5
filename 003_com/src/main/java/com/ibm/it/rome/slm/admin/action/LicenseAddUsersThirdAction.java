/*
 * Adds users to a license already held in the session's "License" report, then returns that
 * license so it can be shown again. service reads one license oid and one or more user ids from
 * the request, finds the customer alias for the current operation context, and passes the ids
 * through the report's "User" argument. Choosing the all-users key expands to every allowed user.
 * The license is then taken from the report, updated, put back into the report's current page, and
 * the report is stored again. LicenseFirstAction stores a report under the same key, and that
 * report must be in the session before this action runs.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class LicenseAddUsersThirdAction extends Action implements StorableAction {

    /**
     * Constructor of the action.
     */
    public LicenseAddUsersThirdAction() {
        super("LicenseAddUsersThird", new String[] { "User", "LicenseOid" });
    }

    /**
     * Standard method for the action.
     * 
     * @throws CmnException
     */
    public void service() throws CmnException {

        tracer.trace("Entering service");

        // Retrieving from session

        Iterator allowedUsers = null;
        Properties properties = new Properties();
        Vector modelObjects = new Vector();
        String customer = null;
        Report report = null;
        StringArgument userArgument = null;
        Vector userIdsToAdd = new Vector();
        EntitlementLicense license = null;
        Long licenseOid;
        String[] usersList;
        Locale locale = userSession.getLocale();

        // Getting arguments

        tracer.trace("Getting arguments of the request");

        // Only the first LicenseOid value is used. A non-numeric value throws
        // NumberFormatException, which is not caught here.
        licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]);

        usersList = getArgumentValues(getIndexOfArgumentName("User"));
        Object[] usersToAdd = new Object[usersList.length];
        // Each submitted id becomes a Long so that it matches the Long keys of the argument's
        // allowed values, which are cast below.
        for (int i = 0; i < usersList.length; ++i) {
            usersToAdd[i] = Long.valueOf(usersList[i]);
        }
       
        // The customer shown on the page is the alias that the session's alias list returns for
        // the current operation context.
        customer = ((OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName((OperationContext) userSession
                .getAttribute("operationContext"));

        // Getting report

        tracer.trace("Getting License Report from User session");
        report = Report.getReport("License", userSession);

        // Getting selected users

        userArgument = (StringArgument) report.getArgument("User");
        userArgument.setChosenValues(usersToAdd);
        // The ids are read back from the argument after being set, so the list that reaches the
        // license is whatever the argument kept. Each element must be a Long, or the cast fails.
        Object[] chosenUsers = userArgument.getChosenValues();
        for (int i = 0; i < chosenUsers.length; i++) {
            userIdsToAdd.addElement((Long) chosenUsers[i]);
        }

        // The all-users key replaces the whole selection with every allowed key except that key
        // itself. For example, allowed keys {ALL_KEY, 5, 7} give [5, 7], in the key set's
        // iteration order.
        if (userIdsToAdd.contains(Argument.ALL_KEY)) {
            allowedUsers = userArgument.getAllowedValues().keySet().iterator();
            userIdsToAdd.removeAllElements();
            while (allowedUsers.hasNext()) {
                Long key = (Long) allowedUsers.next();
                if (!key.equals(Argument.ALL_KEY)) {
                    userIdsToAdd.addElement(key);
                }
            }
            userIdsToAdd.trimToSize();
        }

        // Getting License

        tracer.trace("Getting EntitlementLicense object from License Report");
        // The license is taken from the report rather than reloaded, so the changes below apply to
        // the object the report holds.
        license = (EntitlementLicense) report.getModelObject(licenseOid);
        

        // Adding Users

        tracer.trace("Adding new Users");
        license.addAllowedUsers(userIdsToAdd);
        license.setArguments();
        
       
        // Putting the just modified license into the License report renewing its contents

        tracer.trace("Putting the EntitlementLicense object back into the License Report");
        // Putting the license back under its own oid and storing the report again lets later
        // actions see the added users.
        report.putIntoCurrentPage(license.getOid(), license);

        // Putting the Report
        // back into the session to live for other parts in
        // following actions

        tracer.trace("Putting the License Report back into the User session");
        Report.setReport("License", report, userSession);

        // Building the model object

        tracer.trace("Adding accessory information to model object");
        // The properties come first and the license second, the same layout LicenseFirstAction
        // builds for the "Report" view.
        properties.setProperty("ReportType", "License");
        properties.setProperty("ObjectType", "License");
        properties.setProperty("Customer", customer);
        modelObjects.addElement(properties);
        modelObjects.addElement(license);
        modelObjects.trimToSize();

        modelObject = modelObjects;
        viewableRootName = "Report";
        tracer.trace("Service done");
    }
}
