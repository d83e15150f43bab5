/*
 * Shows page 2 of the session's "TopologyServer" report without running a new search, and adds
 * paging details for the view. The page's values go into the view in map order. The first of them,
 * cast to TopologyServer, supplies the name in the table title. That title is saved in the session
 * memento and read back into the page info. The footer numbers are shifted down by one so the
 * first listed page counts as page 1, while the other paging properties use the unshifted number.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.TopologyServer;
import com.ibm.it.rome.slm.language.SlmFormatter;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class TopologyServersThirdAction extends Action implements StorableAction {

  public TopologyServersThirdAction() {
    // A null argument list: service reads no request arguments.
    super("TopologyServersThird", null);
  }

  public void service() throws CmnException {
    tracer.trace("Entering service");

    Report report = null;
    Vector viewableObject = new Vector();
    Properties pageInfo = new Properties();
    UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);
    Locale locale = userSession.getLocale();

    report = Report.getReport("TopologyServer", userSession);

    tracer.trace("Getting page from Topology Division Report");

    // The first page of agents follows the page of the server itself.
    report.setCurrentPageNumber(2);
    // The page number is read back from the report after being set.
    int pageNumber = report.getCurrentPageNumber();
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

    SlmFormatter formatter = new SlmFormatter(locale);
    // elementAt(0) needs a non-empty page whose first value is a TopologyServer; an empty page
    // throws ArrayIndexOutOfBoundsException.
    userSessionMemento.putSingleValuedParameter("TableTitle", formatter.format("topologyServersTableTitle", new Object[] {((TopologyServer)viewableObject.elementAt(0)).getName()}));

    pageInfo.setProperty("TableTitle", userSessionMemento.getParameter("TableTitle"));
    pageInfo.setProperty("ReportType", "TopologyServer");
    pageInfo.setProperty("ObjectType", "Server");

    NumberFormat numberFormat = NumberFormat.getInstance(locale);
    pageInfo.setProperty("NumberOfPages", String.valueOf(report.getPagesNumber()));
    pageInfo.setProperty("PageNumber", String.valueOf(pageNumber));
    pageInfo.setProperty("BlockSize", String.valueOf(report.getBlockSize()));
    // Block bounds and flags use the unshifted page number 2, unlike the footer.
    pageInfo.setProperty("BlockLowerBound", String.valueOf(report.getCurrentBlockLowerBound(pageNumber)));
    pageInfo.setProperty("BlockUpperBound", String.valueOf(report.getCurrentBlockUpperBound(pageNumber)));
    pageInfo.setProperty("HasPreviousBlock", String.valueOf(report.hasPreviousBlock(pageNumber)));
    pageInfo.setProperty("HasNextBlock", String.valueOf(report.hasNextBlock(pageNumber)));
    // With the current page 2 and 3 pages in all, the footer shows page 1 of 2.
    pageInfo.setProperty("TableFooterPageInfo", formatter.format("tableFooterPageInfo", new Object[] {numberFormat.format(report.getCurrentPageNumber() - 1), numberFormat.format(report.getPagesNumber() - 1)}));

    // The page info is the last element, after all page entries.
    viewableObject.addElement(pageInfo);
    this.modelObject = viewableObject;
    viewableRootName = "Report";

    tracer.trace("Service done");
  }
}
