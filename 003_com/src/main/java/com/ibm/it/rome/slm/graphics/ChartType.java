package com.ibm.it.rome.slm.graphics;

/**
 * The type of a chart, named by its display name key (DisplayNames lineChart, zEventChart...).
 */
public abstract class ChartType
{
	private final String type;

	protected ChartType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}
}
