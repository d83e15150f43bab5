package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.slm.admin.model.Administrator;
import com.ibm.it.rome.slm.runtime.model.RtAdministrator;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.Properties;

/**
 * Shows the password form of the logged-on user: the user's model is kept on the current page of
 * the report "ChangePassword", where SubmitChangePasswordAction finds it by the page information
 * (ReportType, ObjectOid, ObjectType, Name).
 */
public class ShowChangePasswordAction extends Action implements AllowedAction
{
	public static final String REPORT_TYPE = "ChangePassword";

	public ShowChangePasswordAction()
	{
		super("ShowChangePassword", null);
	}

	public void service() throws CmnException
	{
		tracer.trace("Entering service");
		UpdatableModelObject user = loadUser();
		Report report = new Report();
		report.setName(REPORT_TYPE);
		report.putIntoCurrentPage(user.getOid(), user);
		Report.setReport(REPORT_TYPE, report, userSession);

		String type = user.getClass().getName();
		Properties pageInfo = new Properties();
		pageInfo.setProperty("ReportType", REPORT_TYPE);
		pageInfo.setProperty("ObjectOid", user.getOid().toString());
		pageInfo.setProperty("ObjectType", type.substring(type.lastIndexOf('.') + 1));
		pageInfo.setProperty("Name", user.getName());
		modelObject = pageInfo;
		viewableRootName = "PageInformation";
		tracer.trace("Service done");
	}

	/** The model of the logged-on user that holds its password. */
	private UpdatableModelObject loadUser() throws CmnException
	{
		if (SlmSystem.getInstance().isRuntime())
		{
			RtAdministrator rtAdministrator = new RtAdministrator();
			rtAdministrator.load(userSession.getUserId());
			return rtAdministrator;
		}
		Administrator administrator = new Administrator();
		administrator.load(userSession.getUserId());
		return administrator;
	}
}
