/*
 * Moves the five filter values from the first inventory page into the session Inventory report,
 * converting vendor and division values to Long oids with toLongs. Those stored arguments then
 * drive a ProductSearchOperation and an AgentSearchOperation, whose results become the Product and
 * Agent arguments. These are added to the report together with a Date and an OrderCriterion, and
 * paging is reset. The report is stored back, and the four new arguments are returned under
 * Arguments.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.AgentSearchOperation;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.admin.model.ProductSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Second step of the inventory report. It sets the vendor, platform, product initials, division
 * and agent initials chosen on the first page on the session "Inventory" report, and adds the
 * Product and Agent lists they select, the Date of the inventory (now) and the OrderCriterion
 * (true: by product, false: by agent) for the next page.
 */
public class InventorySecondAction extends Action implements StorableAction {

	public InventorySecondAction() {
		super("InventorySecond", new String[] {"SWVendor", "Platform", "ProductInitials", "Division", "AgentInitials"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Locale locale = userSession.getLocale();
		// The report must already hold all five filter arguments, because setChosenValues calls
		// getArgument for each name below.
		Report report = Report.getReport("Inventory", userSession);

		tracer.trace("Setting chosen values of the report arguments");
		// Vendor and division values are oids, so they are converted to Longs before being set;
		// platform, product initials and agent initials stay as strings.
		setChosenValues(report, "SWVendor", toLongs(getArgumentValues(getIndexOfArgumentName("SWVendor"))));
		setChosenValues(report, "Platform", getArgumentValues(getIndexOfArgumentName("Platform")));
		setChosenValues(report, "ProductInitials", getArgumentValues(getIndexOfArgumentName("ProductInitials")));
		setChosenValues(report, "Division", toLongs(getArgumentValues(getIndexOfArgumentName("Division"))));
		setChosenValues(report, "AgentInitials", getArgumentValues(getIndexOfArgumentName("AgentInitials")));

		tracer.trace("Creating arguments");
		ProductSearchOperation productSearchOperation =
			new ProductSearchOperation(new String[] {"SWVendor", "Platform", "ProductInitials"});
		productSearchOperation.setUserSession(userSession);
		productSearchOperation.setArgument("SWVendor", report.getArgument("SWVendor"));
		productSearchOperation.setArgument("Platform", report.getArgument("Platform"));
		productSearchOperation.setArgument("ProductInitials", report.getArgument("ProductInitials"));
		// All components are searched here, whereas EntitlementSecondAction can restrict its
		// search to entitled ones.
		productSearchOperation.setParameter("EntitlementCriterion", ProductSearchOperation.ALL_COMPONENTS);
		Argument product = new StringArgument("Product", productSearchOperation, true, "allListed", locale, true);

		// Agents are filtered only by division and agent initials, independently of the product
		// filters.
		AgentSearchOperation agentSearchOperation = new AgentSearchOperation(new String[] {"Division", "AgentInitials"});
		agentSearchOperation.setUserSession(userSession);
		agentSearchOperation.setArgument("Division", report.getArgument("Division"));
		agentSearchOperation.setArgument("AgentInitials", report.getArgument("AgentInitials"));
		Argument agent = new StringArgument("Agent", agentSearchOperation, true, "allListed", locale, true);

		DateArgument date = new DateArgument("Date", new Date(), locale, true);
		// The initial date is interpreted in the server's default time zone.
		date.setTimeZone(TimeZone.getDefault());

		Argument orderCriterion = new BooleanArgument("OrderCriterion", BooleanArgument.ALLOWED_BOOLEAN_VALUES, false,
			BooleanArgument.ALLOWED_BOOLEAN_VALUES[0], locale, true);

		report.setArgument(product.getName(), product);
		report.setArgument(agent.getName(), agent);
		report.setArgument(date.getName(), date);
		report.setArgument(orderCriterion.getName(), orderCriterion);
		// The selection changed, so paging starts again from the first page.
		report.resetCurrentPageNumber();
		// Stored back last, after the page reset, so the session copy holds the new arguments and
		// the reset page number together.
		Report.setReport("Inventory", report, userSession);
		tracer.trace("Report stored into user session");

		Vector arguments = new Vector(4);
		arguments.add(product);
		arguments.add(agent);
		arguments.add(date);
		arguments.add(orderCriterion);
		modelObject = arguments;
		viewableRootName = "Arguments";
		tracer.trace("Service done");
	}

	/**
	 * Sets the chosen values on the named report argument and writes it back under the same name.
	 * A null array, as toLongs returns for an absent request argument, is passed through as is.
	 */
	private static void setChosenValues(Report report, String name, Object[] values) throws CmnException {
		Argument argument = report.getArgument(name);
		argument.setChosenValues(values);
		report.setArgument(name, argument);
	}

	/** The oids of a request argument as Longs; null when it has no values. */
	static Long[] toLongs(String[] values) {
		// For example, {"3","17"} becomes {3L, 17L}; a non-numeric entry makes Long.valueOf throw
		// NumberFormatException.
		if (values == null)
			return null;
		Long[] oids = new Long[values.length];
		for (int i = 0; i < values.length; i++)
			oids[i] = Long.valueOf(values[i]);
		return oids;
	}
}
