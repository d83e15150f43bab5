package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.bl.PlotLine;
import com.ibm.it.rome.slm.admin.blreport.Report;
import com.ibm.it.rome.slm.admin.blreport.ReportBuilder;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Finds the products whose usage level passes a threshold: the high-water mark or the average
 * usage of a capacity type over a time, in percent of the quantity of the customer's licenses of
 * the product (a use without a license is above any percentage).
 */
public class UsageThresholdProductHome
{
	private static final UsageThresholdProductHome instance = new UsageThresholdProductHome();

	private UsageThresholdProductHome()
	{
	}

	public static UsageThresholdProductHome getInstance()
	{
		return instance;
	}

	/**
	 * The products used on the customer's agents from the last date to the reference date, or
	 * entitled to the customer, by the filters (null: all; initials match the start of the names),
	 * the entitlement criterion (0 all, 1 entitled, 2 not entitled) and the threshold: with the
	 * high-water mark (threshold type true) or the average usage, greater (criterion true) or
	 * lower than the threshold percent of the licensed quantity of the capacity type (a position
	 * in CapacityType.CAPACITY_TYPE). A sub-report of the root for each, by product (order true) or
	 * by usage, highest first, with the values of the usage report and CapacityType (Integer),
	 * Usage and Percentage (Double).
	 */
	public Report find(long customerOid, long[] vendorOids, String[] platforms, long[] productOids, String nameInitials,
		short entitlementCriterion, long[] divisionOids, String agentInitials, long[] agentOids, Date referenceDate,
		Date lastDate, boolean thresholdType, boolean thresholdCriterion, int threshold, int capacityType, boolean order)
		throws SlmException
	{
		Report usage = new ReportBuilder().reportUsageByComponent(customerOid, productOids, vendorOids, platforms, nameInitials,
			agentOids, divisionOids, agentInitials, lastDate, referenceDate, true);
		List found = new ArrayList();
		for (int i = 0; i < usage.size(); i++)
		{
			Report product = usage.getSubReport(i);
			boolean entitled = ((Boolean) product.getValue("Entitled")).booleanValue();
			if ((entitlementCriterion == 1 && !entitled) || (entitlementCriterion == 2 && entitled))
				continue;
			PlotLine line = (PlotLine) product.getValue("PlotLine" + capacityType);
			double value = (thresholdType ? line.getYMax() : line.getAvg()).doubleValue();
			long licensed = product.getAmount("Licensed", capacityType);
			double percentage = (licensed > 0) ? value * 100 / licensed : (value > 0 ? Double.POSITIVE_INFINITY : 0);
			if (thresholdCriterion ? percentage > threshold : percentage < threshold)
			{
				product.setValue("CapacityType", new Integer(capacityType));
				product.setValue("Usage", new Double(value));
				product.setValue("Percentage", new Double(percentage));
				found.add(product);
			}
		}
		if (!order)
			Collections.sort(found, new Comparator()
			{
				public int compare(Object a, Object b)
				{
					return ((Double) ((Report) b).getValue("Usage")).compareTo((Double) ((Report) a).getValue("Usage"));
				}
			});
		Report result = new Report(0);
		for (int i = 0; i < found.size(); i++)
			result.addSubReport((Report) found.get(i));
		return result;
	}
}
