package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.blreport.Report;
import com.ibm.it.rome.slm.admin.blreport.ReportBuilder;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeServletUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

/**
 * Third step of the usage trend analysis: the usage of the chosen products on the chosen agents
 * (and the filters of the second step) from one date to another, as a paged result document that
 * the memento keeps; each product has the line of its use over that time, which its chart shows.
 */
public final class AdminSWUsageTA3Action extends AdminAction implements StorableAction, SlmRuntimeKeywords
{
	public static final String ADMIN_SW_USAGE_TREND_ANALYSIS_THIRD_ACTION = "SWU_TA_3";
	public static final String FROM = "From";
	public static final String TO = "To";

	public AdminSWUsageTA3Action()
	{
		super(ADMIN_SW_USAGE_TREND_ANALYSIS_THIRD_ACTION, new String[] {AdminSWUsage3Action.PRODUCT, AdminSWUsage3Action.AGENT,
			"FromMonth", "FromDay", "FromYear", "FromHour", "FromMinute", "FromAM_PM", "ToMonth", "ToDay", "ToYear", "ToHour",
			"ToMinute", "ToAM_PM", AdminSWUsage3Action.TIMEZONE});
	}

	protected Object handleService() throws CmnException
	{
		long[] productIds = SlmRuntimeServletUtility.parseToLongArray(
			getArgumentValues(getIndexOfArgumentName(AdminSWUsage3Action.PRODUCT)), ALL_ID.longValue());
		long[] agentIds = SlmRuntimeServletUtility.parseToLongArray(
			getArgumentValues(getIndexOfArgumentName(AdminSWUsage3Action.AGENT)), ALL_ID.longValue());
		Date from = AdminSWUsage3Action.parseDate(this, FROM, userSession.getLocale());
		Date to = AdminSWUsage3Action.parseDate(this, TO, userSession.getLocale());
		if (!from.before(to))
			throw new SlmException(9902, null, new Object[] {TO + AdminSWUsage3Action.DATE});

		UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		memento.putObjectParameter(AdminSWUsage3Action.PRODUCT, productIds);
		memento.putObjectParameter(AdminSWUsage3Action.AGENT, agentIds);
		memento.putObjectParameter(FROM, from);
		memento.putObjectParameter(TO, to);
		memento.putSingleValuedParameter(AdminSWUsage3Action.TIMEZONE,
			getArgumentValues(getIndexOfArgumentName(AdminSWUsage3Action.TIMEZONE))[0]);

		ResultDocument document = AdminSWUsage3Action.createDocument(createReport(userSession));
		memento.setState(document);
		return document;
	}

	/**
	 * The usage report of the filters kept in the memento by the second and third steps; 9960 when
	 * no product was used.
	 */
	static Report createReport(UserSession session) throws CmnException
	{
		UserSessionMemento memento = UserSessionMemento.getMemento(session);
		Report report = new ReportBuilder().reportUsageByComponent(AdminSWUsage1Action.getCustomerId(session),
			(long[]) memento.getObjectParameter(AdminSWUsage3Action.PRODUCT),
			(long[]) memento.getObjectParameter(AdminSWUsageTA2Action.VENDOR),
			(String[]) memento.getObjectParameter(AdminSWUsageTA2Action.PLATFORM),
			(String) memento.getObjectParameter(AdminSWUsageTA2Action.PRODUCT_NAME),
			(long[]) memento.getObjectParameter(AdminSWUsage3Action.AGENT),
			(long[]) memento.getObjectParameter(AdminSWUsageTA2Action.DIVISION),
			(String) memento.getObjectParameter(AdminSWUsageTA2Action.AGENT_NAME), (Date) memento.getObjectParameter(FROM),
			(Date) memento.getObjectParameter(TO), false);
		AdminSWUsage3Action.checkNotEmpty(report, session);
		return report;
	}
}
