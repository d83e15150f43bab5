package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.BufferedSearchOperation;
import com.ibm.it.rome.slm.admin.bl.InventoryHandler;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Finds the products installed on the agents of the customer of the session at the chosen "Date":
 * the chosen products ("Product"; all of them: those of the chosen "SWVendor", "Platform" and
 * "ProductInitials") on the chosen agents ("Agent"; all of them: those of the chosen "Division" and
 * "AgentInitials"), ordered by product or by agent ("OrderCriterion" true or false). The rows are
 * InstalledProduct objects; none throws 9960.
 */
public class InventorySearchOperation extends BufferedSearchOperation
{
	public InventorySearchOperation()
	{
		super();
	}

	public void doSearch() throws SlmException
	{
		tracer.trace("Entering <doSearch>");
		long customerOid = Long.parseLong(((OperationContext) userSession.getAttribute("operationContext")).getValue());
		String[] platforms = getChosenPlatforms("Platform");
		Date date = (Date) getChosenValues("Date")[0];
		boolean byProduct = ((Boolean) getChosenValues("OrderCriterion")[0]).booleanValue();
		List rows = new InventoryHandler().findInstalledComponents(customerOid, getChosenOids("SWVendor"), platforms,
			getChosenOids("Product"), getChosenText("ProductInitials"), getChosenOids("Division"),
			getChosenOids("Agent"), getChosenText("AgentInitials"), date, byProduct);
		if (rows.isEmpty())
		{
			tracer.trace("No installed products found...leaving <doSearch>");
			Object[] itemName = {DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "product")};
			throw new SlmException(9960, itemName, itemName);
		}
		oidsResult.clear();
		for (int i = 0; i < rows.size(); i++)
			oidsResult.addElement(new InstalledProduct((Object[]) rows.get(i)));
		tracer.trace("{0} installed products found", new Integer(oidsResult.size()));
	}

	protected Map getResultObjectsMap(Vector keys) throws CmnException
	{
		objectsResult = new KeyValueContainer(keys.size());
		for (int i = 0; i < keys.size(); i++)
		{
			InstalledProduct product = (InstalledProduct) keys.elementAt(i);
			objectsResult.put(product.getOid(), product);
		}
		return objectsResult;
	}

	private Object[] getChosenValues(String name)
	{
		return ((Argument) arguments.get(name)).getChosenValues();
	}
}
