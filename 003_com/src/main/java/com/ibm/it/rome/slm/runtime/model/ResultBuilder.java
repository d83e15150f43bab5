package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.runtime.report.Report;
import com.ibm.it.rome.slm.runtime.view.ProductEntryView;

/**
 * Builds paged result documents from report nodes: one entry a node, a fixed number of entries
 * a page and of pages a container; the first page is the current one. Only the two sizes are
 * kept, so one builder can be shared.
 */
public class ResultBuilder
{
	/** Name of the entries of a usage report by component. */
	public static final String PRODUCT_ENTRY = "ProductEntry";

	private int numberOfEntriesPerPage = 10;
	private int numberOfPagesPerContainer = 20;

	public void setNumberOfEntriesPerPage(int number)
	{
		numberOfEntriesPerPage = number;
	}

	public void setNumberOfPagesPerContainer(int number)
	{
		numberOfPagesPerContainer = number;
	}

	/** The document of a usage report: one entry for each component (sub-report of the root). */
	public ResultDocument buildResultDocument(Report report)
	{
		Report[] components = new Report[report.size()];
		for (int i = 0; i < components.length; i++)
			components[i] = report.getSubReport(i);
		return buildResultDocument(components, PRODUCT_ENTRY, ProductEntryView.class);
	}

	/**
	 * The document of the given nodes.
	 *
	 * @param entryName the name of an entry
	 * @param viewClass the view of the entries of a page
	 */
	public ResultDocument buildResultDocument(Report[] reports, String entryName, Class viewClass)
	{
		int perPage = numberOfEntriesPerPage;
		int perContainer = numberOfPagesPerContainer;
		ResultDocument document = new ResultDocument(perContainer, reports.length);
		ResultPageContainer container = null;
		for (int page = 0; page * perPage < reports.length; page++)
		{
			if (page % perContainer == 0)
			{
				if (container != null)
					document.addPageContainer(container);
				container = new ResultPageContainer();
			}
			ResultPageEntry entries = new ResultPageEntry(entryName, viewClass);
			for (int i = page * perPage; i < reports.length && i < (page + 1) * perPage; i++)
				entries.addEntry(new ReportEntry(reports[i]));
			container.addPage(new ResultPage(page + 1, entries));
		}
		if (container != null)
			document.addPageContainer(container);
		return document;
	}
}
