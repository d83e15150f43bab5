package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.runtime.model.DataModel;
import com.ibm.it.rome.slm.runtime.view.EventDataModelView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * The usage level of a product from one time to another: the units of the uses that started at
 * or before a time and had not ended by then, added up. Its points (x: time in ms, y: level) are
 * the level at the start, at each time it changes, and at the end; the level holds from a point
 * to the next one.
 */
public class PlotLine implements DataModel
{
	private final Number[] x;
	private final Number[] y;
	private String xLabel = null;
	private String yLabel = null;

	/**
	 * @param uses the uses, each {start, end (Long.MAX_VALUE while in use), units}
	 */
	public PlotLine(long from, long to, List uses)
	{
		TreeSet changes = new TreeSet();
		for (Iterator i = uses.iterator(); i.hasNext();)
		{
			long[] use = (long[]) i.next();
			for (int k = 0; k < 2; k++)
				if (use[k] > from && use[k] < to)
					changes.add(new Long(use[k]));
		}
		List xs = new ArrayList();
		List ys = new ArrayList();
		xs.add(new Long(from));
		ys.add(new Long(level(from, uses)));
		for (Iterator i = changes.iterator(); i.hasNext();)
		{
			Long time = (Long) i.next();
			Long level = new Long(level(time.longValue(), uses));
			if (!level.equals(ys.get(ys.size() - 1)))
			{
				xs.add(time);
				ys.add(level);
			}
		}
		if (to > from)
		{
			xs.add(new Long(to));
			ys.add(new Long(level(to, uses)));
		}
		x = (Number[]) xs.toArray(new Number[xs.size()]);
		y = (Number[]) ys.toArray(new Number[ys.size()]);
	}

	private static long level(long time, List uses)
	{
		long level = 0;
		for (Iterator i = uses.iterator(); i.hasNext();)
		{
			long[] use = (long[]) i.next();
			if (use[0] <= time && time < use[1])
				level += use[2];
		}
		return level;
	}

	public int getSize()
	{
		return x.length;
	}

	public Number getXCoordinate(int index)
	{
		return x[index];
	}

	public Number[] getXCoordinates()
	{
		return x;
	}

	public Number[] getYCoordinates()
	{
		return y;
	}

	public Number getXMin()
	{
		return x[0];
	}

	public Number getXMax()
	{
		return x[x.length - 1];
	}

	public Number getYMin()
	{
		return y[peak(-1)];
	}

	public Number getYMax()
	{
		return y[peak(1)];
	}

	/** The level at the end. */
	public Number getLastY()
	{
		return y[y.length - 1];
	}

	/** The index of the first highest (sign 1) or lowest (sign -1) level. */
	private int peak(int sign)
	{
		int peak = 0;
		for (int i = 1; i < y.length; i++)
			if (sign * (y[i].longValue() - y[peak].longValue()) > 0)
				peak = i;
		return peak;
	}

	/** The time of the first highest level. */
	public Number getMaxPeakX()
	{
		return x[peak(1)];
	}

	public Number getMinPeakX()
	{
		return x[peak(-1)];
	}

	/** The mean level over the time, each level weighed by the time it holds. */
	public Number getAvg()
	{
		long span = x[x.length - 1].longValue() - x[0].longValue();
		if (span == 0)
			return new Double(y[0].doubleValue());
		double sum = 0;
		for (int i = 0; i + 1 < x.length; i++)
			sum += y[i].doubleValue() * (x[i + 1].longValue() - x[i].longValue());
		return new Double(sum / span);
	}

	public Number[] getXValues()
	{
		return x;
	}

	public Number[] getYValues()
	{
		return y;
	}

	public Number getMaxX()
	{
		return getXMax();
	}

	public Number getMinX()
	{
		return getXMin();
	}

	public Number getMaxY()
	{
		return getYMax();
	}

	public Number getMinY()
	{
		return getYMin();
	}

	public String getXLabel()
	{
		return xLabel;
	}

	public void setXLabel(String label)
	{
		xLabel = label;
	}

	public String getYLabel()
	{
		return yLabel;
	}

	public void setYLabel(String label)
	{
		yLabel = label;
	}

	public Class getViewClass()
	{
		return EventDataModelView.class;
	}
}
