package com.ibm.it.rome.common.action;

/**
 * Marks an action that a user may run without an operation context (a session without the
 * operation contexts alias list).
 */
public interface AllowedAction
{
}
