/*
 * Stand-in for the chart library lt.monarch: a 2D chart; it fills its background and paints its
 * objects in order into the plot area, inside margins for the axes' texts.
 */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.Chart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class Chart2D extends Chart
{
	public void setXAxis(Axis2DX axis)
	{
	}

	public void setYAxis(Axis2DY axis)
	{
	}

	public void setBackground(Color color)
	{
		style.setBackground(color);
	}

	public void paint(Graphics2D g, Rectangle area)
	{
		g.setColor(style.getBackground());
		g.fill(area);
		int line = g.getFontMetrics().getHeight();
		Rectangle plot = new Rectangle(area.x + 60, area.y + 2 * line, area.width - 110, area.height - 6 * line);
		for (int i = 0; i < objects.length; i++)
			objects[i].paint(g, plot);
	}
}
