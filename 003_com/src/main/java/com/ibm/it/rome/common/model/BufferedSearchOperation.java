package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;

import java.util.Map;
import java.util.Vector;

/**
 * A search that finds the keys of its whole result ({@link #oidsResult}, filled by doSearch) and
 * loads the objects of one page at a time.
 */
public abstract class BufferedSearchOperation extends SearchOperation
{
	public BufferedSearchOperation()
	{
		super(null);
	}

	public BufferedSearchOperation(String[] argumentNames)
	{
		super(argumentNames);
	}

	/** The objects of the given keys, by key, in the order of the keys. */
	protected abstract Map getResultObjectsMap(Vector keys) throws CmnException;

	public int getTotalNumberOfEntries()
	{
		return oidsResult.size();
	}

	public Map getPage(int pageNumber) throws CmnException
	{
		int[] bounds = pageBounds(pageNumber, oidsResult.size());
		objectsResult = getResultObjectsMap(new Vector(oidsResult.subList(bounds[0], bounds[1])));
		return objectsResult;
	}

	public Map getAll() throws CmnException
	{
		objectsResult = getResultObjectsMap(oidsResult);
		return objectsResult;
	}
}
