package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.runtime.report.Report;

/**
 * One entry (table row) of a result page: a report node.
 */
public class ReportEntry
{
	private final Report report;

	public ReportEntry(Report report)
	{
		this.report = report;
	}

	public Report getReport()
	{
		return report;
	}
}
