package com.ibm.it.rome.common.admin.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Works on complex oids: long[] whose first element is the oid of an object (a division, a
 * server) and whose other elements are the oids of its children (its agents).
 */
public class ComplexOidMux
{
	/**
	 * The number of children of each object (Integer), by the object's oid (Long); an object
	 * listed more than once counts the children of its longest complex oid.
	 */
	public static Map getChildrenNumbers(List complexOids)
	{
		Map numbers = new HashMap();
		for (Iterator i = complexOids.iterator(); i.hasNext();)
		{
			long[] oids = (long[]) i.next();
			Long key = new Long(oids[0]);
			Integer known = (Integer) numbers.get(key);
			if (known == null || known.intValue() < oids.length - 1)
				numbers.put(key, new Integer(oids.length - 1));
		}
		return numbers;
	}

	/**
	 * Splits each complex oid with more than childrenPerOid children into complex oids of the same
	 * object with at most childrenPerOid children each, in order; the others stay as they are.
	 */
	public static Vector multiplex(List complexOids, int childrenPerOid)
	{
		Vector result = new Vector();
		for (Iterator i = complexOids.iterator(); i.hasNext();)
		{
			long[] oids = (long[]) i.next();
			if (oids.length - 1 <= childrenPerOid)
			{
				result.addElement(oids);
				continue;
			}
			for (int from = 1; from < oids.length; from += childrenPerOid)
			{
				int count = Math.min(childrenPerOid, oids.length - from);
				long[] part = new long[count + 1];
				part[0] = oids[0];
				System.arraycopy(oids, from, part, 1, count);
				result.addElement(part);
			}
		}
		return result;
	}
}
