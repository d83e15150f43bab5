package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Date;

/**
 * A row of the inventory report: a product (component) installed on an agent, and since when.
 */
public class InstalledProduct extends ModelObject
{
	private final Object[] row;

	/**
	 * @param row {component oid, agent oid, product name, version, vendor name, platform, agent
	 *        name, installation time}, as InventoryHandler.findInstalledComponents gives it
	 */
	public InstalledProduct(Object[] row)
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
		this.row = row;
	}

	/** The key of the row: "<component oid>/<agent oid>". */
	public String getOid()
	{
		return row[0] + "/" + row[1];
	}

	public String getProductName()
	{
		return (String) row[2];
	}

	public String getVersion()
	{
		return (String) row[3];
	}

	public String getVendorName()
	{
		return (String) row[4];
	}

	public String getPlatform()
	{
		return (String) row[5];
	}

	public String getAgentName()
	{
		return (String) row[6];
	}

	public Date getInstallationTime()
	{
		return (Date) row[7];
	}
}
