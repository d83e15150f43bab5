package com.ibm.it.rome.slm.runtime.data;

/**
 * A component (product part) of the catalog, table rtm.component.
 */
public class Component {

	private final long id;
	private final boolean active;
	private boolean runtime;
	private long cacheTime;

	Component(long id, boolean active, boolean runtime, long cacheTime) {
		this.id = id;
		this.active = active;
		this.runtime = runtime;
		this.cacheTime = cacheTime;
	}

	public long getID() {
		return id;
	}

	public boolean isActive() {
		return active;
	}

	/** True when the runtime server knows the component (it is in the runtime cache). */
	public boolean isRuntime() {
		return runtime;
	}

	public void setRuntime(boolean runtime) {
		this.runtime = runtime;
	}

	long getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	public String toString() {
		return "component " + id;
	}
}
