/*
 * Stand-in for the chart library lt.monarch: the vertical axis of a 2D chart, drawn left of the
 * plot with its tick texts, and its title above it.
 */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.mapper.AxisMapper;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class Axis2DY extends Axis2D
{
	public Axis2DY(AxisMapper mapper)
	{
		super(mapper);
	}

	/** The y of a value in the plot. */
	int y(Rectangle plot, double value)
	{
		return plot.y + plot.height - (int) Math.round(plot.height * getMapper().map(value));
	}

	public void paint(Graphics2D g, Rectangle plot)
	{
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		g.drawLine(plot.x, plot.y, plot.x, plot.y + plot.height);
		for (int i = 0; i <= AxisMapper.TICKS; i++)
		{
			double value = getMapper().getTick(i);
			int y = y(plot, value);
			String text = getMapper().format(value);
			g.drawLine(plot.x - 4, y, plot.x, y);
			g.drawString(text, plot.x - 6 - fm.stringWidth(text), y + fm.getAscent() / 2);
		}
		g.drawString(title, Math.max(0, plot.x - fm.stringWidth(title) / 2), plot.y - fm.getDescent() - 4);
	}
}
