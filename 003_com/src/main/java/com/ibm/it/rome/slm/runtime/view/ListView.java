package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.runtime.model.Model;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Renders a list of models as a List element holding the node of each model, made by its own
 * view, in the list's order.
 */
public class ListView extends View
{
	protected Node handleCreateNode(Document document, Object object) throws CmnException
	{
		Element list = document.createElement("List");
		List models = (List) object;
		for (int i = 0; i < models.size(); i++)
		{
			Model model = (Model) models.get(i);
			View view = createView(model.getViewClass());
			view.setUserSession(userSession);
			list.appendChild(view.createNode(document, model));
		}
		return list;
	}
}
