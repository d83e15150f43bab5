/*
 * Builds the server list for a selection: select asks ServerHome for the oids of the session's
 * customer, loads each Server in the order they come, and turns it into a Selection of its oid and
 * name.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Lists the runtime servers of the customer of the session. Results map each server oid to its
 * name.
 */
public class ServerSearchOperation extends AdminSelectionSearchOperation {

    public ServerSearchOperation() {
        super(null, "server");
    }

    protected List select(SelectionBuilder selBuilder) throws SlmException {
        List list = new ArrayList();
        // Unlike NodeSearchOperation, this loop stops at no maxResultLength, so every server of
        // the customer is loaded, with one load per oid.
        for (Enumeration oids = new ServerHome().findByCustomer(getCustomerOid()); oids.hasMoreElements();) {
            Server server = new Server();
            server.load(((Long) oids.nextElement()).longValue());
            Selection selection = new Selection(server.getOid());
            selection.setText(server.getName());
            list.add(selection);
        }
        return list;
    }
}
