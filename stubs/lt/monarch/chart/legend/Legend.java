/*
 * Stand-in for the chart library lt.monarch: the legend of a chart, a colored line and the name
 * of each entry.
 */
package lt.monarch.chart.legend;

import lt.monarch.chart.AbstractChartObject;
import lt.monarch.chart.AbstractView;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class Legend extends AbstractView
{
	private final List entries = new ArrayList();

	public void addEntries(List entries)
	{
		this.entries.addAll(entries);
	}

	public void paint(Graphics2D g, Rectangle area)
	{
		g.setColor(style.getBackground());
		g.fill(area);
		int line = g.getFontMetrics().getHeight();
		for (int i = 0; i < entries.size(); i++)
		{
			AbstractChartObject entry = (AbstractChartObject) entries.get(i);
			int y = area.y + line * (i + 1);
			g.setColor(entry.getColor());
			g.fillRect(area.x + 4, y - line / 2, 16, 3);
			g.drawString(entry.getName(), area.x + 24, y);
		}
	}
}
