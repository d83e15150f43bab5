package com.ibm.it.rome.slm.util.export;

/**
 * Exports an inventory report ordered by product: a Product element for each product (Name,
 * Version, SWVendor, Platform) with an Agent element (Name, Since) for each agent it is installed on.
 */
public class InventoryProductFilterAlgorithm extends InventoryFilterAlgorithm
{
	public InventoryProductFilterAlgorithm()
	{
		super("Product", new String[] {"Product", "Version", "SWVendor", "Platform"}, "Agent");
	}
}
