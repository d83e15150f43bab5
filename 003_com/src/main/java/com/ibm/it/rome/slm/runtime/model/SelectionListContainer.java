package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.runtime.view.SelectionListContainerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Named selection lists (of <code>Selection</code>s, ids with their texts) that a page offers,
 * in the order they were put. A list put as truncatable may have been cut at the most entries a
 * selection list shows.
 */
public class SelectionListContainer implements Model
{
	private final List names;
	private final List lists;
	private final List truncatable;

	public SelectionListContainer(int initialCapacity)
	{
		names = new ArrayList(initialCapacity);
		lists = new ArrayList(initialCapacity);
		truncatable = new ArrayList(initialCapacity);
	}

	public Class getViewClass()
	{
		return SelectionListContainerView.class;
	}

	public void put(String name, List list)
	{
		put(name, list, false);
	}

	public void put(String name, List list, boolean isTruncatable)
	{
		names.add(name);
		lists.add(list);
		truncatable.add(Boolean.valueOf(isTruncatable));
	}

	public int size()
	{
		return names.size();
	}

	public String getName(int index)
	{
		return (String) names.get(index);
	}

	public List getList(int index)
	{
		return (List) lists.get(index);
	}

	public boolean isTruncatable(int index)
	{
		return ((Boolean) truncatable.get(index)).booleanValue();
	}
}
