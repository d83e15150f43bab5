package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.view.ResultDocumentView;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged result: its pages are grouped in containers of at most a fixed number of pages, one
 * container being the current one. The document of the page the user sees is the state of the
 * session memento.
 */
public class ResultDocument extends AbstractDocument
{
	private final int maxNumOfPagesPerContainer;
	private final int numberOfEntries;
	private final List containers = new ArrayList();
	private ResultPageContainer currentPageContainer = null;
	private int numberOfResultPages = 0;

	public ResultDocument(int maxNumOfPagesPerContainer, int numberOfEntries)
	{
		this.maxNumOfPagesPerContainer = maxNumOfPagesPerContainer;
		this.numberOfEntries = numberOfEntries;
	}

	/** The document kept as the state of the session's memento. */
	public static ResultDocument getResultDocument(UserSession session)
	{
		return (ResultDocument) UserSessionMemento.getMemento(session).getState();
	}

	public Class getViewClass()
	{
		return ResultDocumentView.class;
	}

	public void addPageContainer(ResultPageContainer container)
	{
		containers.add(container);
		numberOfResultPages += container.size();
		if (currentPageContainer == null)
			currentPageContainer = container;
	}

	public int size()
	{
		return containers.size();
	}

	public boolean isEmpty()
	{
		return containers.isEmpty();
	}

	public ResultPageContainer getPageContainerAt(int index)
	{
		return (ResultPageContainer) containers.get(index);
	}

	public ResultPageContainer getCurrentPageContainer()
	{
		return currentPageContainer;
	}

	public void setCurrentPageContainer(ResultPageContainer container)
	{
		currentPageContainer = container;
	}

	public int getMaxNumOfPagesPerContainer()
	{
		return maxNumOfPagesPerContainer;
	}

	public int getNumberOfResultPages()
	{
		return numberOfResultPages;
	}

	public int getNumberOfEntries()
	{
		return numberOfEntries;
	}

	/** Whether a container follows the given one. */
	public boolean hasNext(ResultPageContainer container)
	{
		int index = containers.indexOf(container);
		return index >= 0 && index < containers.size() - 1;
	}

	/** Whether a container comes before the given one. */
	public boolean hasPrev(ResultPageContainer container)
	{
		return containers.indexOf(container) > 0;
	}
}
