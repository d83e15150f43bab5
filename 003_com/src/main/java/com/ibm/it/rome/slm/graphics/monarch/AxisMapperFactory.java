package com.ibm.it.rome.slm.graphics.monarch;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import lt.monarch.chart.mapper.AxisMapper;
import lt.monarch.chart.mapper.MathAxisMapper;

/**
 * Creates the axis mappers of the charts of a user: a time axis shows its ticks as dates and times
 * in the user's language and in the time zone of the user's last request (memento parameter
 * Timezone; GMT when there is none).
 */
public class AxisMapperFactory
{
	private final UserSession userSession;

	public AxisMapperFactory(UserSession userSession)
	{
		this.userSession = userSession;
	}

	/** A time axis from one date to another. */
	public AxisMapper createAxisMapper(Date from, Date to)
	{
		Locale locale = (userSession.getLocale() != null) ? userSession.getLocale() : Locale.US;
		String zone = UserSessionMemento.getMemento(userSession).getParameter("Timezone");
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
		format.setTimeZone(TimeZone.getTimeZone(zone != null ? zone : "GMT"));
		AxisMapper mapper = new MathAxisMapper(from.getTime(), to.getTime());
		mapper.setFormat(format);
		return mapper;
	}
}
