/*
 * Stand-in for the chart library lt.monarch: the plane of a 2D chart (its x and y axes map the
 * values; nothing more is needed here).
 */
package lt.monarch.chart.chart2D;

public class PlaneMapper2D
{
}
