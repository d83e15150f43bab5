/*
 * Reads the four filter values from the first page into the session Entitlement report, then
 * builds a ProductSearchOperation over that report's vendor, platform and initials arguments. The
 * chosen EntitlementCriterion selects entitled or all components for that search. The resulting
 * Product argument and a new ExpirationCriterion argument are added to the report. The report is
 * stored back, and both arguments are returned as the page's Arguments.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.ProductSearchOperation;
import com.ibm.it.rome.slm.admin.model.ShortArgument;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Vector;

/**
 * Second step of the entitlement report. It sets the chosen vendors, platforms, product initials
 * and entitlement criterion on the session "Entitlement" report, and offers the products they
 * select (only the entitled ones when the criterion is true) and the expiration criterion of the
 * licenses (0 all, 1 active, 2 expired).
 */
public class EntitlementSecondAction extends Action implements StorableAction {

    /**
     * Order matters. Index 0 (SWVendor) is converted to Long oids separately, indexes 1 to 3 are
     * set as submitted strings, and only the first three entries are handed to the product search.
     */
    private static final String[] FILTERS = {"SWVendor", "Platform", "ProductInitials", "EntitlementCriterion"};

    public EntitlementSecondAction() {
        super("EntitlementSecond", FILTERS);
    }

    public void service() throws CmnException {
        tracer.trace("Entering service");
        Locale locale = userSession.getLocale();
        Report report = Report.getReport("Entitlement", userSession);

        tracer.trace("Setting chosen values of the filters");
        String[] vendors = getArgumentValues(getIndexOfArgumentName("SWVendor"));
        // A missing vendor value gives an empty array rather than null. For example, values
        // {"12","40"} become oids {12L, 40L}, and a non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        Long[] vendorOids = new Long[(vendors == null) ? 0 : vendors.length];
        for (int i = 0; i < vendorOids.length; i++)
            vendorOids[i] = Long.valueOf(vendors[i]);
        report.getArgument("SWVendor").setChosenValues(vendorOids);
        // Starts at 1 because SWVendor was already set with Long oids above.
        for (int i = 1; i < FILTERS.length; i++)
            report.getArgument(FILTERS[i]).setChosenValues(getArgumentValues(getIndexOfArgumentName(FILTERS[i])));

        ProductSearchOperation productSearchOperation = new ProductSearchOperation(new String[] {"SWVendor", "Platform", "ProductInitials"});
        productSearchOperation.setUserSession(userSession);
        // Only the first three filters feed the search as arguments; EntitlementCriterion goes in
        // as a parameter below.
        for (int i = 0; i < 3; i++)
            productSearchOperation.setArgument(FILTERS[i], report.getArgument(FILTERS[i]));
        // The cast expects the argument to have turned the submitted string into a Boolean when
        // its chosen values were set. The first element decides: true selects ENTITLED_COMPONENTS,
        // false selects ALL_COMPONENTS.
        boolean entitledOnly = ((Boolean) report.getArgument("EntitlementCriterion").getChosenValues()[0]).booleanValue();
        productSearchOperation.setParameter("EntitlementCriterion",
                                            entitledOnly ? ProductSearchOperation.ENTITLED_COMPONENTS : ProductSearchOperation.ALL_COMPONENTS);

        tracer.trace("Creating arguments");
        Argument product = new StringArgument("Product", productSearchOperation, true, Argument.ALL_VALUE, locale, true);
        // The allowed codes are the strings 0, 1 and 2, with "0" passed as the initial value.
        Argument expirationCriterion = new ShortArgument("ExpirationCriterion", new String[] {"0", "1", "2"}, false, "0", locale, true);
        report.setArgument(product.getName(), product);
        report.setArgument(expirationCriterion.getName(), expirationCriterion);
        // Stored back after both arguments are added, so the next step finds Product and
        // ExpirationCriterion on the report.
        Report.setReport("Entitlement", report, userSession);

        Vector arguments = new Vector(2);
        arguments.add(product);
        arguments.add(expirationCriterion);
        modelObject = arguments;
        viewableRootName = "Arguments";
        tracer.trace("Service done");
    }
}
