/*
 * Searches the session's "TopologyAgent" report for the agent oids in the request and returns the
 * current page of results with paging details. The Agent values become Long chosen values on the
 * report's Agent argument. That argument is stored back, the page size is fixed at PAGE_SIZE and
 * the search runs. A localized table title is saved in the session memento and read back from it
 * into the page info. The page's entries come first in the view and the page info is the last
 * element.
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

public class TopologyAgentsThirdAction extends Action implements StorableAction {

  public TopologyAgentsThirdAction() {
    super("TopologyAgentsThird",new String[] { "Agent" });
  }

  public void service() throws CmnException {
    tracer.trace("Entering service");

    Vector viewableObject = new Vector();
    Properties pageInfo = new Properties();
    // The memento carries single-valued parameters in the session, such as the table title set
    // below.
    UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
    Long[] agents = null;
    Locale locale = userSession.getLocale();
    Report report = Report.getReport("TopologyAgent", userSession);

    tracer.trace("Getting arguments of the request");

    String[] values = getArgumentValues(getIndexOfArgumentName("Agent"));
    agents = new Long[values.length];
    for (int i = 0; i < values.length; i++) {
      // A non-numeric Agent value makes Long.valueOf throw NumberFormatException.
      agents[i] = Long.valueOf(values[i]);
    }

    tracer.trace("Setting Agent argument");

    Argument agentArgument = report.getArgument("Agent");

    agentArgument.setChosenValues(agents);

    // The argument is set back under its own name before the search, so doSearch uses the new
    // agents.
    report.setArgument(agentArgument.getName(), agentArgument);
    report.dumpArguments();
    // The page size is set before doSearch, so the search is paged with one entry per page.
    report.setPageSize(PAGE_SIZE);

    tracer.trace("Doing search");

    report.doSearch();

    tracer.trace("Search done");

    SlmFormatter formatter = new SlmFormatter(locale);
    // The title is stored in the memento and the page info then takes it from there, so both hold
    // the same text.
    userSessionMemento.putSingleValuedParameter("TableTitle", formatter.format("topologyAgentsTableTitle", null));

    tracer.trace("Getting page from Topology Agent Report");

    int pageNumber = report.getCurrentPageNumber();
    // Entries are added in the map's key iteration order.
    Map map = report.getPage(pageNumber);

    tracer.trace("Page got");
    tracer.trace("Adding requested page to model object");

    Object key = null;
    for (Iterator i = map.keySet().iterator(); i.hasNext(); ) {
      key = i.next();
      viewableObject.addElement(map.get(key));
    }
    viewableObject.trimToSize();

    tracer.trace("Requested page added to model object");

    pageInfo.setProperty("TableTitle", userSessionMemento.getParameter("TableTitle"));
    pageInfo.setProperty("ReportType", "TopologyAgent");
    pageInfo.setProperty("ObjectType", "Agent");

    NumberFormat numberFormat = NumberFormat.getInstance(locale);
    pageInfo.setProperty("NumberOfPages", String.valueOf(report.getPagesNumber()));
    pageInfo.setProperty("PageNumber", String.valueOf(pageNumber));
    pageInfo.setProperty("BlockSize", String.valueOf(report.getBlockSize()));
    // Block bounds and neighbours are computed for the current page number, which is the same
    // value as PageNumber.
    pageInfo.setProperty("BlockLowerBound", String.valueOf(report.getCurrentBlockLowerBound(pageNumber)));
    pageInfo.setProperty("BlockUpperBound", String.valueOf(report.getCurrentBlockUpperBound(pageNumber)));
    pageInfo.setProperty("HasPreviousBlock", String.valueOf(report.hasPreviousBlock(pageNumber)));
    pageInfo.setProperty("HasNextBlock", String.valueOf(report.hasNextBlock(pageNumber)));
    pageInfo.setProperty("TotalNumberOfEntries", String.valueOf(report.getTotalNumberOfEntries()));
    pageInfo.setProperty("CurrentPageNumberOfEntries", String.valueOf(report.getCurrentPageNumberOfEntries()));
    // Both numbers are formatted for the user's locale; page 3 of 1200 could read "3" and "1,200"
    // in an English locale.
    pageInfo.setProperty("TableFooterPageInfo", formatter.format("tableFooterPageInfo", new Object[] {numberFormat.format(report.getCurrentPageNumber()), numberFormat.format(report.getPagesNumber())}));

    viewableObject.addElement(pageInfo);
    this.modelObject = viewableObject;
    viewableRootName = "Report";

    tracer.trace("Service done");
  }

  /**
   * One entry per page, so each page shows a single agent.
   */
  private static final int PAGE_SIZE = 1;
}
