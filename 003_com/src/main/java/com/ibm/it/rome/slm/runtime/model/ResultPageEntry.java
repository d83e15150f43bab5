package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.util.export.ExportableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one result page, all of one kind: the name of an entry (the element of a row)
 * and the view that renders the page's entries. Shown alone, they are an export, which goes
 * through the session's export filter.
 */
public class ResultPageEntry implements Model, ExportableObject
{
	private final String entryName;
	private final Class viewClass;
	private final List entries = new ArrayList();

	public ResultPageEntry(String entryName, Class viewClass)
	{
		this.entryName = entryName;
		this.viewClass = viewClass;
	}

	public String getEntryName()
	{
		return entryName;
	}

	public Class getViewClass()
	{
		return viewClass;
	}

	public void addEntry(ReportEntry entry)
	{
		entries.add(entry);
	}

	public int size()
	{
		return entries.size();
	}

	public ReportEntry getEntryAt(int index)
	{
		return (ReportEntry) entries.get(index);
	}
}
