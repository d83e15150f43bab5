/*
 * Stand-in for the chart library lt.monarch: a view with a style.
 */
package lt.monarch.chart;

public abstract class AbstractView extends View
{
	public final Style style = new Style();
}
