/*
 * Draws a PlotLine as an event series on a date X axis and a numeric Y axis. Through the base
 * class, validateDataModel runs before handleCreateChart, so createChart can rely on a non-null
 * model with at least two points and distinct first and last X values. Each pair of consecutive
 * points becomes one event running from the first point's date to the next, at the first point's Y
 * value. Colours, marker size, marker threshold and minimum Y are read when the chart is built, so
 * they must be set before then.
 */
package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.admin.bl.PlotLine;
import com.ibm.it.rome.slm.graphics.ChartUtil;
import com.ibm.it.rome.slm.graphics.EventChartType;
import com.ibm.it.rome.slm.system.SlmException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Date;
import java.util.Locale;

import lt.monarch.chart.AbstractChartObject;
import lt.monarch.chart.Chart;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.Grid;
import lt.monarch.chart.chart2D.Axis2DX;
import lt.monarch.chart.chart2D.Chart2D;
import lt.monarch.chart.chart2D.EventSeries;
import lt.monarch.chart.chart2D.PlaneMapper2D;
import lt.monarch.chart.chart2D.SimpleEventChartDataModel;
import lt.monarch.chart.mapper.MathAxisMapper;
import lt.monarch.chart.marker.SquareMarker;

/**
 * Creates the Trend Analysis of the selected metric.
 */
public final class AdminTrendAnalysisEventChart extends AdminAbstractChart 
{

	/**
	 * The private constructor leaves this null, and validateDataModel rejects that.
	 */
	private final PlotLine model;
	/**
	 * Markers are drawn only when the point count is strictly below this value: with the default
	 * of 50, 49 points get markers and 50 do not.
	 */
	private int markerThresholdValue = 50;
	private Color outlineColor = Color.blue;
	private Color markerOutlineColor = Color.blue;
	private Color markerFillColor = Color.yellow;

	private int dotSize = 6;
	/**
	 * The lower end of the Y axis, which does not depend on the smallest Y value in the data.
	 */
	private double minY = 0;

	private AdminTrendAnalysisEventChart(UserSession userSession)
	{
		super(new EventChartType(), userSession);
		this.model = null;
	}

	/**
	 * Creates the instance.
	 * 
	 * @param userSession The user session.
	 * @param model The Data Model.
	 */
	public AdminTrendAnalysisEventChart(UserSession userSession, PlotLine model) 
	{
		super(new EventChartType(), userSession);
		this.model = model;
		// Replaces the base class's default 1.2F stroke.
		setStroke(new BasicStroke(1.5F));
	}

	/**
	 * Creates the Trend Analysis Chart.
	 * 
	 * @param userSession The user session.
	 * @param plotLine The Data Model
	 * @return The Chart.
	 */
	private Chart2D createChart(UserSession userSession, PlotLine plotLine)
	{
		tracer.trace("Starting chart creation.");
		plotLine.getXMax().longValue();
		plotLine.getXMin().longValue();
		double UB = plotLine.getYMax().doubleValue();
		double LB = plotLine.getYMin().doubleValue();

		Number[] x = plotLine.getXCoordinates();
		Number[] y = plotLine.getYCoordinates();

		SimpleEventChartDataModel data = new SimpleEventChartDataModel();
		int length = x.length;
		Date[] timeSeries = ChartUtil.createDateValues(x);
		tracer.trace("Adding {0} events to model.", length);
		// n points give n - 1 events, and the last Y value is never plotted. Example: x = {t0, t1,
		// t2} gives events [t0, t1] at y0 and [t1, t2] at y1.
		for (int i = 0; i < (length - 1); i++)
			data.addEvent(timeSeries[i], timeSeries[i+1], y[i]);
		tracer.trace("EVENT CHART: Start date [{0}] Stop date [{1}]", new Object[]{timeSeries[0].toString(), timeSeries[timeSeries.length-1].toString()});

		// The X axis runs from the first date to the last one, which validateDataModel guarantees
		// are different.
		Axis2DX xAxis = new Axis2DX(new AxisMapperFactory(userSession).createAxisMapper(timeSeries[0],timeSeries[timeSeries.length-1]));

		Locale locale = userSession.getLocale();
		if (locale == null) // if user locale not assigned
			locale = Locale.US; 
		xAxis.setTitle(getXAxisLabel());

		xAxis.setTitlePosition(1);

		CustomAxis2DY yAxis = null;
		tracer.trace("Creating a MATH AXIS MAPPER for the Y axis. Range [{0}, {1}]", new Object []{new Double(LB),new Double(UB)});
		// The upper bound is at least MIN_Y_VALUE, plus a 5% margin
		double distance = Math.abs(UB - LB);
		// The margin is computed from the data range before UB is raised. Example: LB = 0 and UB =
		// 2 give D = 0.1, UB is raised to 5, and the axis runs from minY to 5.1.
		double D = 0.05 * distance;
		if (UB < MIN_Y_VALUE)
			UB = MIN_Y_VALUE;

		MathAxisMapper yAxisMapper = new MathAxisMapper(getMinY(),UB+D);
		yAxis = new CustomAxis2DY(yAxisMapper);
		yAxis.setTitle(getYAxisLabel());
		yAxis.setTitlePosition(1);

		EventSeries series = new EventSeries(data, xAxis, yAxis);
		series.setColor(getOutlineColor());
		series.setName(getName());
		((AbstractChartObject) series).style.setStroke(getStroke());
		// The count of X coordinates is used, not the count of events.
		if (x.length < getMarkerThresholdValue())
		{
			SquareMarker squareMarker= new SquareMarker();
			squareMarker.setFillColor(getMarkerFillColor());
			squareMarker.setOutlineColor(getMarkerOutlineColor());
			squareMarker.setDotSize(getDotSize());
			series.showMarkers(squareMarker, squareMarker);
		}
		
		// The grid uses the axes' own mappers, so its lines match the axis scales.
		Grid background = new Grid(new PlaneMapper2D(),xAxis.getMapper(),yAxis.getMapper());
		Chart2D chart = new Chart2D();
		chart.setXAxis(xAxis);
		chart.setYAxis(yAxis);
		chart.setBackground(getBackground());
		background.setChart(chart);
		// The objects are listed in this order, with the grid first and the series last.
		chart.setObjects(new ChartObject[]{background,xAxis,yAxis,series});
		tracer.trace("Chart created.");

		return chart;
	}

	public int getDotSize()
	{
		return dotSize;
	}


	public Color getMarkerFillColor()
	{
		return markerFillColor;
	}

	public Color getMarkerOutlineColor()
	{
		return markerOutlineColor;
	}

	public int getMarkerThresholdValue()
	{
		return markerThresholdValue;
	}

	public double getMinY()
	{
		return minY;
	}

	public Color getOutlineColor()
	{
		return outlineColor;
	}

	final Chart handleCreateChart(UserSession userSession) throws SlmException {
		return createChart(userSession, model);
	}

	public void setDotSize(int dotSize)
	{
		this.dotSize = dotSize;
	}


	public void setMarkerFillColor(Color color)
	{
		markerFillColor = color;
	}

	public void setMarkerOutlineColor(Color color)
	{
		markerOutlineColor = color;
	}

	public void setMarkerThresholdValue(int i)
	{
		markerThresholdValue = i;
	}

	public void setMinY(double d)
	{
		minY = d;
	}

	public void setOutlineColor(Color color)
	{
		outlineColor = color;
	}

	/**
	 * Checks the model for null, requires at least two points, and compares the first and last X
	 * values as long values, rejecting the model when they are equal. Each failure is an
	 * IllegalArgumentException, which createChartView in the base class reports as an
	 * SlmException.
	 */
	final void validateDataModel() throws CmnException
	{
		tracer.trace("Validating DATA MODEL.");
		if (model == null)
			throw new IllegalArgumentException("Data Model [PlotLine] is NULL.");
		int size = model.getSize();
		if (size < 2)
			throw new IllegalArgumentException("Illegal Data Model [PotLine]. Number of points must be at least 2.");
		Number first = model.getXCoordinate(0);
		Number last = model.getXCoordinate(size-1);
		if (first.longValue() == last.longValue())
			throw new IllegalArgumentException("Illegal Data Model [PlotLine]. First and last points cannot be equals.");			
		tracer.trace("DATA MODEL validated");
	}

}
