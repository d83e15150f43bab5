package com.ibm.it.rome.slm.admin.action;

/**
 * Exports the page of the usage trend analysis that the user sees.
 */
public final class AdminSWUsageTrendAnalysisPageExportAction extends AdminSWUsageSnapshotPageExportAction
{
	public AdminSWUsageTrendAnalysisPageExportAction()
	{
		super("SWU_TA_EXP_PG");
	}
}
