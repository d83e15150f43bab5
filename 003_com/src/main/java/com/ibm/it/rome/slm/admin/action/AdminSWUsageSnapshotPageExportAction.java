package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.util.export.ExportFilterUtil;
import com.ibm.it.rome.slm.util.export.SimpleExportFilter;

/**
 * Exports the page of the usage snapshot that the user sees: its entries, which go through the
 * export filter of the session on their way to the export page.
 */
public class AdminSWUsageSnapshotPageExportAction extends AdminAction
{
	public AdminSWUsageSnapshotPageExportAction()
	{
		this("SWU_EXP_PG");
	}

	protected AdminSWUsageSnapshotPageExportAction(String name)
	{
		super(name, null);
	}

	protected Object handleService() throws CmnException
	{
		ResultDocument document = ResultDocument.getResultDocument(userSession);
		ExportFilterUtil.assignExportFilter(userSession, new SimpleExportFilter());
		return document.getCurrentPageContainer().getCurrentPage().getRootEntry();
	}
}
