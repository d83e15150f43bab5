package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.runtime.view.MapView;

import java.util.Map;

/**
 * A map of names and values, rendered by MapView.
 */
public class MapModel implements Model
{
	private final Map map;

	public MapModel(Map map)
	{
		this.map = map;
	}

	public Map getMap()
	{
		return map;
	}

	public Class getViewClass()
	{
		return MapView.class;
	}
}
