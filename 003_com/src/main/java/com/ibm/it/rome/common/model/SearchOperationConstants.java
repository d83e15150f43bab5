package com.ibm.it.rome.common.model;

/**
 * Keys with a meaning of their own in the results of a search and the choices of an argument.
 * They are negative, so no oid equals them.
 */
public interface SearchOperationConstants
{
	/** The "all listed" entry of a list. */
	public static final Long ALL_KEY = new Long(-1);

	/** The only entry of an empty list that is shown anyway. */
	public static final Object EMPTY_LIST_KEY = new Long(-4);
}
