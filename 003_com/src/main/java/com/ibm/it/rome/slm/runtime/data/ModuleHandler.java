package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

/**
 * Loads and stores catalog modules in a transaction. With links unbound
 * ({@link #bindLinks(boolean)}), storing a module writes its cache flag and time only, not its
 * components.
 */
public class ModuleHandler {

	private final Transaction transaction;
	private boolean bound = true;

	public ModuleHandler(Transaction transaction) {
		this.transaction = transaction;
	}

	public void bindLinks(boolean bound) {
		this.bound = bound;
	}

	/** The module of that name, size and operating system, or null. */
	public Module loadModuleByKey(String name, long size, String osName) throws SlmException {
		Object[] row = Transaction.single(transaction.query(
				"SELECT id, runtime, cache_time FROM rtm.module WHERE name = ? AND size = ? AND os_name = ?",
				new Object[] {name, new Long(size), osName}));
		if (row == null)
			return null;
		Long id = new Long(((Number) row[0]).longValue());
		long[] components = Transaction.ids(transaction.query(
				"SELECT component_id FROM rtm.comp_mod_rel WHERE module_id = ? ORDER BY component_id", new Object[] {id}));
		return new Module(id.longValue(), Transaction.flag(row[1]), row[2] == null ? 0 : ((Number) row[2]).longValue(), components);
	}

	public void storeModule(Module module) throws SlmException {
		Long id = new Long(module.getID());
		transaction.update("UPDATE rtm.module SET runtime = ?, cache_time = ? WHERE id = ?",
				new Object[] {Transaction.flag(module.isRuntime()), new Long(module.getCacheTime()), id});
		if (bound) {
			transaction.update("DELETE FROM rtm.comp_mod_rel WHERE module_id = ?", new Object[] {id});
			long[] components = module.getLinkedComponents();
			for (int i = 0; i < components.length; i++)
				transaction.update("INSERT INTO rtm.comp_mod_rel (component_id, module_id) VALUES (?, ?)",
						new Object[] {new Long(components[i]), id});
		}
	}
}
