package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The operation contexts a user may work in, in order, each with the name shown for it (for an
 * administrator: its customers and their names).
 */
public class OperationContextsAliasList implements Serializable
{
	private final List contexts = new ArrayList();
	private final List aliases = new ArrayList();

	public void addOperationContext(OperationContext context, String alias)
	{
		contexts.add(context);
		aliases.add(alias);
	}

	/** The name of a context of the list, else null. */
	public String findOperationContextAliasName(OperationContext context)
	{
		int i = contexts.indexOf(context);
		return (i < 0) ? null : (String) aliases.get(i);
	}

	public boolean contains(OperationContext context)
	{
		return contexts.contains(context);
	}

	public int size()
	{
		return contexts.size();
	}

	public OperationContext getContext(int index)
	{
		return (OperationContext) contexts.get(index);
	}

	public String getAlias(int index)
	{
		return (String) aliases.get(index);
	}
}
