/*
 * Collects the start-date fields and the period from the third page, parses the date with
 * DateUtil, and records both on the session InventoryScheduling report built by the first two
 * steps. It then resolves the Division choice into oids and display names, expanding the all key
 * to every allowed division. The oids, date and period in days go to
 * InventoryHandler.setScanSchedule. The names, formatted date and period are returned as
 * PageInformation.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.bl.InventoryHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Last step of the inventory scheduling. It parses the start date and the period entered, stores
 * them as the scan schedule of the divisions chosen before (all of the list for "all listed"), and
 * returns the page information of the stored schedule: Division (names), StartDate and Period.
 */
public class InventorySchedulingThirdAction extends Action implements Update {

	public InventorySchedulingThirdAction() {
		super("InventorySchedulingThird", new String[] {"StartMonth", "StartDay", "StartYear", "StartHour",
			"StartMinute", "StartAM_PM", "StartTimezone", "Period"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Report report = Report.getReport("InventoryScheduling", userSession);
		// StartAM_PM is read separately with a null guard and passed to DateUtil as null when
		// absent; the other date fields go through value, which indexes the array directly.
		String[] amPm = getArgumentValues(getIndexOfArgumentName("StartAM_PM"));
		DateUtil startDate = null;
		try {
			startDate = new DateUtil(value("StartYear"), value("StartMonth"), value("StartDay"), value("StartHour"),
				value("StartMinute"), (amPm == null ? null : amPm[0]), value("StartTimezone"), userSession.getLocale(), true);
		}
		catch (NumberFormatException e) {
			// A non-numeric date field is reported as this SlmException naming StartDate instead
			// of surfacing a raw NumberFormatException.
			throw new SlmException(9902, null, new Object[] {"StartDate"});
		}
		Argument dateArgument = report.getArgument("StartDate");
		// The stored StartDate argument receives the parsed Date object, not the separate form
		// fields.
		dateArgument.setChosenValues(new Date[] {startDate.getDate()});
		Argument period = report.getArgument("Period");
		period.setChosenValues(getArgumentValues(getIndexOfArgumentName("Period")));

		Argument division = report.getArgument("Division");
		Map allowed = division.getAllowedValues();
		// Copied into an ArrayList because Arrays.asList is fixed-size and the remove below would
		// otherwise throw UnsupportedOperationException.
		List chosen = new ArrayList(Arrays.asList(division.getChosenValues()));
		// If the all key is chosen, every key of the allowed map replaces the choice, and the
		// remove then drops the all key if the map holds it. For example, chosen {ALL_KEY} with
		// allowed keys {ALL_KEY, 5L, 9L} ends as {5L, 9L} in the map's key order.
		if (chosen.contains(Argument.ALL_KEY))
			chosen = new ArrayList(allowed.keySet());
		chosen.remove(Argument.ALL_KEY);
		long[] divisionOids = new long[chosen.size()];
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < divisionOids.length; i++) {
			// Each remaining key is cast to Long, so the choices must have been set as Longs, as
			// InventorySchedulingSecondAction does through InventorySecondAction.toLongs.
			divisionOids[i] = ((Long) chosen.get(i)).longValue();
			// Names are looked up in the allowed map and joined with a comma and space, with no
			// separator before the first.
			names.append(i == 0 ? "" : ", ").append(allowed.get(chosen.get(i)));
		}
		// The cast expects the Period argument to have converted the submitted string to an
		// Integer; its first value is the interval in days passed to the scheduler.
		int days = ((Integer) period.getChosenValues()[0]).intValue();
		new InventoryHandler().setScanSchedule(divisionOids, startDate.getDate(), days);
		tracer.trace("Schedule stored");

		Properties pageInfo = new Properties();
		pageInfo.setProperty("Division", names.toString());
		pageInfo.setProperty("StartDate", startDate.format());
		pageInfo.setProperty("Period", String.valueOf(days));
		modelObject = pageInfo;
		viewableRootName = "PageInformation";
		tracer.trace("Service done");
	}

	/** The first value of a request argument. */
	private String value(String name) {
		// Takes the first element without a null check, unlike the StartAM_PM read in service.
		return getArgumentValues(getIndexOfArgumentName(name))[0];
	}
}
