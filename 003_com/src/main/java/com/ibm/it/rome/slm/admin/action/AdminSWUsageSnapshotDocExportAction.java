package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.util.export.ExportFilterUtil;
import com.ibm.it.rome.slm.util.export.SimpleExportFilter;

/**
 * Exports the whole usage snapshot: the entries of all its pages in order, which go through the
 * export filter of the session on their way to the export page.
 */
public final class AdminSWUsageSnapshotDocExportAction extends AdminAction
{
	public AdminSWUsageSnapshotDocExportAction()
	{
		super("SWU_EXP_DOC", null);
	}

	protected Object handleService() throws CmnException
	{
		ResultDocument document = ResultDocument.getResultDocument(userSession);
		ResultPageEntry first = document.getPageContainerAt(0).getFirstPage().getRootEntry();
		ResultPageEntry all = new ResultPageEntry(first.getEntryName(), first.getViewClass());
		for (int c = 0; c < document.size(); c++)
		{
			ResultPageContainer container = document.getPageContainerAt(c);
			for (int p = 0; p < container.size(); p++)
			{
				ResultPageEntry entries = container.getPageAt(p).getRootEntry();
				for (int e = 0; e < entries.size(); e++)
					all.addEntry(entries.getEntryAt(e));
			}
		}
		ExportFilterUtil.assignExportFilter(userSession, new SimpleExportFilter());
		return all;
	}
}
