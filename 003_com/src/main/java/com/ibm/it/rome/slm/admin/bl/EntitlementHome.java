package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

/**
 * Finder of the entitlements: a customer has at most one entitlement to each product.
 */
public class EntitlementHome extends Home
{
	public EntitlementHome()
	{
		super();
	}

	public boolean checkExistence(long componentOid, long customerOid) throws SlmException
	{
		return count("SELECT COUNT(*) FROM adm.entitlement WHERE component_id = ? AND customer_id = ?",
			new Object[] {new Long(componentOid), new Long(customerOid)}, "EntitlementHome.checkExistence") > 0;
	}

	/**
	 * Creates the entitlement of a customer to a product.
	 */
	public Entitlement create(long componentOid, long customerOid) throws SlmException
	{
		Entitlement entitlement = new Entitlement(componentOid, customerOid);
		entitlement.save();
		return entitlement;
	}

	/**
	 * The oid of the customer's entitlement to a product; 2002 if there is none.
	 */
	public long findByComponentCustomer(long componentOid, long customerOid) throws SlmException
	{
		Enumeration oids = findOids("SELECT id FROM adm.entitlement WHERE component_id = ? AND customer_id = ?",
			new Object[] {new Long(componentOid), new Long(customerOid)}, "EntitlementHome.findByComponentCustomer");
		if (!oids.hasMoreElements())
			throw new SlmException(2002, null, new Object[] {"entitlement of customer " + customerOid + " to " + componentOid});
		return ((Long) oids.nextElement()).longValue();
	}

	/**
	 * The oids (Long) of the licenses of an entitlement, in creation order.
	 */
	public Enumeration findLicenses(long entitlementOid) throws SlmException
	{
		return findOids("SELECT id FROM adm.license WHERE entitlement_id = ? ORDER BY id", new Object[] {new Long(entitlementOid)},
			"EntitlementHome.findLicenses");
	}
}
