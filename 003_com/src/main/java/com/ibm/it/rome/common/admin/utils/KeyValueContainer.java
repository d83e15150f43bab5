package com.ibm.it.rome.common.admin.utils;

import java.util.LinkedHashMap;

/**
 * A map that keeps its entries in the order they were put. A bounded container holds at most its
 * capacity of entries: a new key offered to a full container is not taken.
 */
public class KeyValueContainer extends LinkedHashMap
{
	private final int maxSize;

	public KeyValueContainer()
	{
		this(16, false);
	}

	public KeyValueContainer(int initialCapacity)
	{
		this(initialCapacity, false);
	}

	/**
	 * @param capacity the initial capacity, and the most entries when bounded
	 * @param bounded whether the container takes no more entries than its capacity
	 */
	public KeyValueContainer(int capacity, boolean bounded)
	{
		super(Math.max(capacity, 1));
		maxSize = bounded ? capacity : Integer.MAX_VALUE;
	}

	public Object put(Object key, Object value)
	{
		if (size() >= maxSize && !containsKey(key))
			return null;
		return super.put(key, value);
	}
}
