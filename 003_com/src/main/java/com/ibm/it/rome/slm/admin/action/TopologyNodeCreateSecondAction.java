/*
 * Reads the posted node fields through the helpers of TopologyDivisionCreateSecondAction and
 * checks the tag against the nodes of the session's customer. It then either reports AlreadyExists
 * or saves a new Node and records its oid. The result is a page information Properties: createInfo
 * sets Result to Ok, and it is switched to NotOk only when the tag is a duplicate.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.NodeHome;

import java.util.Properties;

/**
 * Creates a node of the customer of the session, unless the customer has a node with that tag
 * already (FailureCause AlreadyExists).
 */
public class TopologyNodeCreateSecondAction extends Action {

	public TopologyNodeCreateSecondAction() {
		super("TopologyNodeCreateSecond", new String[] {"Tag", "SerialNumber", "Platform", "Location", "Description"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		// The tag is read first, so an empty tag raises 9902 before any database check.
		String tag = TopologyDivisionCreateSecondAction.value(this, "Tag", true);
		long customerOid = TopologyDivisionCreateSecondAction.customerOid(userSession);

		Properties pageInfo = TopologyDivisionCreateSecondAction.createInfo("TopologyNode", "Node", tag);
		if (new NodeHome().checkExistence(tag, customerOid)) {
			pageInfo.setProperty("Result", "NotOk");
			pageInfo.setProperty("FailureCause", "AlreadyExists");
		}
		else {
			// The other fields are read only on this branch, so an empty Platform raises 9902 only
			// after the duplicate check has passed.
			Node node = new Node(tag, TopologyDivisionCreateSecondAction.value(this, "SerialNumber", false),
				TopologyDivisionCreateSecondAction.value(this, "Platform", true),
				TopologyDivisionCreateSecondAction.value(this, "Location", false),
				TopologyDivisionCreateSecondAction.value(this, "Description", false), customerOid);
			node.save();
			pageInfo.setProperty("ObjectOid", String.valueOf(node.getOid()));
		}
		this.modelObject = pageInfo;
		viewableRootName = "PageInformation";
		tracer.trace("Service done");
	}
}
