/*
 * Reads the posted server fields and checks the name against the servers of the session's
 * customer. It then either reports AlreadyExists or saves a new Server and records its oid in the
 * page information. Reading the fields, finding the customer and building the page information all
 * use the static helpers of TopologyDivisionCreateSecondAction.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.model.TopologyServer;

import java.util.Properties;

/**
 * Creates a runtime server of the customer of the session, unless the customer has a server of
 * that name already (FailureCause AlreadyExists).
 */
public class TopologyServerCreateSecondAction extends Action {

	public TopologyServerCreateSecondAction() {
		super("TopologyServerCreateSecond", new String[] {"Name", "Address", "Port", "Description"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		// Every field is read, and the port parsed, before the existence check, so any exception
		// from value or parsePort is thrown before the database is consulted.
		String name = TopologyDivisionCreateSecondAction.value(this, "Name", true);
		String address = TopologyDivisionCreateSecondAction.value(this, "Address", true);
		int port = TopologyServer.parsePort(TopologyDivisionCreateSecondAction.value(this, "Port", true));
		String description = TopologyDivisionCreateSecondAction.value(this, "Description", false);
		long customerOid = TopologyDivisionCreateSecondAction.customerOid(userSession);

		Properties pageInfo = TopologyDivisionCreateSecondAction.createInfo("TopologyServer", "Server", name);
		// The duplicate test compares only the name within this customer; address and port play no
		// part in it.
		if (new ServerHome().checkExistence(name, customerOid)) {
			pageInfo.setProperty("Result", "NotOk");
			pageInfo.setProperty("FailureCause", "AlreadyExists");
		}
		else {
			Server server = new Server(name, address, port, description, customerOid);
			server.save();
			pageInfo.setProperty("ObjectOid", String.valueOf(server.getOid()));
		}
		this.modelObject = pageInfo;
		viewableRootName = "PageInformation";
		tracer.trace("Service done");
	}
}
