package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * An object a report shows on its pages.
 */
public abstract class ModelObject
{
	protected TraceHandler.TraceFeeder tracer = null;
}
