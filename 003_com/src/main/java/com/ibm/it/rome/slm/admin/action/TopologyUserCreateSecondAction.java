package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.admin.bl.UserHome;

import java.util.Properties;

/**
 * Creates a user of the customer of the session, unless a user of the customer has that logon
 * name already (FailureCause AlreadyExists); a user created without a logon name has none.
 */
public class TopologyUserCreateSecondAction extends Action {

	public TopologyUserCreateSecondAction() {
		super("TopologyUserCreateSecond", new String[] {"LogonName", "EmployeeNumber", "LastName"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		String logonName = TopologyDivisionCreateSecondAction.value(this, "LogonName", false);
		String lastName = TopologyDivisionCreateSecondAction.value(this, "LastName", true);
		long customerOid = TopologyDivisionCreateSecondAction.customerOid(userSession);
		UserHome home = new UserHome();

		Properties pageInfo = TopologyDivisionCreateSecondAction.createInfo("TopologyUser", "User",
			(logonName.length() == 0) ? lastName : logonName);
		if (logonName.length() > 0 && home.checkExistence(logonName, customerOid)) {
			pageInfo.setProperty("Result", "NotOk");
			pageInfo.setProperty("FailureCause", "AlreadyExists");
		}
		else {
			User user = home.create((logonName.length() == 0) ? null : logonName,
				TopologyDivisionCreateSecondAction.value(this, "EmployeeNumber", false), lastName, customerOid);
			pageInfo.setProperty("ObjectOid", String.valueOf(user.getOid()));
		}
		this.modelObject = pageInfo;
		viewableRootName = "PageInformation";
		tracer.trace("Service done");
	}
}
