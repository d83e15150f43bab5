package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.report.Report;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Renders the entries of a result page as rows: <code>&lt;Entries Capacity="..."&gt;</code> with
 * an element named after the entries for each report node. The amounts are those of the capacity
 * type chosen last (memento parameter CapacityName; users when none).
 */
public abstract class ReportEntryView extends View
{
	private Locale locale = Locale.US;

	protected Node handleCreateNode(Document document, Object object) throws CmnException
	{
		ResultPageEntry entries = (ResultPageEntry) object;
		String capacityName = null;
		if (userSession != null)
		{
			locale = userSession.getLocale();
			capacityName = UserSessionMemento.getMemento(userSession).getParameter("CapacityName");
		}
		int capacityType = Report.getCapacityType(capacityName);
		Element root = document.createElement("Entries");
		root.setAttribute("Capacity", Report.CAPACITY_NAMES[capacityType]);
		for (int i = 0; i < entries.size(); i++)
		{
			Element row = (Element) root.appendChild(document.createElement(entries.getEntryName()));
			addValues(document, row, entries.getEntryAt(i).getReport(), capacityType);
		}
		return root;
	}

	/** Adds the values of a report node to its row. */
	protected abstract void addValues(Document document, Element row, Report report, int capacityType);

	/** Adds a value as a child element, dates and numbers in the user's format. */
	protected void add(Document document, Element row, String name, Object value)
	{
		String text;
		if (value instanceof Date)
			text = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale).format((Date) value);
		else if (value instanceof Number)
			text = NumberFormat.getInstance(locale).format(value);
		else
			text = (value == null) ? "" : value.toString();
		row.appendChild(document.createElement(name)).appendChild(document.createTextNode(text));
	}
}
