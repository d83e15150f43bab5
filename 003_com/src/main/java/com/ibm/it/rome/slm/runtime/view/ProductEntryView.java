package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.slm.runtime.report.Report;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Renders the components of a usage report page: Id, Name, Version, Vendor, Platform and, in the
 * chosen capacity type, the units InUse, the Licensed quantity and the high-water mark (HWM,
 * HWMTime).
 */
public class ProductEntryView extends ReportEntryView
{
	protected void addValues(Document document, Element row, Report report, int capacityType)
	{
		row.appendChild(document.createElement("Id")).appendChild(document.createTextNode(String.valueOf(report.getRootID())));
		add(document, row, "Name", report.getValue("Name"));
		add(document, row, "Version", report.getValue("Version"));
		add(document, row, "Vendor", report.getValue("Vendor"));
		add(document, row, "Platform", report.getValue("Platform"));
		add(document, row, "InUse", new Long(report.getAmount("InUse", capacityType)));
		add(document, row, "Licensed", new Long(report.getAmount("Licensed", capacityType)));
		add(document, row, "HWM", new Long(report.getAmount("HWM", capacityType)));
		add(document, row, "HWMTime", report.getValue("HWMTime" + capacityType));
	}
}
