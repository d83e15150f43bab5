package com.ibm.it.rome.slm.admin.bl;

/**
 * The SQL of the statements of {@link UserHome}, by statement number: the profile key that the
 * SQLJ runtime prepares them from (profile 0, the only one).
 */
public class UserHome_SJProfileKeys
{
	private static final String[] PROFILE_0 = {
		"SELECT id FROM adm.users WHERE logon_name LIKE ? AND customer_id = ?",
		"SELECT id FROM adm.users WHERE UCASE(last_name) LIKE ? AND customer_id = ?",
		"SELECT id FROM adm.users WHERE UCASE(employee_no) LIKE ? AND customer_id = ?",
		"SELECT COUNT(*) FROM adm.users WHERE customer_id = ? AND logon_name IS NOT NULL",
		"SELECT id FROM adm.users WHERE customer_id = ?",
		"SELECT id FROM adm.users WHERE customer_id = ? AND logon_name IS NOT NULL",
		"SELECT COUNT(*) FROM adm.users WHERE customer_id = ?",
		"SELECT COUNT(*) FROM adm.users WHERE logon_name = ? AND customer_id = ?",
		"SELECT COUNT(*) FROM adm.users WHERE id = ?",
		"SELECT id FROM adm.users",
		"DELETE FROM adm.users"};

	private UserHome_SJProfileKeys()
	{
	}

	public static Object getKey(int profile)
	{
		return PROFILE_0;
	}
}
