package com.ibm.it.rome.slm.runtime.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A range of consecutive pages of a result document (the pages a page list offers at once), one
 * of them the current page.
 */
public class ResultPageContainer
{
	private final List pages = new ArrayList();
	private ResultPage currentPage = null;

	public void addPage(ResultPage page)
	{
		pages.add(page);
		if (currentPage == null)
			currentPage = page;
	}

	public int size()
	{
		return pages.size();
	}

	public boolean isEmpty()
	{
		return pages.isEmpty();
	}

	public ResultPage getPageAt(int index)
	{
		return (ResultPage) pages.get(index);
	}

	public ResultPage getFirstPage()
	{
		return isEmpty() ? null : getPageAt(0);
	}

	public ResultPage getLastPage()
	{
		return isEmpty() ? null : getPageAt(pages.size() - 1);
	}

	public ResultPage getCurrentPage()
	{
		return currentPage;
	}

	public void setCurrentPage(ResultPage page)
	{
		currentPage = page;
	}
}
