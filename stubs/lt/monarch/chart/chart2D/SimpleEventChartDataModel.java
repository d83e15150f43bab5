/*
 * Stand-in for the chart library lt.monarch: the events of an event chart, each a value that
 * holds from a start to an end time.
 */
package lt.monarch.chart.chart2D;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SimpleEventChartDataModel
{
	private final List events = new ArrayList();

	public void addEvent(Date start, Date end, Number value)
	{
		events.add(new Object[] {start, end, value});
	}

	public int size()
	{
		return events.size();
	}

	public Date getStart(int i)
	{
		return (Date) ((Object[]) events.get(i))[0];
	}

	public Date getEnd(int i)
	{
		return (Date) ((Object[]) events.get(i))[1];
	}

	public Number getValue(int i)
	{
		return (Number) ((Object[]) events.get(i))[2];
	}
}
