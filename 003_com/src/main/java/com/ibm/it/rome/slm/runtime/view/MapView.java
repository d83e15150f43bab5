/*
 * Turns the map of a MapModel into DOM elements; the name given by setName goes on both the outer
 * MapView and the inner Map element, so it must be set before createNode.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.runtime.model.MapModel;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Renders a MapModel: <code>&lt;MapView name="n"&gt;&lt;Map name="n"&gt;&lt;MapEntry
 * key="k"&gt;value&lt;/MapEntry&gt;...&lt;/Map&gt;&lt;/MapView&gt;</code>.
 */
public class MapView extends View
{
	/**
	 * Stays empty when setName is never called, so both name attributes are then empty.
	 */
	private String name = "";

	public void setName(String name)
	{
		this.name = name;
	}

	protected Node handleCreateNode(Document document, Object object) throws CmnException
	{
		Element view = document.createElement("MapView");
		view.setAttribute("name", name);
		Element map = (Element) view.appendChild(document.createElement("Map"));
		map.setAttribute("name", name);
		Map values = ((MapModel) object).getMap();
		// Entries follow the map's own iteration order; String.valueOf writes a null key or value
		// as the text null.
		for (Iterator i = values.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry entry = (Map.Entry) i.next();
			Element element = (Element) map.appendChild(document.createElement("MapEntry"));
			element.setAttribute("key", String.valueOf(entry.getKey()));
			element.appendChild(document.createTextNode(String.valueOf(entry.getValue())));
		}
		return view;
	}
}
