package com.ibm.it.rome.slm.runtime.report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of a usage report tree: its id (rootID; a component, division, agent or license use),
 * its named values and its sub-reports. Amounts of a capacity are kept per capacity type (the
 * index in CAPACITY_NAMES) under a name: "InUse" (units in use), "Licensed" (quantity of the
 * licenses), "HWM" (their high-water mark).
 */
public class Report
{
	/** The capacity types by their code (0 users, 1 memory, 2 online processors, 3 configured processors, 4 disks). */
	public static final String[] CAPACITY_NAMES = {"userCapacityType", "memoryCapacityType",
		"processorsOnlineCapacityType", "processorsConfiguredCapacityType", "disksCapacityType"};

	private final long rootID;
	private final Map values = new HashMap();
	private final List subReports = new ArrayList();

	public Report(long rootID)
	{
		this.rootID = rootID;
	}

	/** The code of a capacity type name; 0 (users) for null or an unknown name. */
	public static int getCapacityType(String capacityName)
	{
		for (int i = 0; i < CAPACITY_NAMES.length; i++)
			if (CAPACITY_NAMES[i].equals(capacityName))
				return i;
		return 0;
	}

	public long getRootID()
	{
		return rootID;
	}

	public int size()
	{
		return subReports.size();
	}

	public Report getSubReport(int index)
	{
		return (Report) subReports.get(index);
	}

	public void addSubReport(Report report)
	{
		subReports.add(report);
	}

	public Object getValue(String name)
	{
		return values.get(name);
	}

	public void setValue(String name, Object value)
	{
		values.put(name, value);
	}

	/** The amount of a capacity type kept under a name; 0 when none was added. */
	public long getAmount(String name, int capacityType)
	{
		Number amount = (Number) values.get(name + capacityType);
		return (amount == null) ? 0 : amount.longValue();
	}

	public void addAmount(String name, int capacityType, long amount)
	{
		values.put(name + capacityType, new Long(getAmount(name, capacityType) + amount));
	}
}
