/*
 * Stand-in for the chart library lt.monarch: the horizontal axis of a 2D chart, drawn below the
 * plot with its tick texts and its title.
 */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.mapper.AxisMapper;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class Axis2DX extends Axis2D
{
	public Axis2DX(AxisMapper mapper)
	{
		super(mapper);
	}

	/** The x of a value in the plot. */
	int x(Rectangle plot, double value)
	{
		return plot.x + (int) Math.round(plot.width * getMapper().map(value));
	}

	public void paint(Graphics2D g, Rectangle plot)
	{
		FontMetrics fm = g.getFontMetrics();
		int bottom = plot.y + plot.height;
		g.setColor(Color.black);
		g.drawLine(plot.x, bottom, plot.x + plot.width, bottom);
		for (int i = 0; i <= AxisMapper.TICKS; i++)
		{
			double value = getMapper().getTick(i);
			int x = x(plot, value);
			String text = getMapper().format(value);
			g.drawLine(x, bottom, x, bottom + 4);
			g.drawString(text, Math.max(0, x - fm.stringWidth(text) / 2), bottom + 4 + fm.getAscent());
		}
		g.drawString(title, plot.x + (plot.width - fm.stringWidth(title)) / 2, bottom + 8 + 2 * fm.getHeight());
	}
}
