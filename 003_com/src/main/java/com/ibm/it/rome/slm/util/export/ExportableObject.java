package com.ibm.it.rome.slm.util.export;

/**
 * Marks a model whose document goes through the session's export filter.
 */
public interface ExportableObject
{
}
