/*
 * Lazily created singleton that brings the runtime services up and down in a fixed order.
 * setupRuntime first flags long-inactive agents in its own transaction, then obtains the log
 * handler, then starts the runtime core if it is not already running. shutdownRuntime stops the
 * core, waits for it, and only then shuts the logger down. shutdownRuntime uses the core and log
 * fields that only setupRuntime assigns, so it needs a prior setup that got past those
 * assignments.
 */
package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * Starts the runtime and all the related services
 *
 */
public class RuntimeStart {

	private static RuntimeStart start = null;

	private SlmSystem system;
	private RuntimeCore core;
	private LogHandler log;

	private RuntimeStart() {
	}

	/**
	 * Passes the maxAgentInactivity system property to the agent handler, unparsed, inside one
	 * transaction that is committed on success.
	 */
	private void checkActivatedAgents() throws SlmException {
		Transaction transaction = null;
		TraceHandler.TraceFeeder feeder = new TraceHandler.TraceFeeder(this);
		
		feeder.trace("Flagging agents that may be inactive on admin ...");
		
		try {
			transaction = new Transaction();
			
			AgentHandler agentHandler = new AgentHandler(transaction);
			
            // gets agent max inactivity
            SlmSystem slmSystem = SlmSystem.getInstance();
            String maxInactiveAgeStr = slmSystem.getProperty("maxAgentInactivity");
            
			agentHandler.checkActivatedAgents(maxInactiveAgeStr);
			
			transaction.commit();
			}
		catch( SlmException exception ) {
			feeder.trace("Some error has occurred while flagging agents");
			
			if (transaction != null)
				transaction.rollback();
			
			throw exception;
			}
		}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized RuntimeStart getInstance() {
		if (start == null)
			start = new RuntimeStart();

		return start;
	}

	/**
	 * Setup all the runtime components
	 */
	public void setupRuntime() throws SlmException {
		TraceHandler.TraceFeeder feeder = new TraceHandler.TraceFeeder(this);
		
		// Flag agents that have been inactive for a long time
		checkActivatedAgents();
		
		feeder.trace("Setting up the runtime logger ...");
		
		log = LogHandler.getInstance();
		
		feeder.trace("Setting up the runtime core ...");
		
		core = RuntimeCore.getInstance();
		// Checking isRunning keeps a repeated setup from starting the core a second time.
		if( core.isRunning() == false ) {
			core.start();
			}
		}

	/**
	 * Shutdown all the runtime components
	 */
	public void shutdownRuntime() throws SlmException {
		TraceHandler.TraceFeeder feeder = new TraceHandler.TraceFeeder(this);
		
		// Stop runtime core
		
		feeder.trace("Shutting down the runtime core ...");
		
		if( core.isRunning() )
			core.forceStop();
		
		try {
			// Waits for the core to finish before the logger is shut down; an interrupt ends the
			// wait early, and the logger is shut down anyway.
			core.join();
			} catch(InterruptedException e){
				}
		
		feeder.trace("Shutting down the runtime logger ...");
		
		// Stop logging service
		log.shutdown();
		}
	
}
