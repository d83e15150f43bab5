/*
 * Handles the submitted license creation form. It parses every field, finds or creates the
 * entitlement when none was chosen, creates the license on the database, and decides what the next
 * page shows. A failure to parse quantity, threshold or either date becomes SlmException 9902
 * carrying the field name. The LicenseCreateOption and TargetType choices are recorded on the
 * "LicenseCreate" report that LicenseCreateFirstAction stored. After a successful create, the page
 * either finishes or moves to user or target selection, depending on the option, the license's
 * target type and the available counts.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.model.CapacityType;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.EntitlementLicenseHome;
import com.ibm.it.rome.slm.admin.model.LicenseTargetsSearchOperation;
import com.ibm.it.rome.slm.admin.model.MultiInstance;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TargetType;
import com.ibm.it.rome.slm.admin.model.utils.RowsCounter;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class LicenseCreateSecondAction extends Action implements StorableAction, TargetType, CapacityType {

    /**
     * These property names and values tell the page which step follows creation.
     */
    private final static String CREATE_OPTION = "CreateOption";

    private final static String SET_DISTRIBUTION_NOW = "SetDistributionNow";

    private final static String SET_DISTRIBUTION_LATER = "SetDistributionLater";

    /**
     * Set to Boolean.toString of whether any users or targets are available.
     */
    private final static String ARE_USERS_AVAILABLE = "AreUsersAvailable";

    private final static String ARE_TARGETS_AVAILABLE = "AreTargetsAvailable";

    // Utility methods

    private final int getCapacityType(String valueWanted) {
        // Returns the position of the submitted key in CapacityType.CAPACITY_TYPE, which is stored
        // as the license's capacity type, or -1 when the key is not in the list.
        return Arrays.asList(CapacityType.CAPACITY_TYPE).indexOf(valueWanted);
    }

    private final int getMultiInstance(String valueWanted) {
        // Performs the same position lookup in MultiInstance.MULTI_INSTANCE, returning -1 when the
        // value is absent.
        return Arrays.asList(MultiInstance.MULTI_INSTANCE).indexOf(valueWanted);
    }

    /**
     * Chosen value given to the Target argument when no targets can be offered.
     */
    private static final Long[] NO_AVAILABLE_TARGETS = { new Long(-3)};

    /**
     * Constructor of the action.
     */
    public LicenseCreateSecondAction() {
        // service reads all of its form fields by name through getIndexOfArgumentName.
        super("LicenseCreateSecond", Action.WILD_CARD);
    }

    public void service() throws CmnException {

        tracer.trace("Entering service");

        // Retrieving variables from Webfacet's userSession

        OperationContext userOperationContext = null;
        Vector modelObjects = new Vector(1);
        EntitlementLicense entitlementLicense = null;
        long entitlementId = 0;
        int capacityType = 0;
        boolean hardStop = false;
        int multiInstance = 0;
        Date startDate = null;
        Date expirationDate = null;
        int targetType = 0;
        int threshold = 0;
        Properties properties = new Properties();
        Report report = null;
        Locale locale = userSession.getLocale();

        // Getting arguments from the request

        tracer.trace("Getting arguments of the request");
        // Only first values are used. EntitlementId may be -1, a case that is resolved after the
        // report is fetched.
        entitlementId = Long.valueOf(getArgumentValues(getIndexOfArgumentName("EntitlementId"))[0]).longValue();
        long componentId = Long.valueOf(getArgumentValues(getIndexOfArgumentName("ProductId"))[0]);

        // Getting parameters from the request

        tracer.trace("Getting parameters of the request");
        String[] description = getArgumentValues(getIndexOfArgumentName("Description"));
        String[] capacityTypeValues = getArgumentValues(getIndexOfArgumentName("CapacityType"));
        capacityType = getCapacityType(capacityTypeValues[0]);
        // Boolean.valueOf gives true only for "true" in any letter case, so any other value means
        // no hard stop.
        hardStop = Boolean.valueOf(getArgumentValues(getIndexOfArgumentName("HardStop"))[0]).booleanValue();
        multiInstance = getMultiInstance(getArgumentValues(getIndexOfArgumentName("MultiInstance"))[0]);
        String[] targetTypeValues = getArgumentValues(getIndexOfArgumentName("TargetType"));
        // targetType is the index of the submitted id in TARGET_TYPE_ID, not the id itself; for
        // example, a value equal to TARGET_TYPE_ID[2] gives 2. Vector.indexOf matches only if the
        // ids are Integer values. A non-numeric value throws NumberFormatException without the
        // 9902 mapping used below.
        Vector targetTypeIdsVector = new Vector(5);
        for (int i = 0; i < TARGET_TYPE_ID.length; i++) {
            targetTypeIdsVector.addElement(TARGET_TYPE_ID[i]);
        }
        targetType = targetTypeIdsVector.indexOf(new Integer(targetTypeValues[0]));

        String[] startMonth = getArgumentValues(getIndexOfArgumentName("StartMonth"));
        String[] startDay = getArgumentValues(getIndexOfArgumentName("StartDay"));

        String[] startYear = getArgumentValues(getIndexOfArgumentName("StartYear"));

        String[] expirationMonth = getArgumentValues(getIndexOfArgumentName("ExpirationMonth"));

        String[] expirationDay = getArgumentValues(getIndexOfArgumentName("ExpirationDay"));

        String[] expirationYear = getArgumentValues(getIndexOfArgumentName("ExpirationYear"));

        // Parsing parameters

        String[] quantityValues = getArgumentValues(getIndexOfArgumentName("Quantity"));
        int quantity;
        try {
            // A non-numeric or out-of-int-range quantity becomes SlmException 9902 with "Quantity"
            // as its token. Sign and size are not checked here.
            quantity = Integer.parseInt(quantityValues[0]);
        }
        catch (NumberFormatException e) {
            Object token[] = { "Quantity" };
            throw new SlmException(9902, null, token);
        }
        String[] thresholdValues = getArgumentValues(getIndexOfArgumentName("Threshold"));
        // A leading "+" is removed before parsing, so "+75" becomes "75". The trimmed text is
        // written back into the array returned for the request.
        if (thresholdValues[0].startsWith("+")) {
            // skip '+' over a positive number
            thresholdValues[0] = thresholdValues[0].substring(1);
        }
        try {
            threshold = Integer.parseInt(thresholdValues[0]);
        }
        catch (NumberFormatException e) {
            Object token[] = { "Threshold" };
            throw new SlmException(9902, null, token);
        }
        String[] licenseCreateOption = getArgumentValues(getIndexOfArgumentName("LicenseCreateOption"));

        // Creating Date Objects

        tracer.trace("Parsing received start date");
        DateUtil startDateUtil;
        try {
            // The parts are passed as strings with "GMT" as the zone. The start passes "0","1"
            // where the expiration passes "23","59". A non-numeric part becomes SlmException 9902
            // with "StartDate" as its token.
            startDateUtil = new DateUtil(startYear[0], startMonth[0], startDay[0], "0", "1", null, "GMT", locale, false);
        }
        catch (NumberFormatException nfe) {
            Object token[] = { "StartDate" };
            throw new SlmException(9902, null, token);
        }
        startDate = startDateUtil.getDate();

        // Creating Date Objects

        tracer.trace("Parsing received expiration date");
        DateUtil expirationDateUtil;
        try {
            // Failures are mapped the same way, with "ExpirationDate" as the token.
            expirationDateUtil = new DateUtil(expirationYear[0], expirationMonth[0], expirationDay[0], "23", "59", null, "GMT", locale, false);
        }
        catch (NumberFormatException nfe) {
            Object token[] = { "ExpirationDate" };
            throw new SlmException(9902, null, token);
        }
        expirationDate = expirationDateUtil.getDate();

        // Checking Entitlement

        tracer.trace("Getting License Create Report from User session");
        // This must be the report LicenseCreateFirstAction stored, because its LicenseCreateOption
        // and TargetType arguments are read below.
        report = Report.getReport("LicenseCreate", userSession);
        // -1 means no entitlement was given. One is looked up by product and by the numeric value
        // of the session's operation context, and it is created first if it does not exist yet.
        if (entitlementId == -1L) {
            userOperationContext = (OperationContext) userSession.getAttribute("operationContext");
            long operationContext = Long.valueOf(userOperationContext.getValue()).longValue();
            EntitlementHome entitlementHome = new EntitlementHome();
            if (!entitlementHome.checkExistence(componentId, operationContext)) {
                entitlementId = entitlementHome.create(componentId, operationContext).getOid();
            }
            else {
                entitlementId = entitlementHome.findByComponentCustomer(componentId, operationContext);
            }
        }

        // Creating license

        tracer.trace("Creating new License on DB");
        EntitlementLicenseHome entitlementLicenseHome = new EntitlementLicenseHome(locale);
        // capacityType, multiInstance and targetType are list positions, and any of them is -1
        // when the submitted value was not found. description is the first submitted value.
        entitlementLicense = entitlementLicenseHome.create(entitlementId, capacityType, hardStop, multiInstance, startDate, expirationDate, quantity, targetType, threshold, description[0]);

        Argument licenseCreateOptionArgument = report.getArgument("LicenseCreateOption");
        // Setting LicenseCreateOption on Report Object
        licenseCreateOptionArgument.setChosenValues(licenseCreateOption);
        report.setArgument(licenseCreateOptionArgument.getName(), licenseCreateOptionArgument);

        Argument targetTypeArgument = report.getArgument("TargetType");
        // Setting TargetType on Report Object
        targetTypeArgument.setChosenValues(targetTypeValues);
        report.setArgument(targetTypeArgument.getName(), targetTypeArgument);
        // Checking License creation result

        if (entitlementLicenseHome.getCreateResult().equals("Ok")) {
            long licenseOid = ((Long) entitlementLicense.getOid()).longValue();
            boolean performLicenseDistribution = ((Boolean) licenseCreateOptionArgument.getChosenValues()[0]).booleanValue();
            // The new license goes into the report's current page under its oid.
            report.putIntoCurrentPage(new Long(licenseOid), entitlementLicense);

            // Creating license specific parameters to send to the page

            properties.put("CreateResult", "Ok");
            // Without distribution, the page gets a summary: the capacity type label, the quantity
            // as typed, and the expiration formatted by the same DateUtil that parsed it.
            if (!performLicenseDistribution) {
                properties.setProperty(CREATE_OPTION, SET_DISTRIBUTION_LATER);
                properties.setProperty("CapacityType", DisplayNamesBundle.getStringFromBundle(locale, capacityTypeValues[0]));
                properties.setProperty("Quantity", quantityValues[0]);
                properties.setProperty("ExpirationDate", expirationDateUtil.format());

                modelObjects.addElement(properties);
                modelObject = modelObjects;
                viewableRootName = "Page";
                tracer.trace("Service done");
            }
            else {
                // Both counts are taken for the new license before branching. The user count is
                // also reported in the no-target case below.
                RowsCounter rowsCounter = new RowsCounter();
                int availableUsersNumber = rowsCounter.getAvailableUsersNumber(licenseOid, userSession, locale);
                int availableTargetsNumber = rowsCounter.getAvailableTargetsNumber(licenseOid, targetTypeArgument, userSession, locale);

                properties.setProperty("LicenseOid", String.valueOf(licenseOid));
                properties.setProperty(CREATE_OPTION, SET_DISTRIBUTION_NOW);
                properties.setProperty("CapacityType", DisplayNamesBundle.getStringFromBundle(locale, capacityTypeValues[0]));
                properties.setProperty("Quantity", quantityValues[0]);
                properties.setProperty("ExpirationDate", expirationDateUtil.format());

                // A license whose target type equals TARGET_TYPE_ID[1] leads to user selection.
                // Every other target type leads to target selection.
                if (entitlementLicense.getTargetType().equals(TARGET_TYPE_ID[1])) {

                    // An empty UserInitials argument is added to both the report and the page only
                    // when there are users to choose from.
                    if (availableUsersNumber != 0) {

                        // Building Argument for UserSelection Page

                        tracer.trace("Creating allowedUsersInitials argument");
                        Argument userInitialsArgument = new StringArgument("UserInitials", "", locale, false);
                        report.setArgument(userInitialsArgument.getName(), userInitialsArgument);
                        modelObjects.addElement(userInitialsArgument);
                        properties.setProperty(ARE_USERS_AVAILABLE, Boolean.TRUE.toString());
                    }
                    else {
                        properties.setProperty(ARE_USERS_AVAILABLE, Boolean.FALSE.toString());
                    }

                    // This label always matches the type tested above.
                    properties.setProperty("TargetType", TargetType.TARGET_TYPE[1]);
                    modelObjects.addElement(properties);
                    modelObjects.trimToSize();
                    modelObject = modelObjects;

                    viewableRootName = "Page";
                    tracer.trace("Service done");

                } // if users are allowed to the license
                else {
                    // Building Argument for TargetSelection Page

                    tracer.trace("Creating targetInitialsArgument");

                    Argument targetInitialsArgument = new StringArgument("TargetInitials", "", locale, false);

                    // With targets available, an empty TargetInitials argument is added to the
                    // report and the page, as for users.
                    if (availableTargetsNumber != 0) {
                        report.setArgument(targetInitialsArgument.getName(), targetInitialsArgument);
                        modelObjects.addElement(targetInitialsArgument);
                        properties.setProperty(ARE_TARGETS_AVAILABLE, Boolean.TRUE.toString());
                    }
                    else {

                        // With no targets available, the report gets a Target argument backed by a
                        // search operation. The search runs in NOT_ALLOWED_FROM_DB mode for this
                        // license, allows an empty result, takes the TargetType and an empty
                        // TargetInitials as inputs, and is forced to report no available targets.
                        // NO_AVAILABLE_TARGETS is set as the argument's choice.
                        String[] keysValue = { "TargetType", "TargetInitials" };
                        LicenseTargetsSearchOperation targetSearchOperation = new LicenseTargetsSearchOperation(keysValue);
                        targetSearchOperation.setUserSession(userSession);
                        targetSearchOperation.setParameter("licenseOid", new Long(licenseOid));
                        targetSearchOperation.setParameter("searchMode", LicenseTargetsSearchOperation.NOT_ALLOWED_FROM_DB);
                        targetSearchOperation.setEmptyResultAllowed(true);
                        targetSearchOperation.setArgument(targetTypeArgument.getName(), targetTypeArgument);

                        targetInitialsArgument.setChosenValues(new String[] {""});
                        targetSearchOperation.setArgument(targetInitialsArgument.getName(), targetInitialsArgument);
                        targetSearchOperation.forceNoAvailableTargets();
                        Argument targetArgument = new StringArgument("Target", targetSearchOperation, true, "", locale, true);
                        targetArgument.setChosenValues(NO_AVAILABLE_TARGETS);
                        report.setArgument(targetArgument.getName(), targetArgument);
                        properties.setProperty(ARE_TARGETS_AVAILABLE, Boolean.FALSE.toString());
                        properties.setProperty(ARE_USERS_AVAILABLE, (availableUsersNumber != 0) ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
                    }
                    
                    // The label is chosen by the license's own target type value used as an index.
                    properties.setProperty("TargetType", TargetType.TARGET_TYPE[entitlementLicense.getTargetType().intValue()]);
                    // In every outcome, the properties are the last element of the model object
                    // and the view root is "Page".
                    modelObjects.addElement(properties);
                    modelObjects.trimToSize();
                    modelObject = modelObjects;

                    viewableRootName = "Page";
                    tracer.trace("Service done");
                }
            }
        }
        else {

            // Only the create result and its cause reach the page. The license is not put into the
            // report.
            properties.setProperty("CreateResult", "NotOk");
            properties.setProperty("CreateFailureCause", entitlementLicenseHome.getCreateFailureCause());

            modelObjects.addElement(properties);
            modelObjects.trimToSize();
            modelObject = modelObjects;

            viewableRootName = "Page";
            tracer.trace("Service done");
        }
    }
}
