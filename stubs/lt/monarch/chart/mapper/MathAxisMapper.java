/*
 * Stand-in for the chart library lt.monarch: a linear axis mapper.
 */
package lt.monarch.chart.mapper;

public class MathAxisMapper extends AxisMapper
{
	public MathAxisMapper(double min, double max)
	{
		super(min, max);
	}

	public double map(double value)
	{
		return (max == min) ? 0 : (value - min) / (max - min);
	}
}
