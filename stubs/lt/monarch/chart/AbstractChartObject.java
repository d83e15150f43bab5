/*
 * Stand-in for the chart library lt.monarch: a chart object with a style, a color and a name
 * (the name and color are its legend entry).
 */
package lt.monarch.chart;

import java.awt.Color;

public abstract class AbstractChartObject implements ChartObject
{
	public final Style style = new Style();
	private Color color = Color.black;
	private String name = null;

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
