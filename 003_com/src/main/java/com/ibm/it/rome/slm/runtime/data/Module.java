package com.ibm.it.rome.slm.runtime.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A module of the catalog (table rtm.module) with the components it belongs to
 * (rtm.comp_mod_rel). Changes stay in memory until {@link ModuleHandler#storeModule}.
 */
public class Module {

	private final long id;
	private boolean runtime;
	private long cacheTime;
	private final List components = new ArrayList();

	Module(long id, boolean runtime, long cacheTime, long[] components) {
		this.id = id;
		this.runtime = runtime;
		this.cacheTime = cacheTime;
		for (int i = 0; i < components.length; i++)
			this.components.add(new Long(components[i]));
	}

	long getID() {
		return id;
	}

	public long[] getLinkedComponents() {
		long[] ids = new long[components.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = ((Long) components.get(i)).longValue();
		return ids;
	}

	public void unlinkComponent(long componentID) {
		components.remove(new Long(componentID));
	}

	/** True when the runtime server knows the module (it is in the runtime cache). */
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
		return "module " + id + " components " + components;
	}
}
