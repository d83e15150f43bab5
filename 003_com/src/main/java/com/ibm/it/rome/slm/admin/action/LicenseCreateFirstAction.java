/*
 * Prepares the first page of license creation. It builds one form argument per license field with
 * a default value, records them in the session's "LicenseCreate" report, and returns them for
 * display. The enumerated fields (capacity type, multi-instance and target type) get parallel
 * arrays of keys and localized labels plus a fixed default key. The dates default to today and the
 * same day one year later, both in GMT. The entitlement and product ids from the request are
 * passed through unchanged in a Properties object added after the arguments.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.admin.model.CapacityType;
import com.ibm.it.rome.slm.admin.model.DateArgument;
import com.ibm.it.rome.slm.admin.model.IntArgument;
import com.ibm.it.rome.slm.admin.model.MultiInstance;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TargetType;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

public class LicenseCreateFirstAction extends Action implements StorableAction, CapacityType, MultiInstance, TargetType {

    /**
     * Initial value of the Quantity field.
     */
    private final static int DEFAULT_QUANTITY = 1;

    /**
     * Initial value of the Threshold field.
     */
    private final static int DEFAULT_THRESHOLD = 80;

    /**
     * Constructor of the action.
     */
    public LicenseCreateFirstAction() {
        // Only these two ids come from the request. Every other value shown on the page is a
        // default built in service.
        super("LicenseCreateFirst", new String[] { "EntitlementId", "ProductId" });
    }

    /**
     * Standard method for the action.
     * 
     * @throws CmnException
     */
    public void service() throws CmnException {

        tracer.trace("Entering service");

        // Retrieving variables from Webfacet's userSession

        Vector modelObjects = new Vector(10);
        Properties properties = new Properties();
        Locale locale = userSession.getLocale();
    
    
        // Computing default dates to show on the page

        Calendar date = Calendar.getInstance(locale);
        Date defaultStartDate = date.getTime();
        // Keeps the month and day and moves the year forward by one to get the default expiration.
        // Calendar is lenient by default, so a start on 29 February becomes 1 March in a non-leap
        // year.
        date.set(date.get(Calendar.YEAR) + 1, date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        Date defaultExpirationDate = date.getTime();

        // Retrieving arguments from the request

        tracer.trace("Getting Entitlement Id and Product Id");
        String[] entitlementIdArgument = getArgumentValues(getIndexOfArgumentName("EntitlementId"));
        String[] productIdArgument = getArgumentValues(getIndexOfArgumentName("ProductId"));

        // Creating arguments

        tracer.trace("Creating arguments");
        Argument desc = new StringArgument("Description", "", locale, false);
        // Keys and labels are parallel arrays: label i is the bundle text for key i, and the first
        // key is the default. LicenseCreateSecondAction treats the submitted value as a key,
        // looking it up in CapacityType.CAPACITY_TYPE and in the bundle.
        String[] capacityTypeI15nKeys = { "userCapacityType", "memoryCapacityType", "processorsOnlineCapacityType", "processorsConfiguredCapacityType",
                "disksCapacityType" };
        String[] capacityTypeLocalizedValues = { DisplayNamesBundle.getStringFromBundle(locale, capacityTypeI15nKeys[0]), DisplayNamesBundle.getStringFromBundle(locale, capacityTypeI15nKeys[1]), DisplayNamesBundle.getStringFromBundle(
                locale, capacityTypeI15nKeys[2]), DisplayNamesBundle.getStringFromBundle(locale, capacityTypeI15nKeys[3]), DisplayNamesBundle.getStringFromBundle(locale, capacityTypeI15nKeys[4]) };
        Argument capacityType = new StringArgument("CapacityType", capacityTypeI15nKeys, capacityTypeLocalizedValues, false, capacityTypeI15nKeys[0], locale, true);

        // Hard stop starts as false.
        Argument hardStop = new BooleanArgument("HardStop", BooleanArgument.ALLOWED_BOOLEAN_VALUES, false, String.valueOf(Boolean.FALSE), locale, true);

        // Uses the same key and label pairing as capacity type, with "disabled" as the default.
        String[] multiInstanceI15nKeys = { "disabled", "sameUser", "sameGroup", "sameNode" };
        String[] multiInstanceLocalizedValues = { DisplayNamesBundle.getStringFromBundle(locale, multiInstanceI15nKeys[0]), DisplayNamesBundle.getStringFromBundle(locale, multiInstanceI15nKeys[1]), DisplayNamesBundle.getStringFromBundle(
                locale, multiInstanceI15nKeys[2]), DisplayNamesBundle.getStringFromBundle(locale, multiInstanceI15nKeys[3]) };
        Argument multiInstance = new StringArgument("MultiInstance", multiInstanceI15nKeys, multiInstanceLocalizedValues, false, multiInstanceI15nKeys[0], locale, true);
        // Both dates use GMT, the same zone LicenseCreateSecondAction passes to DateUtil when it
        // parses the submitted day, month and year.
        DateArgument startDate = new DateArgument("StartDate", defaultStartDate, locale, true);
        startDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        startDate.setHistorical(false);
        startDate.setTimeToDisplay(false);
        startDate.setTimeZonesToDisplay(false);
        DateArgument expirationDate = new DateArgument("ExpirationDate", defaultExpirationDate, locale, true);
        expirationDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        expirationDate.setHistorical(false);
        expirationDate.setTimeToDisplay(false);
        expirationDate.setTimeZonesToDisplay(false);
        Argument quantity = new IntArgument("Quantity", String.valueOf(DEFAULT_QUANTITY), locale, false);
        // Only TARGET_TYPE_ID entries 1 to 4 are offered, as strings, with entry 1 as the default.
        // Entry 0 is never selectable here.
        Argument targetType = new IntArgument("TargetType", new String[] { TARGET_TYPE_ID[1].toString(), TARGET_TYPE_ID[2].toString(), TARGET_TYPE_ID[3].toString(), TARGET_TYPE_ID[4].toString() }, false, TARGET_TYPE_ID[1]
                .toString(), locale, true);
        Argument threshold = new IntArgument("Threshold", String.valueOf(DEFAULT_THRESHOLD), locale, false);
        // Starts as true. LicenseCreateSecondAction reads this option back from the report to
        // decide whether to go on to user or target selection after creating the license.
        Argument licenseCreateOption = new BooleanArgument("LicenseCreateOption", BooleanArgument.ALLOWED_BOOLEAN_VALUES, false, String.valueOf(Boolean.TRUE), locale, true);
        tracer.trace("Arguments created");

        // Putting arguments into the modelObject

        tracer.trace("Adding arguments to model object");
        // The ten arguments are added in form order, and the properties object is appended last,
        // at index 10.
        modelObjects.add(desc);
        modelObjects.add(capacityType);
        modelObjects.add(hardStop);
        modelObjects.add(multiInstance);
        modelObjects.add(startDate);
        modelObjects.add(expirationDate);
        modelObjects.add(quantity);
        modelObjects.add(targetType);
        modelObjects.add(threshold);
        modelObjects.add(licenseCreateOption);
        tracer.trace("Arguments added");

        // LicenseCreateSecondAction fetches this report again and reads its LicenseCreateOption
        // and TargetType arguments, so both must be set here before the report is stored.
        Report report = Report.getReport("LicenseCreate", userSession);

        tracer.trace("Setting arguments into License Create Report");
        report.setArgument(desc.getName(), desc);
        report.setArgument(capacityType.getName(), capacityType);
        report.setArgument(hardStop.getName(), hardStop);
        report.setArgument(multiInstance.getName(), multiInstance);
        report.setArgument(startDate.getName(), startDate);
        report.setArgument(expirationDate.getName(), expirationDate);
        report.setArgument(quantity.getName(), quantity);
        report.setArgument(targetType.getName(), targetType);
        report.setArgument(threshold.getName(), threshold);
        report.setArgument(licenseCreateOption.getName(), licenseCreateOption);

        Report.setReport("LicenseCreate", report, userSession);

        tracer.trace("LicenseCreateReport stored into user session");

        // Only the first value of each id is kept.
        properties.put(new String("EntitlementId"), entitlementIdArgument[0]);
        properties.put(new String("ProductId"), productIdArgument[0]);
        modelObjects.addElement(properties);
        modelObject = modelObjects;
        viewableRootName = "Arguments";
        tracer.trace("Service done");
    }
}
