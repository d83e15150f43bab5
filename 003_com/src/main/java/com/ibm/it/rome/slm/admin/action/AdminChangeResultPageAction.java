package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;

/**
 * Moves the stored result document of a usage report to the page asked for (from 1). A page
 * that is not a number or not in the document leaves the document as it is.
 */
public final class AdminChangeResultPageAction extends AdminAction
{
	public static final String PAGE = "pg";

	public AdminChangeResultPageAction()
	{
		super("AdmChPg", new String[] {PAGE});
	}

	protected Object handleService() throws CmnException
	{
		String[] val = getArgumentValues(getIndexOfArgumentName(PAGE));
		int page = -1;
		try
		{
			page = Integer.parseInt(val[0].trim());
		}
		catch (RuntimeException e)
		{
			tracer.debug("Invalid page. Page is not a number.");
		}
		ResultDocument document = (ResultDocument) UserSessionMemento.getMemento(userSession).getState();
		// Page numbers start at 1: page 21 of containers of 20 pages is the first of the second.
		int containerIndex = (page - 1) / document.getMaxNumOfPagesPerContainer();
		int pageIndex = (page - 1) % document.getMaxNumOfPagesPerContainer();
		if (page <= 0 || containerIndex >= document.size() || pageIndex >= document.getPageContainerAt(containerIndex).size())
		{
			tracer.trace("No page [{0}]. Returning previous page.", Integer.toString(page));
			return document;
		}
		ResultPageContainer container = document.getPageContainerAt(containerIndex);
		document.setCurrentPageContainer(container);
		container.setCurrentPage(container.getPageAt(pageIndex));
		return document;
	}
}
