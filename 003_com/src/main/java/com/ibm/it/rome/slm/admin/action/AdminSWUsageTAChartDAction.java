/*
 * Builds the trend chart of one product of the stored usage trend analysis. It searches every page
 * of the session's result document for the product with the given id, then takes that product's
 * plot line for the capacity named in the memento. It labels the line's axes in the user's locale
 * and renders an event chart of it as a 720 by 400 PNG. It returns the line and the image together
 * as a list model.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.FileContainer;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.bl.PlotLine;
import com.ibm.it.rome.slm.graphics.ChartProperties;
import com.ibm.it.rome.slm.graphics.ChartUtil;
import com.ibm.it.rome.slm.graphics.monarch.AdminTrendAnalysisEventChart;
import com.ibm.it.rome.slm.language.DisplayNames;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;
import com.ibm.it.rome.slm.runtime.model.ObjectModel;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.report.Report;
import com.ibm.it.rome.slm.runtime.view.ListView;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.export.SerializedObject;

import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

/**
 * The chart of one product of the usage trend analysis (argument id): the line of its use in the
 * capacity shown (its events and figures) and the image of its event chart, written as
 * &lt;install root&gt;/webdoc/export/&lt;user reference&gt;-TrendChart.png.
 */
public final class AdminSWUsageTAChartDAction extends AdminAction implements StorableAction
{
	public static final String ID = "id";
	/** The units of each capacity type, by its code. */
	private static final String[] UNITS = {DisplayNames.USER_UM, DisplayNames.MEMORY_UM, DisplayNames.PROCESSORS_ONLINE_UM,
		DisplayNames.PROCESSORS_CONFIGURED_UM, DisplayNames.DISKS_UM};

	public AdminSWUsageTAChartDAction()
	{
		super("SWU_TA_CHD", new String[] {ID});
	}

	protected Object handleService() throws CmnException
	{
		String[] values = getArgumentValues(getIndexOfArgumentName(ID));
		Report product = null;
		try
		{
			// A missing or non-numeric id throws here and is only traced. The product then stays
			// null, so the 9902 below reports the id argument.
			product = findProduct(ResultDocument.getResultDocument(userSession), Long.parseLong(values[0].trim()));
		}
		catch (RuntimeException e)
		{
			tracer.debug("Invalid product id.");
		}
		if (product == null)
			throw new SlmException(9902, null, new Object[] {ID});
		Locale locale = userSession.getLocale();
		// The capacity code selects both the plot line key and the units at the same index of
		// UNITS. For example, code 2 reads PlotLine2 and UNITS[2].
		int capacityType = Report.getCapacityType(UserSessionMemento.getMemento(userSession).getParameter("CapacityName"));
		PlotLine line = (PlotLine) product.getValue("PlotLine" + capacityType);
		// The version is appended after a space only when the product has one.
		String name = product.getValue("Name") + ((product.getValue("Version") != null) ? " " + product.getValue("Version") : "");
		SlmFormatter formatter = new SlmFormatter(locale);
		line.setXLabel(DisplayNamesBundle.getStringFromBundle(locale, DisplayNames.TIME));
		line.setYLabel(formatter.format(SlmPatternNames.USAGE_TA_REPORT_Y_AXIS_LABEL,
			new Object[] {DisplayNamesBundle.getStringFromBundle(locale, UNITS[capacityType])}));

		// The chart copies its axis labels from the line, so the labels must be set on the line
		// first.
		AdminTrendAnalysisEventChart chart = new AdminTrendAnalysisEventChart(userSession, line);
		chart.setName(name);
		chart.setXAxisLabel(line.getXLabel());
		chart.setYAxisLabel(line.getYLabel());
		ChartProperties properties = new ChartProperties();
		properties.setTitle(formatter.format(SlmPatternNames.USAGE_TA_REPORT_LABEL, new Object[] {name}));
		properties.setLegendPosition(0);
		properties.setOverlap(40);
		chart.setChartProperties(properties);
		FileContainer image = new FileContainer("TrendChart", name);
		image.setFileExtension(".png");
		try
		{
			// An IOException while rendering becomes error 1505, carrying the chart type and the
			// exception message.
			image.setSerializedObject(new SerializedObject(ChartUtil.createPngImage(chart.createChartView(), 720, 400),
				userSession.getUserRef()));
		}
		catch (IOException e)
		{
			throw new SlmException(1505, null, new Object[] {chart.getType().getType(), e.getMessage()});
		}
		// The model lists the plot line first and the image second.
		Vector models = new Vector(2);
		models.add(line);
		models.add(image);
		return new ObjectModel(models, ListView.class);
	}

	/** The product of an entry of the document; null when there is none. */
	private static Report findProduct(ResultDocument document, long id)
	{
		for (int c = 0; c < document.size(); c++)
		{
			ResultPageContainer container = document.getPageContainerAt(c);
			for (int p = 0; p < container.size(); p++)
			{
				ResultPageEntry entries = container.getPageAt(p).getRootEntry();
				for (int e = 0; e < entries.size(); e++)
					if (entries.getEntryAt(e).getReport().getRootID() == id)
						return entries.getEntryAt(e).getReport();
			}
		}
		return null;
	}
}
