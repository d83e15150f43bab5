/*
 * Stand-in for the chart library lt.monarch: a chart with a title above it, a note below it and
 * a view (the legend) on one of its sides, taking the given percent of the side's room (0 to 100;
 * a quarter of the width or height at most).
 */
package lt.monarch.chart.view;

import lt.monarch.chart.Chart;
import lt.monarch.chart.View;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class LabeledChart extends View
{
	private final Chart chart;
	private View side = null;
	private int position = 2;
	private int percent = 100;
	private String title = null;
	private String leftNote = null;

	public LabeledChart(Chart chart)
	{
		this.chart = chart;
	}

	public void setBottomView(View view, int percent)
	{
		setView(view, 0, percent);
	}

	public void setLeftView(View view, int percent)
	{
		setView(view, 1, percent);
	}

	public void setRightView(View view, int percent)
	{
		setView(view, 2, percent);
	}

	public void setTopView(View view, int percent)
	{
		setView(view, 3, percent);
	}

	private void setView(View view, int position, int percent)
	{
		side = view;
		this.position = position;
		this.percent = Math.max(0, Math.min(100, percent));
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setLeftNote(String note)
	{
		leftNote = note;
	}

	public void paint(Graphics2D g, Rectangle area)
	{
		g.setColor(Color.white);
		g.fill(area);
		Rectangle rest = new Rectangle(area);
		int line = g.getFontMetrics().getHeight();
		if (title != null)
		{
			Font font = g.getFont();
			g.setFont(font.deriveFont(Font.BOLD));
			g.setColor(Color.black);
			g.drawString(title, area.x + (area.width - g.getFontMetrics().stringWidth(title)) / 2, area.y + line);
			g.setFont(font);
			rest.y += line + 4;
			rest.height -= line + 4;
		}
		if (leftNote != null)
		{
			g.setColor(Color.black);
			g.drawString(leftNote, area.x + 4, area.y + area.height - 4);
			rest.height -= line + 4;
		}
		if (side != null)
		{
			boolean horizontal = (position == 1 || position == 2);
			int size = (horizontal ? rest.width : rest.height) / 4 * percent / 100;
			Rectangle sideArea = new Rectangle(rest);
			if (horizontal)
			{
				sideArea.width = size;
				rest.width -= size;
				if (position == 1)
					rest.x += size;
				else
					sideArea.x = rest.x + rest.width;
			}
			else
			{
				sideArea.height = size;
				rest.height -= size;
				if (position == 3)
					rest.y += size;
				else
					sideArea.y = rest.y + rest.height;
			}
			side.paint(g, sideArea);
		}
		chart.paint(g, rest);
	}
}
