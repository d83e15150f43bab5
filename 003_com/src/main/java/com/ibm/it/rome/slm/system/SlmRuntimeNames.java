package com.ibm.it.rome.slm.system;

/**
 * Names shared by the runtime server's classes. No name is in use.
 */
public interface SlmRuntimeNames
{
}
