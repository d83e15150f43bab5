/*
 * Builds the administrator list by hand rather than through the SelectionBuilder query helper: it
 * walks every oid that AdministratorHome.findAll yields, loads that administrator's row and turns
 * it into a Selection. The base doSearch then puts the list into the result, so the list order is
 * the order of the enumeration.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Lists the administrators, each administrator oid mapped to its logon name.
 */
public class AdministratorSearchOperation extends AdminSelectionSearchOperation {

    public AdministratorSearchOperation() {
        // No argument names; "administrator" is the display name key shown in error 9960 when no
        // administrator exists.
        super(null, "administrator");
    }

    protected List select(SelectionBuilder selBuilder) throws SlmException {
        List list = new ArrayList();
        for (Enumeration e = new AdministratorHome().findAll(); e.hasMoreElements();) {
            Administrator administrator = new Administrator();
            // One row load per oid, so the database is read once for each administrator listed.
            administrator.load(((Long) e.nextElement()).longValue());
            Selection selection = new Selection(administrator.getOid());
            selection.setText(administrator.getLogonName());
            list.add(selection);
        }
        return list;
    }
}
