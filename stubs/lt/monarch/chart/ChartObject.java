/*
 * Stand-in for the chart library lt.monarch: a part of a chart (grid, axis, series) painted into
 * the plot area of the chart.
 */
package lt.monarch.chart;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface ChartObject
{
	void paint(Graphics2D g, Rectangle plot);
}
