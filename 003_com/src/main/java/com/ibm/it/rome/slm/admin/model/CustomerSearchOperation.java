/*
 * Builds the list from the customers of the administrator whose logon name is the session's user
 * id, skipping any customer that the administrator given by "NotManagedBy" also manages, and
 * loading each kept customer only to read its name. For example, if the session's administrator
 * manages 5, 7 and 9 and the other manages 7, the list holds 5 and 9. Order follows the
 * enumeration, not the name.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Lists the customers the logged-on administrator manages, each customer oid mapped to its name.
 * With the parameter "NotManagedBy" (the Long oid of an administrator) the customers that
 * administrator manages are left out.
 */
public class CustomerSearchOperation extends AdminSelectionSearchOperation {

    public CustomerSearchOperation() {
        // "customer" is the display name key shown in error 9960 when the list ends up empty.
        super(null, "customer");
    }

    protected List select(SelectionBuilder selBuilder) throws SlmException {
        CustomerHome home = new CustomerHome();
        List excluded = new ArrayList();
        // The parameter must be a Long, or the cast fails; when it is absent, nothing is excluded.
        Long other = (Long) parameters.get("NotManagedBy");
        if (other != null)
            excluded = Collections.list(home.findByAdministrator(other.longValue()));
        List list = new ArrayList();
        Enumeration e = home.findByAdministrator(new AdministratorHome().findByLogonName(userSession.getUserId()));
        while (e.hasMoreElements()) {
            Long oid = (Long) e.nextElement();
            if (excluded.contains(oid))
                continue;
            Customer customer = new Customer();
            customer.load(oid.longValue());
            Selection selection = new Selection(oid.longValue());
            selection.setText(customer.getName());
            list.add(selection);
        }
        return list;
    }
}
