package com.ibm.it.rome.slm.util.export;

/**
 * Exports an inventory report ordered by agent: an Agent element for each agent (Name) with a
 * Product element (Name, Version, SWVendor, Platform, Since) for each product installed on it.
 */
public class InventoryAgentFilterAlgorithm extends InventoryFilterAlgorithm
{
	public InventoryAgentFilterAlgorithm()
	{
		super("Agent", new String[] {"Agent"}, "Product");
	}
}
