package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * The engine of the runtime server: a thread that, every <code>runtimeCoreInterval</code> seconds
 * (conf/system.properties), updates the runtime cache and the agents' inventories from the
 * unknown modules ({@link UnknownDetection}) and releases the license uses whose agent has not
 * checked them within their check period.
 */
public class RuntimeCore extends Thread {

	private static RuntimeCore instance;

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	private final long interval;
	private boolean stopRequested = false;

	private RuntimeCore() {
		super("RuntimeCore");
		setDaemon(true);
		String seconds = SlmSystem.getInstance().getProperty("runtimeCoreInterval");
		interval = 1000L * (seconds == null ? 60 : Long.parseLong(seconds.trim()));
	}

	/** The engine; a new one once the previous one has been stopped. */
	public static synchronized RuntimeCore getInstance() {
		if (instance == null || instance.stopRequested || instance.getState() == State.TERMINATED)
			instance = new RuntimeCore();
		return instance;
	}

	public synchronized boolean isRunning() {
		return isAlive() && !stopRequested;
	}

	/** Asks the engine to stop after the pass in progress. */
	public synchronized void forceStop() {
		stopRequested = true;
		notifyAll();
	}

	public void run() {
		trace.trace("Runtime core started, one pass every {0} ms", new Long(interval));
		UnknownDetection detection = new UnknownDetection();
		while (true) {
			synchronized (this) {
				if (stopRequested)
					break;
			}
			try {
				// the cache update detects the unknowns that the inventory update then moves
				boolean cache = detection.updateRuntimeCache();
				boolean inventory = detection.updateAgentsInventory();
				int expired = LicenseManager.getInstance().releaseExpiredLicenses();
				trace.trace("Runtime core pass: runtime cache {0}, agents inventory {1}, expired license uses {2}",
						new Object[] {Boolean.valueOf(cache), Boolean.valueOf(inventory), new Integer(expired)});
			} catch (Exception e) {
				trace.error(e);
			}
			synchronized (this) {
				try {
					if (!stopRequested)
						wait(interval);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		trace.trace("Runtime core stopped");
	}
}
