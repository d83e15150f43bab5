package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.graphics.ChartProperties;
import com.ibm.it.rome.slm.graphics.ChartType;
import com.ibm.it.rome.slm.system.SlmException;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

import lt.monarch.chart.AbstractView;
import lt.monarch.chart.Chart;
import lt.monarch.chart.View;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.view.LabeledChart;

/**
 * The superclass for all the Charts implemented in the SLM ADMIN component.
 * It provides the model for:
 * 
 *  -chart type;
 *  -especial behaviour to be followed in chart creation for each chart type.
 */
public abstract class AdminAbstractChart {

	protected final TraceHandler.TraceFeeder tracer = 
		new TraceHandler.TraceFeeder(this.getClass());	

	protected final ChartType type;
	protected UserSession userSession = null;
	protected ChartProperties chartProperties = null;

	/**
	 * Chart name. By default is "null".
 	 */
	protected String name = "null";

	/**
	 * X Axis label. By default is "X Axis".
	 */
	protected String xAxisLabel = "X Axis";

	/**
	 * Y Axis label. By default is "Y Axis".
	 */
	protected String yAxisLabel = "Y Axis";

	/**
	 * Data series stroke. By default is a 1.2F pixel stroke.
	 */
	protected Stroke stroke = new BasicStroke(1.2F);

	/**
	 * Background color for the chart. By default is white.
	 */
	protected Color background = Color.white;
	
	/**
	 * Min value for the Y axis
	 */
	protected final double MIN_Y_VALUE = 5D;

	/**
	 * type is final, so even this unused path must assign it.
	 */
	private AdminAbstractChart()
	{
		type = null;
	}

	/**
	 * Creates an AdminAbstractChart instance. Assigns the chart type passed as argument to the attribute <b>type</b>.
	 * 
	 * @param type The chart type.
	 * @param userSession The user session.
	 */
	public AdminAbstractChart(ChartType type, UserSession userSession)
	{
		this.type = type;	
		this.userSession = userSession;
	}

	/**
	 * Creates and returns a new chart with the features provided by the concrete class.
	 * If chart properties were added creates and returns a new "LabeledChart" with the features provided by the concrete class.
	 * A <code>RuntimeException</code> raised during model validation or chart creation
	 * is reported as an <code>SlmException</code>.
	 * 
	 * @return The chart.
	 * @throws SlmException
	 */
	public final View createChartView() throws CmnException
	{
		// Validation runs first, so handleCreateChart can rely on a checked model. Only
		// RuntimeExceptions are wrapped, as SlmException 1505 carrying the chart type and the
		// exception message. A CmnException thrown by validateDataModel passes through unchanged.
		Chart chart = null;
		try
		{
			validateDataModel();
			chart = handleCreateChart(userSession);
		}
		catch (RuntimeException e)
		{
			throw new SlmException(1505, null, new Object[]{type.getType(), e.getMessage()});
		}
		// Without properties, the bare chart is returned with no legend, title or note.
		if (chartProperties == null)
			return chart;
		else
			return createLegend(chart, chartProperties);
	}
	
	/**
	 * Creates and returns a new "LabeledChart" from the given chart passing the Chart properties used to create a label for this new chart.
	 * 
	 * @param chart The base chart to decorate to enhance with Labels.
	 * @param chartProperties Properties used to create a label for this new chart.
	 * @return the chart decorated by the labeled view
	 */
	private LabeledChart createLegend(Chart chart, ChartProperties chartProperties)
	{
		LabeledChart labeledChart = new LabeledChart(chart);
		Legend legend = new Legend();
		legend.addEntries(chart.createLegendEntries());
		((AbstractView) legend).style.setBackground(getBackground());
		// When the properties omit them, the defaults are position 2 (right) and an overlap of
		// 100.
		int legendPos = chartProperties.getLegendPosition(new Integer(2));
		int overlap = chartProperties.getOverlap(new Integer(100));
		tracer.trace("Legend position [{0}] Overlap percentage [{1}]", new Object[]{new Integer(legendPos), new Integer(overlap)});
		// 0 is bottom, 1 left, 2 right and 3 top; any other value places the legend on the right.
		switch(legendPos)
		{
			case 0:
			{
				labeledChart.setBottomView(legend, overlap);
				break;
			}
			case 1:
			{
				labeledChart.setLeftView(legend, overlap);
				break;
			}
			case 2:
			{
				labeledChart.setRightView(legend, overlap);
				break;
			}
			case 3:
			{
				labeledChart.setTopView(legend, overlap);
				break;
			}			
			default:
			{
				labeledChart.setRightView(legend, overlap);
				break;
			}
		}
		String title = chartProperties.getTitle();
		tracer.trace("Chart title [{0}]", title);
		// Title and left note are only set when present.
		if (title != null)
			labeledChart.setTitle(title);
		String leftNote = chartProperties.getLeftNote();
		if (leftNote != null)
			labeledChart.setLeftNote(leftNote);
				
		return labeledChart;
	}	

	public Color getBackground()
	{
		return background;
	}

	public ChartProperties getChartProperties() 
	{
		return chartProperties;
	}
	
	public String getName()
	{
		return name;
	}

	public Stroke getStroke()
	{
		return stroke;
	}

	/**
	 * Returns the <b>type</b> given to the constructor.
	 * 
	 * @return The chart type.
	 */
	public final ChartType getType()
	{
		return type;
	}

	public String getXAxisLabel()
	{
		return xAxisLabel;
	}

	public String getYAxisLabel()
	{
		return yAxisLabel;
	}

	/**
	 * Called only after validateDataModel has returned normally.
	 */
	abstract Chart handleCreateChart(UserSession userSession) throws SlmException;
	
	public void setBackground(Color color)
	{
		background = color;
	}

	public void setChartProperties(ChartProperties properties) 
	{
		chartProperties = properties;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setStroke(Stroke stroke)
	{
		this.stroke = stroke;
	}

	public void setXAxisLabel(String label)
	{
		xAxisLabel = label;
	}

	public void setYAxisLabel(String label)
	{
		yAxisLabel = label;
	}

	/**
	 * Validates the concrete data model to prevent runtime exceptions. 
	 * If a runtime exception occurs here or within the {@link #handleCreateChart(UserSession userSession) handleCreateChart} method it will be caught
	 * and the {@link #createChartView() createChartView} method will throw an
	 * {@link com.ibm.it.rome.slm.system.SlmException SlmException}.
	 */
	abstract void validateDataModel() throws CmnException;
}
