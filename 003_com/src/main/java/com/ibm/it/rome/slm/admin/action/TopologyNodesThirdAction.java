/*
 * Shows one node of the "TopologyNode" report that TopologyNodesFirstAction stored. It records the
 * posted node oids as the chosen values of the report's Node argument and runs the search with a
 * page size of 1. It returns the entries of the current page, followed by a Properties of paging
 * data. The table title is formatted for the locale and kept in the session memento, then copied
 * from there into the page data. The model is a Vector shown under the Report root.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.language.SlmFormatter;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Runs a search on the TopologyNode report for the chosen node, as TopologyAgentsThirdAction
 * does for agents, and returns the node's page with the paging data the view needs.
 */
public class TopologyNodesThirdAction extends Action implements StorableAction {

	public TopologyNodesThirdAction() {
		super("TopologyNodesThird", new String[] {"Node"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Vector viewableObject = new Vector();
		Properties pageInfo = new Properties();
		UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
		Locale locale = userSession.getLocale();
		Report report = Report.getReport("TopologyNode", userSession);

		// An earlier step must have stored a Node argument in this report; this step only replaces
		// its chosen values with the posted oids.
		Argument nodeArgument = report.getArgument("Node");
		nodeArgument.setChosenValues(TopologyAgentsSecondAction.toOids(getArgumentValues(getIndexOfArgumentName("Node"))));
		report.setArgument(nodeArgument.getName(), nodeArgument);
		// The page size is set before doSearch, and the page number is reset after it, so the page
		// shown is the reset one rather than one left over from an earlier search.
		report.setPageSize(PAGE_SIZE);
		report.doSearch();
		report.resetCurrentPageNumber();

		SlmFormatter formatter = new SlmFormatter(locale);
		userSessionMemento.putSingleValuedParameter("TableTitle", formatter.format("topologyNodesTableTitle", null));

		int pageNumber = report.getCurrentPageNumber();
		// The page comes back as a map, and its values are added in the iteration order of its key
		// set.
		Map map = report.getPage(pageNumber);
		for (Iterator i = map.keySet().iterator(); i.hasNext(); )
			viewableObject.addElement(map.get(i.next()));
		viewableObject.trimToSize();

		pageInfo.setProperty("TableTitle", userSessionMemento.getParameter("TableTitle"));
		pageInfo.setProperty("ReportType", "TopologyNode");
		pageInfo.setProperty("ObjectType", "Node");
		// The locale's NumberFormat is used only for the two footer numbers; for example 1200
		// shows as "1,200" in an English locale. The other properties use plain String.valueOf.
		NumberFormat numberFormat = NumberFormat.getInstance(locale);
		pageInfo.setProperty("NumberOfPages", String.valueOf(report.getPagesNumber()));
		pageInfo.setProperty("PageNumber", String.valueOf(pageNumber));
		pageInfo.setProperty("BlockSize", String.valueOf(report.getBlockSize()));
		// Both block bounds are computed for the current page number read above.
		pageInfo.setProperty("BlockLowerBound", String.valueOf(report.getCurrentBlockLowerBound(pageNumber)));
		pageInfo.setProperty("BlockUpperBound", String.valueOf(report.getCurrentBlockUpperBound(pageNumber)));
		pageInfo.setProperty("HasPreviousBlock", String.valueOf(report.hasPreviousBlock(pageNumber)));
		pageInfo.setProperty("HasNextBlock", String.valueOf(report.hasNextBlock(pageNumber)));
		pageInfo.setProperty("TotalNumberOfEntries", String.valueOf(report.getTotalNumberOfEntries()));
		pageInfo.setProperty("CurrentPageNumberOfEntries", String.valueOf(report.getCurrentPageNumberOfEntries()));
		pageInfo.setProperty("TableFooterPageInfo", formatter.format("tableFooterPageInfo", new Object[] {numberFormat.format(report.getCurrentPageNumber()), numberFormat.format(report.getPagesNumber())}));

		// The paging data is appended after the entries, so it becomes the last element of the
		// vector.
		viewableObject.addElement(pageInfo);
		this.modelObject = viewableObject;
		viewableRootName = "Report";
		tracer.trace("Service done");
	}

	/**
	 * Each page holds a single node.
	 */
	private static final int PAGE_SIZE = 1;
}
