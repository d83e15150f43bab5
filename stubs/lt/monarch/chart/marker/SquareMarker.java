/*
 * Stand-in for the chart library lt.monarch: a square marked on a point of a series.
 */
package lt.monarch.chart.marker;

import java.awt.Color;
import java.awt.Graphics2D;

public class SquareMarker
{
	private Color fillColor = Color.white;
	private Color outlineColor = Color.black;
	private int dotSize = 4;

	public void setFillColor(Color color)
	{
		fillColor = color;
	}

	public void setOutlineColor(Color color)
	{
		outlineColor = color;
	}

	public void setDotSize(int size)
	{
		dotSize = size;
	}

	public void paint(Graphics2D g, int x, int y)
	{
		g.setColor(fillColor);
		g.fillRect(x - dotSize / 2, y - dotSize / 2, dotSize, dotSize);
		g.setColor(outlineColor);
		g.drawRect(x - dotSize / 2, y - dotSize / 2, dotSize, dotSize);
	}
}
