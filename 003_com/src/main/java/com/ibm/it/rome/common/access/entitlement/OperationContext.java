package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;

/**
 * The scope in which a user works, named by a value (a customer oid as a decimal string for a
 * {@link CustomerContext}). Two contexts of the same kind with the same value are equal.
 */
public abstract class OperationContext implements Serializable
{
	private final String value;

	protected OperationContext(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	public boolean equals(Object o)
	{
		return o != null && o.getClass() == getClass() && String.valueOf(value).equals(String.valueOf(((OperationContext) o).value));
	}

	public int hashCode()
	{
		return String.valueOf(value).hashCode();
	}

	public String toString()
	{
		return value;
	}
}
