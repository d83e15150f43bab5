package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.admin.action.LogoffAction;

/**
 * Ends the session of the user of the runtime server; the page (RuntimeLogoff) tells the user id.
 */
public class RuntimeLogoffAction extends LogoffAction
{
}
