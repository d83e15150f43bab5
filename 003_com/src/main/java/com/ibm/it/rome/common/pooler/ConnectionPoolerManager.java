package com.ibm.it.rome.common.pooler;

/**
 * A connection pool that owns its connections and closes them on shutdown.
 */
public interface ConnectionPoolerManager
{
	void shutdown();
}
