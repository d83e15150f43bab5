package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.NodeHome;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.blreport.SelectionBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Lists the nodes of the customer of the session that meet the chosen "AgentsCriterion" (NodeHome's
 * codes: all, with agents, without agents). Results map each node oid to its tag.
 */
public class NodeSearchOperation extends AdminSelectionSearchOperation {

    public NodeSearchOperation() {
        super(null, "node");
    }

    protected List select(SelectionBuilder selBuilder) throws SlmException {
        short criterion = ((Short) ((Argument) arguments.get("AgentsCriterion")).getChosenValues()[0]).shortValue();
        List list = new ArrayList();
        Enumeration oids = new NodeHome().findByCustomer(getCustomerOid(), criterion);
        while (oids.hasMoreElements() && (maxResultLength <= 0 || list.size() < maxResultLength)) {
            Node node = new Node();
            node.load(((Long) oids.nextElement()).longValue());
            Selection selection = new Selection(node.getOid());
            selection.setText(node.getTag());
            list.add(selection);
        }
        return list;
    }
}
