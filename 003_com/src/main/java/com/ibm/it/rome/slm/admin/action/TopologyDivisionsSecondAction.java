package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.TopologyDivision;
import com.ibm.it.rome.slm.language.SlmFormatter;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Runs the search of the "TopologyDivision" report for the chosen divisions and shows its first
 * page. A page holds one entry: a division, then pages of at most 25 of its agents; the footer
 * counts the agent pages (offset 1), as TopologyDivisionsThirdAction and the page changes do.
 */
public class TopologyDivisionsSecondAction extends Action implements StorableAction {

	public TopologyDivisionsSecondAction() {
		super("TopologyDivisionsSecond", new String[] {"Division"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Vector viewableObject = new Vector();
		Properties pageInfo = new Properties();
		UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
		Locale locale = userSession.getLocale();
		Report report = Report.getReport("TopologyDivision", userSession);

		Argument divisionArgument = report.getArgument("Division");
		divisionArgument.setChosenValues(TopologyAgentsSecondAction.toOids(getArgumentValues(getIndexOfArgumentName("Division"))));
		report.setArgument(divisionArgument.getName(), divisionArgument);
		report.setPageSize(1);
		report.doSearch();
		report.resetCurrentPageNumber();

		int pageNumber = report.getCurrentPageNumber();
		Map map = report.getPage(pageNumber);
		for (Iterator i = map.keySet().iterator(); i.hasNext(); )
			viewableObject.addElement(map.get(i.next()));
		viewableObject.trimToSize();

		SlmFormatter formatter = new SlmFormatter(locale);
		userSessionMemento.putSingleValuedParameter("TableTitle", formatter.format("topologyDivisionsTableTitle", new Object[] {((TopologyDivision)viewableObject.elementAt(0)).getName()}));

		pageInfo.setProperty("TableTitle", userSessionMemento.getParameter("TableTitle"));
		pageInfo.setProperty("ReportType", "TopologyDivision");
		pageInfo.setProperty("ObjectType", "Division");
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
