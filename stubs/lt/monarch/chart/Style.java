/*
 * Stand-in for the chart library lt.monarch: the background and stroke a view or chart object
 * is painted with.
 */
package lt.monarch.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

public class Style
{
	private Color background = Color.white;
	private Stroke stroke = new BasicStroke(1F);

	public Color getBackground()
	{
		return background;
	}

	public void setBackground(Color background)
	{
		this.background = background;
	}

	public Stroke getStroke()
	{
		return stroke;
	}

	public void setStroke(Stroke stroke)
	{
		this.stroke = stroke;
	}
}
