package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The time zones a user can choose: one zone for each set of rules (zones with the same offset
 * and daylight saving rules are equivalent), in the order of their offsets.
 */
public class SlmTimeZone
{
	private static List zones = null;

	private SlmTimeZone()
	{
	}

	private static synchronized List getZones()
	{
		if (zones == null)
		{
			String[] ids = TimeZone.getAvailableIDs();
			Arrays.sort(ids);
			zones = new ArrayList();
			for (int i = 0; i < ids.length; i++)
			{
				if (ids[i].indexOf('/') < 0 || ids[i].startsWith("Etc/") || ids[i].startsWith("SystemV/"))
					continue;
				TimeZone zone = TimeZone.getTimeZone(ids[i]);
				if (find(zone) == null)
					zones.add(zone);
			}
			// the server's zone, the default of the date fields, is offered even without such an id (Etc/UTC)
			if (find(TimeZone.getDefault()) == null)
				zones.add(TimeZone.getDefault());
			zones.sort(new Comparator()
			{
				public int compare(Object a, Object b)
				{
					return ((TimeZone) a).getRawOffset() - ((TimeZone) b).getRawOffset();
				}
			});
		}
		return zones;
	}

	private static TimeZone find(TimeZone zone)
	{
		for (int i = 0; i < zones.size(); i++)
			if (((TimeZone) zones.get(i)).hasSameRules(zone))
				return (TimeZone) zones.get(i);
		return null;
	}

	/** The zones by id, with their names in the locale ("(GMT+01:00) Central European Time (Europe/Amsterdam)"). */
	public static Map getTimeZoneDisplayNames(Locale locale)
	{
		List list = getZones();
		Map names = new KeyValueContainer(list.size());
		for (int i = 0; i < list.size(); i++)
		{
			TimeZone zone = (TimeZone) list.get(i);
			int minutes = Math.abs(zone.getRawOffset()) / 60000;
			String offset = String.format("(GMT%s%02d:%02d) ", zone.getRawOffset() < 0 ? "-" : "+", minutes / 60, minutes % 60);
			names.put(zone.getID(), offset + zone.getDisplayName(locale) + " (" + zone.getID() + ")");
		}
		return names;
	}

	/** The id of the listed zone equivalent to the given one, else the given id. */
	public static String findEquivaledID(String id)
	{
		synchronized (SlmTimeZone.class)
		{
			getZones();
			TimeZone zone = find(TimeZone.getTimeZone(id));
			return (zone == null) ? id : zone.getID();
		}
	}
}
