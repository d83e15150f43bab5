package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.Module;
import com.ibm.it.rome.slm.runtime.data.ModuleHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.data.Unknown;
import com.ibm.it.rome.slm.runtime.data.UnknownHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Performs inventory updates and manages runtime cache
 *
 */
public class UnknownDetection {

	/**
	 * Moves unknown modules that now match a known module into agent inventories. Returns false if
	 * the step failed and was rolled back.
	 */
	public boolean updateAgentsInventory() {
		Transaction transaction = null;
		TraceHandler.TraceFeeder feeder = new TraceHandler.TraceFeeder(this);
		
		feeder.trace("Starting inventory update");
		
		// Maps agents to save with their ID (agents have to take only one trip to get the inventory)
        Map agentsToSave = new HashMap();
        
        // Holds agent IDs to skip (the agents that will not be updated this time)
        Set agentIDsToSkip = new HashSet();
		
		// One transaction covers the whole step. On SlmException it is rolled back, a rollback
		// failure is ignored, and nothing from this run is kept.
		try {
			// Use one transaction for the whole step
			transaction = new Transaction();
			
			UnknownHandler unknownHandler = new UnknownHandler(transaction);
			ModuleHandler moduleHandler = new ModuleHandler(transaction);
			AgentHandler agentHandler = new AgentHandler(transaction);
			ComponentHandler componentHandler = new ComponentHandler(transaction);
			
			// Disable synch: the agent object that will be updated will be flushed to DB at the end of the method.
			agentHandler.bindLinks(false);
			
			ResultIterator unknownModules = unknownHandler.loadDetectedUnknown(true);
			
			Unknown unknown;
			while (unknownModules.hasNext()) {
				unknown = (Unknown) unknownModules.next();
				feeder.data("Browsing unknown module {0}", unknown);
				
				// assume that unknown will be removed
				boolean removeUnknown = true;
				
				// Unknowns with no matching module are left in place for a later run.
				Module module = moduleHandler.loadModuleByKey(unknown.getName(), unknown.getSize(),
						unknown.getOsName());
				if (module != null) {
					feeder.data("Found matching module {0}", module);

					long[] unknownAgents = unknown.getLinkedAgents();
					long[] knownComponents = module.getLinkedComponents();
                    
					// remove no active components from module link list
					for (int i = 0; i < knownComponents.length; i++) {
						Component component = null;
						// Inactive components are unlinked from the module so they reach no agent
						// inventory. The list is read again afterwards.
						component = componentHandler.loadComponent(knownComponents[i]);
						if( component.isActive() == false) {
							// remove unactive component
							module.unlinkComponent(knownComponents[i]);
							}
						}
					
					// get known components again
					knownComponents = module.getLinkedComponents();
                    
					for (int i = 0; i < unknownAgents.length; i++) {
                        
						// If any linked agent is skipped, the unknown is kept so it is handled on
						// a later run.
						if (agentIDsToSkip.contains(new Long(unknownAgents[i]))) {
							// Do not modify this agent.
							removeUnknown = false;
						}
						else {
							// Find or get the agent(s):
							// with that agent id matching unknown module
							Agent toSave = (Agent) agentsToSave.get(new Long(unknownAgents[i]));
							// Each agent is loaded, flagged and cleared only the first time it is
							// met, and later modules add to the same object. Example: agent 7
							// linked to unknowns matching components {1,2} and {3} ends with
							// {1,2,3}.
							if (toSave == null) {
								// Load from database
								toSave = agentHandler.loadAgent(unknownAgents[i]);
								
								feeder.data("Loading agent {0}", toSave);
								
								// The agent must have completed its scan.
								// If not, it must wait for next iteration.
								if (!toSave.isScanReady()) {
									feeder.trace("Scan not ready: skipping agent {0}", toSave.getID());
									agentIDsToSkip.add(new Long(toSave.getID()));
									// Do not remove unknown
									removeUnknown = false;
									// Skips linking for this agent only. The other agents of this
									// unknown are still processed.
									continue;
								}
								
								// Agent inventory will have to be sent to the agent
								toSave.setSendInventory(true);
								
								// Delete all linked components from agent inventory
								toSave.clearAllComponents();
								
								// Store "temporarily" (not in the database)
								agentsToSave.put(new Long(toSave.getID()), toSave);
							}
							
							// Link all the detected components to the just found agent
							toSave.linkAllComponents(knownComponents);
							
						}
						
					}
					
					// Removed only when every linked agent was processed.
					if(removeUnknown) {
						feeder.data("Removing unknown module {0}", unknown);
						
						// Unknown not necessary anymore
						unknownHandler.removeUnknown(unknown.getID());
					}
				}
			}
			
			// close the result iterator
			unknownModules.close();
			
			// Synch the next sessions...
			agentHandler.bindLinks(true);
			
			// Now update the agents
			Iterator iterator = agentsToSave.entrySet().iterator();
			// Each collected agent is stored once, after link sync has been turned back on.
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Agent toSave = (Agent) entry.getValue();
				
				// Remove also from known lists
				unknownHandler.removeLinksByAgent(toSave.getID(), true);
				
				toSave.setScanReady(false); // We must wait for new scan before updating inventory
				feeder.data("Saving inventory {0}", toSave);
				agentHandler.storeAgent(toSave);
			}
			
			// Now, for all agents that have scans in progress and that are not included in agentsToSave list,
			// their inventory will be made empty
			feeder.trace("Processing left scans as empty inventories");
			
			// Must follow the store loop, which cleared the scan-ready flag on every saved agent.
			// Only ready agents that matched no module are emptied here.
			agentHandler.purgeReadyScans();

			// Commit all.
			transaction.commit();
		}
		catch (SlmException e) {
			if (transaction != null) {
		        try {
                    transaction.rollback();
                }
                catch (SlmException ignored) {}
			}

			return false;
		}
		
		return true;
	}

	/**
	 * Marks matched modules and their components as runtime cached, and removes the matched
	 * unknowns. Returns false after a rollback.
	 */
	public boolean updateRuntimeCache() {
		Transaction transaction = null;
        TraceHandler.TraceFeeder feeder = new TraceHandler.TraceFeeder(this);

		feeder.trace("Starting runtime cache update");

		// Maps components to cache with their ID (components may have more than 1 module linked)
        Map componentsToCache = new HashMap();
		
		try { 
            // Read once, so every module and component cached in this run gets the same cache
            // time.
            long time = SequenceTimer.getInstance().getTime();
        
            // Use one transaction for the whole step
			transaction = new Transaction();
			
			UnknownHandler unknownHandler = new UnknownHandler(transaction);
			ModuleHandler moduleHandler = new ModuleHandler(transaction);
			ComponentHandler componentHandler = new ComponentHandler(transaction);
			
			// Disable synch: the unknown modules will be removed at the end of the step
			unknownHandler.bindLinks(false);
			
			ResultIterator unknownModules = unknownHandler.loadDetectedUnknown(false);
			
			Unknown unknown;
			while (unknownModules.hasNext()) {
				unknown = (Unknown) unknownModules.next();
				feeder.data("Browsing unknown module {0}", unknown);

				Module module = moduleHandler.loadModuleByKey(unknown.getName(), unknown.getSize(),
						unknown.getOsName());

				if (module != null) {
					feeder.data("Found matching module {0}", module);
					
					// If module is not cached, it has to be
					if (module.isRuntime() == false) {
						module.setRuntime(true);
						module.setCacheTime(time);
						
						feeder.data("Caching module {0}", module);
						// Module must be cached:
						// the flag will be saved and then the module removed from Unknown list
						moduleHandler.bindLinks(false);
						// Link sync is off only for this store and is turned back on right after.
						moduleHandler.storeModule(module);
						moduleHandler.bindLinks(true);
					}
					
					// Look at the components:
					// each one containing the module must be cached
					long[] componentIDs = module.getLinkedComponents();
					for (int i = 0; i < componentIDs.length; i++) {
						Component component = null;
						
						// Find or get the component with that id:
						component = (Component) componentsToCache.get(new Long(componentIDs[i]));
						if (component == null) {
							component = componentHandler.loadComponent(componentIDs[i]);

							feeder.data("Loading component {0}", component);
								
							// Components that are already runtime are neither changed nor mapped,
							// so they may be loaded again for another module. The map holds only
							// components to store, each stored once.
							if( component.isRuntime() == false ) {
								// If not runtime component then set cache date
                                component.setRuntime(true);
                                component.setCacheTime(time);
								//Then put into map to be stored in database later
								componentsToCache.put(new Long(component.getID()), component);
							}
						}
					}

					// Unlike the inventory update, the unknown is removed whenever a module
					// matches, whatever the agents' scan state.
					feeder.data("Removing unknown module {0}", unknown);
					// Module is cached: it can safely to be removed from Unknown
					unknownHandler.removeUnknown(unknown.getID());
				}
			}
			
			// close the result iterator
			unknownModules.close();
			
			// Now update the components
			Iterator iterator = componentsToCache.entrySet().iterator();
			// Stored after the module loop, inside the same transaction.
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				Component component = (Component) entry.getValue();

				feeder.data("Caching component {0}", component);
				
				componentHandler.storeComponent(component);
			}

			// Commit all.
			transaction.commit();
		}
		catch (SlmException e) {
			if (transaction != null) {
		        try {
                    transaction.rollback();
                }
                catch (SlmException ignored) {}
			}

			return false;
		}
		
		return true;
	}

}
