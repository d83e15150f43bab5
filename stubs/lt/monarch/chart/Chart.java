/*
 * Stand-in for the chart library lt.monarch: a chart made of chart objects.
 */
package lt.monarch.chart;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart extends AbstractView
{
	protected ChartObject[] objects = new ChartObject[0];

	public void setObjects(ChartObject[] objects)
	{
		this.objects = objects;
	}

	/** The legend entries: the chart objects that have a name. */
	public List createLegendEntries()
	{
		List entries = new ArrayList();
		for (int i = 0; i < objects.length; i++)
			if (objects[i] instanceof AbstractChartObject && ((AbstractChartObject) objects[i]).getName() != null)
				entries.add(objects[i]);
		return entries;
	}
}
