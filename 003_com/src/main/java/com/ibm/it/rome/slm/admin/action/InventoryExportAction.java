/*
 * Exports the session's "Inventory" report as XML. It creates a file container for the export and
 * registers it in the session, then picks the current page or the whole report depending on the
 * export selection. Every entry of that page goes into the model object under the "XmlExport"
 * root. Finally it attaches an export filter to the session whose algorithm follows the report's
 * order criterion: by product or by agent.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.util.export.AbstractExportFilter;
import com.ibm.it.rome.slm.util.export.ExportFilterUtil;
import com.ibm.it.rome.slm.util.export.InventoryAgentFilterAlgorithm;
import com.ibm.it.rome.slm.util.export.InventoryProductFilterAlgorithm;
import com.ibm.it.rome.slm.util.export.SimpleExportFilter;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Action that builds the Inventory Report in XML format.
 * 
 */

public class InventoryExportAction extends Action {
	
	
	/**
	 * Values of the "ExportSelection" request argument; any other value is handled the same way as
	 * EXPORT_ALL_DOCUMENT.
	 */
	private static final int EXPORT_CURRENT_PAGE = 1;
	private static final int EXPORT_ALL_DOCUMENT = 2;


	public InventoryExportAction() {
		super("InventoryExport", new String[] {"ExportSelection", "CurrentPage"});
	}

	public final void service() throws CmnException {
		
		tracer.trace("Entering service");
		Vector modelObject = null;
		Map page = null;
		Object obj = null;

		tracer.trace("Getting arguments of the request");
		// Both arguments must be present and numeric; Integer.parseInt throws on missing digits or
		// other text.
		int exportSelectionVal = Integer.parseInt(getArgumentValues(getIndexOfArgumentName("ExportSelection"))[0]);
		int currentPageVal = Integer.parseInt(getArgumentValues(getIndexOfArgumentName("CurrentPage"))[0]);

		Report report = null;
		report = Report.getReport("Inventory", userSession);
 		
		/**
		 * Creation of a new file in which the document will be inserted
		 */
		FileContainer tempFileContainer = new FileContainer(  "XMLExport",
															  DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "file"));
		tempFileContainer.setFileSizeDimension((short) 1);
		FileContainer.setFileContainer(tempFileContainer.getFileContainerName(), tempFileContainer, userSession);
		
		/**
		 * Code necessary to maintain the same order in each different report view
		 */
		Argument order =  report.getArgument("OrderCriterion");
		// The first chosen value of "OrderCriterion" must be a Boolean object, otherwise this cast
		// throws ClassCastException; true selects the product filter algorithm below.
		boolean byProduct = ((Boolean) order.getChosenValues()[0]).booleanValue(); 
		
		switch(exportSelectionVal) {

			case EXPORT_CURRENT_PAGE: {
				
				// currentPageVal is passed through unchanged as the page number to export.
				page = report.getPage(currentPageVal);
				break;
			}

			case EXPORT_ALL_DOCUMENT: {
				
				page = report.getAll();
				break;
			}

			default: {
				
				page = report.getAll();
				break;
			}
		}

		modelObject = new Vector();

		// Entries are added in the key-set iteration order of the selected page map.
		for(Iterator iterator = page.keySet().iterator(); iterator.hasNext();) {
			
			obj = page.get(iterator.next());
			modelObject.addElement(obj);
		}

		modelObject.trimToSize();

		this.modelObject = modelObject;
		this.viewableRootName = "XmlExport";

	
		/**
		 * Before sending the document to the presentation layer an instance of ExportFilter has to 
		 * be built and assigned to the user's session.
		 */
		
		AbstractExportFilter exportFilter = new SimpleExportFilter();
		
		// The filter is built after the model object, but both must be set in the session before
		// the presentation layer writes the document.
		if ( byProduct )
				exportFilter.setAlgorithm(new InventoryProductFilterAlgorithm());
		else
				exportFilter.setAlgorithm(new InventoryAgentFilterAlgorithm());

		ExportFilterUtil.assignExportFilter(userSession, exportFilter);
		
		tracer.trace("Service done");
	}
}
