/*
 * Stand-in for the chart library lt.monarch: a series of events drawn as steps, each event a
 * horizontal line at its value from its start to its end, joined to the next one, with markers
 * at the start and end of each event when asked.
 */
package lt.monarch.chart.chart2D;

import lt.monarch.chart.AbstractChartObject;
import lt.monarch.chart.marker.SquareMarker;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class EventSeries extends AbstractChartObject
{
	private final SimpleEventChartDataModel data;
	private final Axis2DX xAxis;
	private final Axis2DY yAxis;
	private SquareMarker startMarker = null;
	private SquareMarker endMarker = null;

	public EventSeries(SimpleEventChartDataModel data, Axis2DX xAxis, Axis2DY yAxis)
	{
		this.data = data;
		this.xAxis = xAxis;
		this.yAxis = yAxis;
	}

	public void showMarkers(SquareMarker startMarker, SquareMarker endMarker)
	{
		this.startMarker = startMarker;
		this.endMarker = endMarker;
	}

	public void paint(Graphics2D g, Rectangle plot)
	{
		g.setStroke(style.getStroke());
		for (int i = 0; i < data.size(); i++)
		{
			int x1 = xAxis.x(plot, data.getStart(i).getTime());
			int x2 = xAxis.x(plot, data.getEnd(i).getTime());
			int y = yAxis.y(plot, data.getValue(i).doubleValue());
			g.setColor(getColor());
			g.drawLine(x1, y, x2, y);
			if (i + 1 < data.size())
				g.drawLine(x2, y, x2, yAxis.y(plot, data.getValue(i + 1).doubleValue()));
		}
		for (int i = 0; i < data.size() && startMarker != null; i++)
		{
			int y = yAxis.y(plot, data.getValue(i).doubleValue());
			startMarker.paint(g, xAxis.x(plot, data.getStart(i).getTime()), y);
			endMarker.paint(g, xAxis.x(plot, data.getEnd(i).getTime()), y);
		}
	}
}
