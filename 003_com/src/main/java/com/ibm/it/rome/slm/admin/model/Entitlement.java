package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * A row of the entitlement report: a product, whether the customer is entitled to it, and the
 * licenses of that entitlement that meet the expiration criterion. The update of a row
 * (setEntitled, save) entitles the customer to the product, or removes an entitlement that has
 * no license.
 */
public class Entitlement extends UpdatableModelObject {

    /** Expiration criteria: 0 every license, 1 the licenses not expired, 2 the expired ones. */
    public static final short ALL_LICENSES = 0;
    public static final short EXPIRED_LICENSES = 2;

    private long productOid;
    private String productName;
    private long customerOid;
    private long entitlementOid = -1;
    private boolean entitled = false;
    private List licenses = new ArrayList();

    public Entitlement(long productOid, String productName, long customerOid) {
        this.tracer = new TraceHandler.TraceFeeder(this.getClass());
        this.productOid = productOid;
        this.productName = productName;
        this.customerOid = customerOid;
    }

    /**
     * Reads the customer's entitlement to the product and, in creation order, its licenses that
     * meet the criterion: a license is expired when its expiration date has passed.
     */
    public void load(short expirationCriterion) throws SlmException {
        EntitlementHome home = new EntitlementHome();
        licenses = new ArrayList();
        entitlementOid = home.checkExistence(productOid, customerOid) ? home.findByComponentCustomer(productOid, customerOid) : -1;
        entitled = entitlementOid != -1;
        if (!entitled)
            return;
        Date now = new Date();
        for (Enumeration e = home.findLicenses(entitlementOid); e.hasMoreElements();) {
            License license = new License();
            license.load(((Long) e.nextElement()).longValue());
            boolean expired = license.getExpirationDate() != null && license.getExpirationDate().before(now);
            if (expirationCriterion == ALL_LICENSES || expired == (expirationCriterion == EXPIRED_LICENSES))
                licenses.add(license);
        }
        tracer.trace("{0} licenses of product {1}", new Object[] {new Integer(licenses.size()), new Long(productOid)});
    }

    public Object getOid() {
        return new Long(productOid);
    }

    public String getName() {
        return productName;
    }

    /** The oid of the entitlement, -1 when the customer is not entitled to the product. */
    public long getEntitlementOid() {
        return entitlementOid;
    }

    public boolean isEntitled() {
        return entitlementOid != -1;
    }

    /** The licenses (bl.License) shown in the row. */
    public List getLicenses() {
        return licenses;
    }

    public void setEntitled(String entitled) {
        this.entitled = Boolean.valueOf(entitled).booleanValue();
    }

    /**
     * Creates the entitlement when the row is to be entitled and is not, deletes it in the other
     * case (2005 while it has licenses).
     */
    public void save() throws SlmException {
        if (entitled && entitlementOid == -1) {
            entitlementOid = new EntitlementHome().create(productOid, customerOid).getOid();
        } else if (!entitled && entitlementOid != -1) {
            com.ibm.it.rome.slm.admin.bl.Entitlement entitlement = new com.ibm.it.rome.slm.admin.bl.Entitlement();
            entitlement.load(entitlementOid);
            entitlement.delete();
            entitlementOid = -1;
        }
    }
}
