package com.ibm.it.rome.slm.admin.action;

/**
 * Shows the menu of the inventory functions.
 */
public class ShowInventorySubmenuAction extends VoidAction
{
	public ShowInventorySubmenuAction()
	{
		super("ShowInventorySubmenu");
	}
}
