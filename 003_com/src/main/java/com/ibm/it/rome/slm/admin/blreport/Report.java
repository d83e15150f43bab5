package com.ibm.it.rome.slm.admin.blreport;

/**
 * A node of a usage report of the administration server: the usage report tree of the runtime
 * server (its id, values and amounts per capacity type), whose sub-reports are nodes of this kind.
 */
public class Report extends com.ibm.it.rome.slm.runtime.report.Report
{
	public Report(long rootID)
	{
		super(rootID);
	}

	public com.ibm.it.rome.slm.admin.blreport.Report getSubReport(int index)
	{
		return (Report) super.getSubReport(index);
	}
}
