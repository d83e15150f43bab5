package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;

import java.util.Properties;

/**
 * Shows a page that needs no data (its context gives the content): the model is an empty page
 * information.
 */
public class VoidAction extends Action implements AllowedAction
{
	public VoidAction()
	{
		this("Void");
	}

	protected VoidAction(String name)
	{
		super(name, null);
	}

	public void service() throws CmnException
	{
		modelObject = new Properties();
		viewableRootName = "PageInformation";
	}
}
