package com.ibm.it.rome.slm.runtime.model;

/**
 * A page of a result document: its number in the whole document (from 1) and its entries.
 */
public class ResultPage
{
	private final int pageNumber;
	private final ResultPageEntry rootEntry;

	public ResultPage(int pageNumber, ResultPageEntry rootEntry)
	{
		this.pageNumber = pageNumber;
		this.rootEntry = rootEntry;
	}

	public int getPageNumber()
	{
		return pageNumber;
	}

	public ResultPageEntry getRootEntry()
	{
		return rootEntry;
	}

	public int getNumberOfEntries()
	{
		return rootEntry.size();
	}

	public boolean isEmpty()
	{
		return rootEntry.size() == 0;
	}
}
