package com.ibm.it.rome.common.access.entitlement;

/**
 * The customer an administrator works for; the value is the customer oid.
 */
public class CustomerContext extends OperationContext
{
	public CustomerContext(String value)
	{
		super(value);
	}
}
