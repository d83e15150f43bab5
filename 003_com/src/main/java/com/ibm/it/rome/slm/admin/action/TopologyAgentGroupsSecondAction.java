package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.language.SlmFormatter;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Runs the search of a report of agent groups (divisions, servers) for the chosen groups and shows
 * its first page. A page holds one entry: a group, then pages of at most 25 of its agents; the
 * footer counts the agent pages (offset 1), as the third actions and the page changes do.
 */
public abstract class TopologyAgentGroupsSecondAction extends Action implements StorableAction {

	private final String argumentName;
	private final String reportType;
	private final String objectType;
	private final String tableTitleKey;

	/**
	 * @param argumentName the argument of the chosen groups
	 * @param reportType the session report, e.g. "TopologyDivision"
	 * @param objectType the type of its entries, e.g. "Division"
	 * @param tableTitleKey the pattern of the table title, with the first group's name
	 */
	protected TopologyAgentGroupsSecondAction(String name, String argumentName, String reportType, String objectType,
			String tableTitleKey) {
		super(name, new String[] {argumentName});
		this.argumentName = argumentName;
		this.reportType = reportType;
		this.objectType = objectType;
		this.tableTitleKey = tableTitleKey;
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Vector viewableObject = new Vector();
		Properties pageInfo = new Properties();
		UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
		Locale locale = userSession.getLocale();
		Report report = Report.getReport(reportType, userSession);

		Argument groupArgument = report.getArgument(argumentName);
		groupArgument.setChosenValues(TopologyAgentsSecondAction.toOids(getArgumentValues(getIndexOfArgumentName(argumentName))));
		report.setArgument(groupArgument.getName(), groupArgument);
		report.setPageSize(1);
		report.doSearch();
		report.resetCurrentPageNumber();

		int pageNumber = report.getCurrentPageNumber();
		Map map = report.getPage(pageNumber);
		for (Iterator i = map.keySet().iterator(); i.hasNext(); )
			viewableObject.addElement(map.get(i.next()));
		viewableObject.trimToSize();

		SlmFormatter formatter = new SlmFormatter(locale);
		userSessionMemento.putSingleValuedParameter("TableTitle", formatter.format(tableTitleKey, new Object[] {((UpdatableModelObject)viewableObject.elementAt(0)).getName()}));

		pageInfo.setProperty("TableTitle", userSessionMemento.getParameter("TableTitle"));
		pageInfo.setProperty("ReportType", reportType);
		pageInfo.setProperty("ObjectType", objectType);
		NumberFormat numberFormat = NumberFormat.getInstance(locale);
		pageInfo.setProperty("NumberOfPages", String.valueOf(report.getPagesNumber()));
		pageInfo.setProperty("PageNumber", String.valueOf(pageNumber));
		pageInfo.setProperty("BlockSize", String.valueOf(report.getBlockSize()));
		pageInfo.setProperty("BlockLowerBound", String.valueOf(report.getCurrentBlockLowerBound(pageNumber)));
		pageInfo.setProperty("BlockUpperBound", String.valueOf(report.getCurrentBlockUpperBound(pageNumber)));
		pageInfo.setProperty("HasPreviousBlock", String.valueOf(report.hasPreviousBlock(pageNumber)));
		pageInfo.setProperty("HasNextBlock", String.valueOf(report.hasNextBlock(pageNumber)));
		pageInfo.setProperty("TableFooterPageInfo", formatter.format("tableFooterPageInfo", new Object[] {numberFormat.format(report.getCurrentPageNumber() - 1), numberFormat.format(report.getPagesNumber() - 1)}));

		viewableObject.addElement(pageInfo);
		this.modelObject = viewableObject;
		viewableRootName = "Report";
		tracer.trace("Service done");
	}
}
