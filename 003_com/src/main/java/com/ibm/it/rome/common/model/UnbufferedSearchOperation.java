/*
 * Keeps the whole result in objectsResult, which doSearch fills, and serves a page by slicing its
 * keys in the map's iteration order into a new map; getAll returns objectsResult itself, and
 * reading a page also makes it the current page through pageBounds.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.admin.utils.KeyValueContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A search that loads its whole result at once ({@link #objectsResult}, filled by doSearch), as
 * the choices of a selection list.
 */
public abstract class UnbufferedSearchOperation extends SearchOperation
{
	public UnbufferedSearchOperation()
	{
		super(null);
	}

	public UnbufferedSearchOperation(String[] argumentNames)
	{
		super(argumentNames);
	}

	public void setMaxResultLength(int length)
	{
		maxResultLength = length;
	}

	public void setParameter(String name, Object value)
	{
		parameters.put(name, value);
	}

	public int getTotalNumberOfEntries()
	{
		return objectsResult.size();
	}

	public Map getAll()
	{
		return objectsResult;
	}

	public Map getPage(int pageNumber)
	{
		int[] bounds = pageBounds(pageNumber, objectsResult.size());
		// With pageSize 10 and 25 entries, page 2 gives bounds 10 and 20, page 3 gives 20 and 25,
		// and page 4 gives 25 and 25, an empty page.
		List keys = new ArrayList(objectsResult.keySet()).subList(bounds[0], bounds[1]);
		Map page = new KeyValueContainer();
		for (Iterator i = keys.iterator(); i.hasNext();)
		{
			Object key = i.next();
			page.put(key, objectsResult.get(key));
		}
		return page;
	}
}
