package com.ibm.it.rome.slm.admin.action;

/**
 * Shows the menu of the administration functions.
 */
public class ShowAdministrationSubmenuAction extends VoidAction
{
	public ShowAdministrationSubmenuAction()
	{
		super("ShowAdministrationSubmenu");
	}
}
