package com.ibm.it.rome.slm.graphics.monarch;

import java.text.NumberFormat;

import lt.monarch.chart.chart2D.Axis2DY;
import lt.monarch.chart.mapper.MathAxisMapper;

/**
 * The vertical axis of the usage charts: its ticks show amounts with at most one decimal.
 */
public class CustomAxis2DY extends Axis2DY
{
	public CustomAxis2DY(MathAxisMapper mapper)
	{
		super(mapper);
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(1);
		mapper.setFormat(format);
	}
}
