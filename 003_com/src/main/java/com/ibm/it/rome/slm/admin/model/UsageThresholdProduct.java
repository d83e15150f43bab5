package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blreport.Report;

/**
 * A row of the usage level analysis: a product with its licensed quantity, its high-water mark
 * or average usage (as the threshold type tells), and that usage in percent of the quantity.
 */
public class UsageThresholdProduct extends ModelObject
{
	private final boolean highWaterMark;
	private Long oid = null;
	private String name = null;
	private String version = null;
	private String vendorName = null;
	private String platform = null;
	private long licensed = 0;
	private Number usage = null;
	private Number percentage = null;

	/**
	 * @param typeOfThreshold true for the high-water mark, false for the average usage
	 */
	public UsageThresholdProduct(boolean typeOfThreshold)
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
		highWaterMark = typeOfThreshold;
	}

	/** Takes the values of a product found by UsageThresholdProductHome. */
	public void load(Report report)
	{
		oid = new Long(report.getRootID());
		name = (String) report.getValue("Name");
		version = (String) report.getValue("Version");
		vendorName = (String) report.getValue("Vendor");
		platform = (String) report.getValue("Platform");
		licensed = report.getAmount("Licensed", ((Integer) report.getValue("CapacityType")).intValue());
		usage = (Number) report.getValue("Usage");
		percentage = (Number) report.getValue("Percentage");
	}

	/** The product's oid (a Long). */
	public Object getOid()
	{
		return oid;
	}

	public String getProductName()
	{
		return name;
	}

	public String getVersion()
	{
		return version;
	}

	public String getVendorName()
	{
		return vendorName;
	}

	public String getPlatform()
	{
		return platform;
	}

	public long getLicensed()
	{
		return licensed;
	}

	public boolean isHighWaterMark()
	{
		return highWaterMark;
	}

	public Number getUsage()
	{
		return usage;
	}

	public Number getPercentage()
	{
		return percentage;
	}
}
