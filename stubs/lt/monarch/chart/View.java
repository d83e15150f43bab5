/*
 * Stand-in for the chart library lt.monarch (a renderer, not part of the sources): a view of a
 * chart that paints itself with Java2D into an area. Only the members the product calls, and as
 * much drawing as lets a trend chart be seen.
 */
package lt.monarch.chart;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public abstract class View
{
	/** Paints the view into the area of the graphics. */
	public abstract void paint(Graphics2D g, Rectangle area);
}
