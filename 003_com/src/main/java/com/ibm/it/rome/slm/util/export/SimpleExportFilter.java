package com.ibm.it.rome.slm.util.export;

import org.w3c.dom.Node;

/**
 * Applies its algorithm to the whole document; without an algorithm the document is exported as
 * it is.
 */
public class SimpleExportFilter extends AbstractExportFilter
{
	public Node export(Node node)
	{
		return (algorithm == null) ? node : algorithm.filter(node);
	}
}
