package com.ibm.it.rome.slm.graphics;

/**
 * The labels of a chart: its title, a note on its left under it, and the place of its legend (0
 * bottom, 1 left, 2 right, 3 top) with the percent of the room it takes; a property not set gives
 * the default the chart asks for.
 */
public class ChartProperties
{
	private String title = null;
	private String leftNote = null;
	private Integer legendPosition = null;
	private Integer overlap = null;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getLeftNote()
	{
		return leftNote;
	}

	public int getLegendPosition(Integer defaultValue)
	{
		return (legendPosition != null ? legendPosition : defaultValue).intValue();
	}

	public void setLegendPosition(int position)
	{
		legendPosition = new Integer(position);
	}

	public int getOverlap(Integer defaultValue)
	{
		return (overlap != null ? overlap : defaultValue).intValue();
	}

	public void setOverlap(int percent)
	{
		overlap = new Integer(percent);
	}
}
