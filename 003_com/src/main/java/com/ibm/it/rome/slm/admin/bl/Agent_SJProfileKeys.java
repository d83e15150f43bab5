/*
 * Builds Agent's statement texts from shared column and insert fragments, so every insert, load
 * and update names the same sixteen data columns. getKey returns the one array whatever profile
 * number it gets.
 */
package com.ibm.it.rome.slm.admin.bl;

/**
 * The SQL of the statements of {@link Agent}, by statement number: the profile key that the
 * SQLJ runtime prepares them from (profile 0, the only one).
 */
public class Agent_SJProfileKeys
{
	/**
	 * INSERT and load share this list, so INSERT's seventeen placeholders are id followed by these
	 * sixteen columns in this order.
	 */
	private static final String COLUMNS = "hostname, os_name, os_version, ip_address, version, memory, disks, storage, "
		+ "config_procs, online_procs, update_time, node_id, server_id, division_id, customer_id, active";
	private static final String INSERT = "INSERT INTO adm.agent (id, " + COLUMNS + ") "
		+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String CUSTOMER_OF_DIVISION = "SELECT customer_id FROM adm.division WHERE id = ?";
	private static final String LAST_MODIFIED = "SELECT last_modified FROM adm.agent WHERE id = ?";

	/**
	 * The index is the statement number, so reordering breaks Agent: insertByOid takes 0 to 3,
	 * load 4, delete 5, insert 6 to 8 and update 9 to 10. Statement 3 raises the agent oid counter
	 * to the table's highest id when it is below the bound value.
	 */
	private static final String[] PROFILE_0 = {
		// insertByOid
		CUSTOMER_OF_DIVISION,
		INSERT,
		LAST_MODIFIED,
		"UPDATE adm.oid SET last_id = (SELECT MAX(id) FROM adm.agent) WHERE table_name = 'adm.agent' AND last_id < ?",
		// load
		"SELECT " + COLUMNS + ", last_modified FROM adm.agent WHERE id = ?",
		// delete
		"DELETE FROM adm.agent WHERE id = ?",
		// insert
		CUSTOMER_OF_DIVISION,
		INSERT,
		LAST_MODIFIED,
		// update
		"UPDATE adm.agent SET hostname = ?, os_name = ?, os_version = ?, ip_address = ?, version = ?, memory = ?, "
			+ "disks = ?, storage = ?, config_procs = ?, online_procs = ?, update_time = ?, node_id = ?, server_id = ?, "
			+ "division_id = ?, customer_id = ?, active = ?, last_modified = CURRENT TIMESTAMP WHERE id = ?",
		LAST_MODIFIED};

	private Agent_SJProfileKeys()
	{
	}

	public static Object getKey(int profile)
	{
		return PROFILE_0;
	}
}
