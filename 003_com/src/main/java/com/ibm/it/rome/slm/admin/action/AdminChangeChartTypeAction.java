package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.graphics.EventChartType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Stores the chart type of the trend analysis (memento parameter ChartType) and shows the trend
 * analysis again; the event chart is the one type of chart there is (9902 for another).
 */
public final class AdminChangeChartTypeAction extends AdminAction
{
	public static final String CHART = "chart";
	public static final String CHART_TYPE = "ChartType";

	public AdminChangeChartTypeAction()
	{
		super("AdmChChart", new String[] {CHART});
	}

	protected Object handleService() throws CmnException
	{
		String[] values = getArgumentValues(getIndexOfArgumentName(CHART));
		String type = new EventChartType().getType();
		if (values == null || !type.equals(values[0]))
			throw new SlmException(9902, null, new Object[] {CHART});
		UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		memento.putSingleValuedParameter(CHART_TYPE, type);
		return memento.getState();
	}
}
