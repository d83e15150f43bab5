package com.ibm.it.rome.slm.admin.model;

/**
 * The names under which the reports of the administration tasks are kept in the user session.
 */
public class SlmReportNames
{
	public static final String[] reportNames = {"Inventory", "InventoryScheduling", "TopologyAgent", "TopologyDivision", "TopologyServer",
		"TopologyNode", "TopologyUser", "Entitlement", "License", "LicenseCreate", "Customer", "Administrator",
		"UsageThreshold", "ChangePassword"};

	private SlmReportNames()
	{
	}
}
