package com.ibm.it.rome.slm.graphics;

import com.ibm.it.rome.slm.language.DisplayNames;

/**
 * The event chart: values that hold from a time to the next one.
 */
public class EventChartType extends ChartType
{
	public EventChartType()
	{
		super(DisplayNames.Z_EVENT_CHART);
	}
}
