package com.ibm.it.rome.slm.admin.action;

/**
 * Marks an action that changes stored data.
 */
public interface Update
{
}
