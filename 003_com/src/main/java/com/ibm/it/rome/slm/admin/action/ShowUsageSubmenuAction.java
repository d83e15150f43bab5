package com.ibm.it.rome.slm.admin.action;

/**
 * Shows the menu of the usage functions.
 */
public class ShowUsageSubmenuAction extends VoidAction
{
	public ShowUsageSubmenuAction()
	{
		super("ShowUsageSubmenu");
	}
}
