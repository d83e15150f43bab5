package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.blreport.Report;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPage;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;

/**
 * Stores the chosen capacity in the session memento (parameter CapacityName, which the pages of
 * the usage reports show), makes the usage snapshot again with the filters kept in the memento,
 * and rebuilds the paged result on the page the user was on, when the new one has it.
 */
public class AdminChangeCapacityAction extends AdminAction
{
	/** Request argument name: one of Report.CAPACITY_NAMES. */
	public static final String CAPACITY = "cap";

	public AdminChangeCapacityAction()
	{
		this("AdmChgCap");
	}

	protected AdminChangeCapacityAction(String name)
	{
		super(name, new String[] {CAPACITY});
	}

	/** The report of the filters in the memento. */
	protected Report createReport() throws CmnException
	{
		return AdminSWUsage3Action.createReport(userSession);
	}

	protected Object handleService() throws CmnException
	{
		String[] values = getArgumentValues(getIndexOfArgumentName(CAPACITY));
		String capacity = (values != null) ? values[0] : null;
		UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		memento.putSingleValuedParameter("CapacityName",
			(capacity != null && capacity.trim().length() != 0) ? capacity.trim() : null);

		Report report = createReport();
		int pageNumber = ((ResultDocument) memento.getState()).getCurrentPageContainer().getCurrentPage().getPageNumber();
		ResultDocument document = AdminSWUsage3Action.createDocument(report);
		// Page numbers start at 1: page 45 of containers of 20 pages is the 5th of the 3rd.
		int containerIndex = (pageNumber - 1) / document.getMaxNumOfPagesPerContainer();
		int pageIndex = (pageNumber - 1) % document.getMaxNumOfPagesPerContainer();
		if (containerIndex < document.size() && pageIndex < document.getPageContainerAt(containerIndex).size())
		{
			ResultPageContainer container = document.getPageContainerAt(containerIndex);
			ResultPage page = container.getPageAt(pageIndex);
			document.setCurrentPageContainer(container);
			container.setCurrentPage(page);
		}
		else
			tracer.trace("Page [{0}] is out of bounds. Returning the first page.", Integer.toString(pageNumber));
		memento.setState(document);
		return document;
	}
}
