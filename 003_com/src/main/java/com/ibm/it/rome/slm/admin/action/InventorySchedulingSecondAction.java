package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.admin.model.IntArgument;

import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Second step of the inventory scheduling. It sets the divisions chosen on the first page on the
 * session "InventoryScheduling" report and adds the StartDate of the scans (now) and their Period
 * in days (7) for the next page.
 */
public class InventorySchedulingSecondAction extends Action implements StorableAction {

	public InventorySchedulingSecondAction() {
		super("InventorySchedulingSecond", new String[] {"Division"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Report report = Report.getReport("InventoryScheduling", userSession);
		Argument division = report.getArgument("Division");
		division.setChosenValues(InventorySecondAction.toLongs(getArgumentValues(getIndexOfArgumentName("Division"))));
		report.setArgument(division.getName(), division);

		DateArgument startDate = new DateArgument("StartDate", new Date(), userSession.getLocale(), true);
		startDate.setTimeZone(TimeZone.getDefault());
		startDate.setHistorical(false);
		IntArgument period = new IntArgument("Period", "7", userSession.getLocale(), true);
		period.setPositive(true);
		report.setArgument(startDate.getName(), startDate);
		report.setArgument(period.getName(), period);
		Report.setReport("InventoryScheduling", report, userSession);

		Vector arguments = new Vector(2);
		arguments.add(startDate);
		arguments.add(period);
		modelObject = arguments;
		viewableRootName = "Arguments";
		tracer.trace("Service done");
	}
}
