package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.util.export.AbstractExportFilter;
import com.ibm.it.rome.slm.util.export.ExportFilterUtil;
import com.ibm.it.rome.slm.util.export.SimpleExportFilter;
import com.ibm.it.rome.slm.util.export.UsageThresholdFilterAlgorithm;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 *  Action service() dedicated to third usage threshold report search,
 *  preparing model objects for exporting the selected data in XML format.
 *      
 */
public class UsageThresholdExportAction extends Action{
	
	// Values used to manage the choice of pages for XML export 
	private static final int EXPORT_CURRENT_PAGE = 1;
	/**
	 * Values of the ExportSelection request argument. Any other value also exports the whole
	 * report.
	 */
	private static final int EXPORT_ALL_DOCUMENT = 2;
	
		
	public UsageThresholdExportAction() {
		super("UsageThresholdExport", 
				new String[]{"ExportSelection", "CurrentPage"});		
	}
	
	public final void service() throws CmnException {
				
		tracer.trace("Entering service");
		int indexArgument;
		Report usageReport;
		Map page;
		Vector modelContainer = new Vector();
		FileContainer fileContainer = null;
		
		tracer.trace("Getting arguments of the request");
		indexArgument = getIndexOfArgumentName("ExportSelection");
		// A non-numeric ExportSelection or CurrentPage throws NumberFormatException before
		// anything is put in the session.
		int selection = Integer.parseInt(getArgumentValues(indexArgument)[0]);	
		
		indexArgument = getIndexOfArgumentName("CurrentPage");
		int currentPage = Integer.parseInt(getArgumentValues(indexArgument)[0]);		
		     
		// Expects the report stored under "UsageThreshold" by the earlier usage threshold actions.
		usageReport =  Report.getReport("UsageThreshold", userSession);

		fileContainer = new FileContainer("XMLExport", DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "file"));
		fileContainer.setFileSizeDimension((short)1);
	
		// The file container is registered in the session under its own name before the data is
		// gathered.
		FileContainer.setFileContainer(fileContainer.getFileContainerName(), fileContainer, userSession); 
				  
		//Doing export action based on case chosen by the user	
		switch(selection){
			case EXPORT_CURRENT_PAGE:
				// The page number comes from the request, not from the report's current page.
				page = usageReport.getPage(currentPage); break;
			case EXPORT_ALL_DOCUMENT:				
				page = usageReport.getAll(); break;
			// An unknown selection falls back to exporting everything.
			default:
				page = usageReport.getAll(); break;		
		}
		//building dedicated components vector and setting it into model object
		for(Iterator i = page.keySet().iterator(); i.hasNext(); ){
			modelContainer.addElement(page.get(i.next()));
		}
		modelContainer.trimToSize();

		this.modelObject = modelContainer;
		this.viewableRootName = "XmlExport";
		
		       
        //Build filter
        AbstractExportFilter filter = new SimpleExportFilter();
        // The algorithm is set on the filter before the filter is placed in the session.
        filter.setAlgorithm(new UsageThresholdFilterAlgorithm());
		
		//assign filter to session 
		ExportFilterUtil.assignExportFilter(userSession,filter);

		tracer.trace("Service done");
		
	}

}
