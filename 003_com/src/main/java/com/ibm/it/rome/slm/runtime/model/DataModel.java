package com.ibm.it.rome.slm.runtime.model;

/**
 * A series of events (x: times in ms, y: values) with its statistics and axis labels, as an event
 * chart shows it.
 */
public interface DataModel extends Model
{
	Number[] getXValues();

	Number[] getYValues();

	Number getAvg();

	Number getMaxX();

	Number getMinX();

	Number getMaxY();

	Number getMinY();

	Number getMaxPeakX();

	Number getMinPeakX();

	String getXLabel();

	String getYLabel();
}
