/*
 * Stand-in for the chart library lt.monarch: an axis of a 2D chart, with its mapper, ticks and
 * title.
 */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.AbstractChartObject;
import lt.monarch.chart.mapper.AxisMapper;

public abstract class Axis2D extends AbstractChartObject
{
	private final AxisMapper mapper;
	protected String title = "";
	protected int titlePosition = 0;

	protected Axis2D(AxisMapper mapper)
	{
		this.mapper = mapper;
	}

	public AxisMapper getMapper()
	{
		return mapper;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setTitlePosition(int position)
	{
		titlePosition = position;
	}
}
