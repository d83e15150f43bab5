package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Properties;

/**
 * Creates a division of the customer of the session, unless the customer has a division of that
 * name already (FailureCause AlreadyExists).
 */
public class TopologyDivisionCreateSecondAction extends Action {

	public TopologyDivisionCreateSecondAction() {
		super("TopologyDivisionCreateSecond", new String[] {"Name", "Description"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		String name = value(this, "Name", true);
		String description = value(this, "Description", false);
		long customerOid = customerOid(userSession);

		Properties pageInfo = createInfo("TopologyDivision", "Division", name);
		if (new DivisionHome().checkExistence(name, customerOid)) {
			pageInfo.setProperty("Result", "NotOk");
			pageInfo.setProperty("FailureCause", "AlreadyExists");
		}
		else {
			Division division = new Division(name, description, customerOid);
			division.save();
			pageInfo.setProperty("ObjectOid", String.valueOf(division.getOid()));
		}
		this.modelObject = pageInfo;
		viewableRootName = "PageInformation";
		tracer.trace("Service done");
	}

	/**
	 * The first value of an argument of an action, trimmed; "" when it is absent.
	 *
	 * @throws SlmException 9902 when a required value is empty
	 */
	static String value(Action action, String name, boolean required) throws SlmException {
		String[] values = action.getArgumentValues(action.getIndexOfArgumentName(name));
		String value = (values == null || values.length == 0) ? "" : values[0].trim();
		if (required && value.length() == 0)
			throw new SlmException(9902, null, new Object[] {name});
		return value;
	}

	/** The customer of the session. */
	static long customerOid(UserSession session) {
		return Long.parseLong(((OperationContext) session.getAttribute("operationContext")).getValue());
	}

	/** The page information of a creation: Result Ok unless the caller changes it. */
	static Properties createInfo(String reportType, String objectType, String name) {
		Properties pageInfo = new Properties();
		pageInfo.setProperty("ReportType", reportType);
		pageInfo.setProperty("Object", objectType);
		pageInfo.setProperty("Name", name);
		pageInfo.setProperty("Operation", "Create");
		pageInfo.setProperty("Result", "Ok");
		return pageInfo;
	}
}
