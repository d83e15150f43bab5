package com.ibm.it.rome.common.action;

/**
 * Marks an action that the session memento keeps in its history, so that Back, ExtendedBack and
 * Reload can run it again.
 */
public interface StorableAction
{
}
