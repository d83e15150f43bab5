/*
 * Stand-in for the chart library lt.monarch: maps the values of an axis (from its minimum to its
 * maximum) onto a length, and gives the texts of its ticks.
 */
package lt.monarch.chart.mapper;

import java.text.Format;
import java.text.NumberFormat;

public abstract class AxisMapper
{
	/** The number of intervals between the ticks of an axis. */
	public static final int TICKS = 5;

	protected final double min;
	protected final double max;
	private Format format = NumberFormat.getInstance();

	protected AxisMapper(double min, double max)
	{
		this.min = min;
		this.max = max;
	}

	/** The place of a value on the axis, from 0 (minimum) to 1 (maximum). */
	public abstract double map(double value);

	/** The value of the i-th tick (0 to TICKS). */
	public double getTick(int i)
	{
		return min + (max - min) * i / TICKS;
	}

	public void setFormat(Format format)
	{
		this.format = format;
	}

	public String format(double value)
	{
		return format.format(new Double(value));
	}
}
