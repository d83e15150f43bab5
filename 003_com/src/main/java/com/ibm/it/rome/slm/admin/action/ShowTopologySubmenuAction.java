package com.ibm.it.rome.slm.admin.action;

/**
 * Shows the menu of the topology functions.
 */
public class ShowTopologySubmenuAction extends VoidAction
{
	public ShowTopologySubmenuAction()
	{
		super("ShowTopologySubmenu");
	}
}
