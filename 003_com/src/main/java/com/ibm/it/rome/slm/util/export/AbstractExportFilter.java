package com.ibm.it.rome.slm.util.export;

import org.w3c.dom.Node;

/**
 * Prepares the document of an export before it leaves the server, by the algorithm it is given.
 */
public abstract class AbstractExportFilter
{
	protected ExportFilterAlgorithm algorithm = null;

	public void setAlgorithm(ExportFilterAlgorithm algorithm)
	{
		this.algorithm = algorithm;
	}

	public abstract Node export(Node node);
}
