package com.ibm.it.rome.slm.util.export;

/**
 * Exports a usage level analysis in the order of the report: a Product element for each product
 * (Name, Version, SWVendor, Platform) with a Usage element (Licensed, HighWaterMark or
 * AverageUsage, Percentage).
 */
public class UsageThresholdFilterAlgorithm extends InventoryFilterAlgorithm
{
	public UsageThresholdFilterAlgorithm()
	{
		super("Product", new String[] {"Product", "Version", "SWVendor", "Platform"}, "Usage");
	}
}
