package com.ibm.it.rome.slm.util.export;

import org.w3c.dom.Node;

/**
 * The way an export filter changes an exported document (the order and the parts kept).
 */
public interface ExportFilterAlgorithm
{
	Node filter(Node node);
}
