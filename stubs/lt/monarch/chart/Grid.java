/*
 * Stand-in for the chart library lt.monarch: the grid lines behind a 2D chart, at the ticks of
 * its axes.
 */
package lt.monarch.chart;

import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.chart2D.PlaneMapper2D;
import lt.monarch.chart.mapper.AxisMapper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class Grid implements ChartObject
{
	public Grid(PlaneMapper2D plane, AxisMapper xMapper, AxisMapper yMapper)
	{
	}

	public void setChart(Chart2D chart)
	{
	}

	public void paint(Graphics2D g, Rectangle plot)
	{
		g.setColor(new Color(0xE0E0E0));
		for (int i = 1; i <= AxisMapper.TICKS; i++)
		{
			int x = plot.x + plot.width * i / AxisMapper.TICKS;
			int y = plot.y + plot.height - plot.height * i / AxisMapper.TICKS;
			g.drawLine(x, plot.y, x, plot.y + plot.height);
			g.drawLine(plot.x, y, plot.x + plot.width, y);
		}
	}
}
