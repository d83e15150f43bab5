package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Locale;

/**
 * Creates the licenses of entitlements. A create that the database refuses because the
 * entitlement is gone (2002) or locked (2004) throws nothing: getCreateResult then gives "NotOk"
 * and getCreateFailureCause the cause (ObjectNotFound, ObjectLocked); else "Ok".
 */
public class EntitlementLicenseHome {

    private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this);
    private final Locale userLocale;
    private String createResult = null;
    private String createFailureCause = null;

    public EntitlementLicenseHome(Locale userLocale) {
        this.userLocale = userLocale;
    }

    /**
     * Stores a new license of the entitlement, with no user and no target, and returns it loaded
     * (not loaded when the create failed).
     */
    public EntitlementLicense create(long entitlementOid, int capacityType, boolean hardStop, int multiInstance, Date startDate,
                                     Date expirationDate, int quantity, int targetType, int threshold, String description)
        throws SlmException {
        License license = new License();
        license.setEntitlementOid(entitlementOid);
        license.setDescription(description);
        license.setCapacityType(capacityType);
        license.setHardStop(hardStop);
        license.setMultiInstance(multiInstance);
        license.setStartDate(startDate);
        license.setExpirationDate(expirationDate);
        license.setQuantity(quantity);
        license.setTargetType(targetType);
        license.setThreshold(threshold);
        EntitlementLicense entitlementLicense = new EntitlementLicense(userLocale);
        try {
            license.save();
            entitlementLicense.load(license.getOid());
            createResult = "Ok";
            createFailureCause = null;
        } catch (SlmException e) {
            if (e.getErrorCode() == 2002)
                createFailureCause = "ObjectNotFound";
            else if (e.getErrorCode() == 2004)
                createFailureCause = "ObjectLocked";
            else
                throw e;
            createResult = "NotOk";
            tracer.trace("License of entitlement {0} not created: {1}", new Object[] {new Long(entitlementOid), createFailureCause});
        }
        return entitlementLicense;
    }

    public String getCreateResult() {
        return createResult;
    }

    public String getCreateFailureCause() {
        return createFailureCause;
    }
}
