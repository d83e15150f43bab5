package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.access.SlmXMLPasswordFinder;
import com.ibm.it.rome.slm.access.SlmXMLPasswordStore;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * An administrator of the runtime server: its details are a row of rtm.administrator, its logon
 * password (in its stored, encrypted form) the entry of its logon name in
 * <code>conf/users/psw.xml</code>. Creating, deleting and changing the password write both.
 */
public class RtAdministrator extends UpdatableModelObject
{
	private static final String COLUMNS = "id, logon_name, first_name, middle_name, last_name, email, phone, is_root, notify";

	private Long oid = null;
	private String logonName = "";
	private String firstName = "";
	private String middleName = "";
	private String lastName = "";
	private String email = "";
	private String phone = "";
	private boolean root = false;
	private boolean notify = false;
	private String password = null;
	private boolean passwordChanged = false;

	public RtAdministrator()
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/** Loads the administrator with an oid; 2002 if there is none. */
	public void load(long oid) throws SlmException
	{
		load("id = ?", new Long(oid));
	}

	/** Loads the administrator with a logon name; 2002 if there is none. */
	public void load(String logonName) throws SlmException
	{
		load("logon_name = ?", logonName);
	}

	private void load(String where, Object key) throws SlmException
	{
		List rows = query("SELECT " + COLUMNS + " FROM rtm.administrator WHERE " + where, new Object[] {key});
		if (rows.isEmpty())
			throw new SlmException(2002, null, new Object[] {"rtm.administrator " + key});
		set((Object[]) rows.get(0));
		password = new SlmXMLPasswordFinder().findPassword(logonName);
	}

	/** All the administrators, by logon name. */
	public static Vector loadAll() throws SlmException
	{
		List rows = query("SELECT " + COLUMNS + " FROM rtm.administrator ORDER BY logon_name", null);
		Vector all = new Vector();
		for (int i = 0; i < rows.size(); i++)
		{
			RtAdministrator administrator = new RtAdministrator();
			administrator.set((Object[]) rows.get(i));
			all.add(administrator);
		}
		return all;
	}

	private void set(Object[] row)
	{
		oid = new Long(((Number) row[0]).longValue());
		logonName = (String) row[1];
		firstName = text(row[2]);
		middleName = text(row[3]);
		lastName = text(row[4]);
		email = text(row[5]);
		phone = text(row[6]);
		root = ((Number) row[7]).intValue() != 0;
		notify = ((Number) row[8]).intValue() != 0;
	}

	private static String text(Object value)
	{
		return (value == null) ? "" : (String) value;
	}

	private static List query(String sql, Object[] values) throws SlmException
	{
		Transaction transaction = new Transaction();
		try
		{
			List rows = transaction.query(sql, values);
			transaction.commit();
			return rows;
		}
		catch (SlmException e)
		{
			transaction.rollback();
			throw e;
		}
	}

	public Object getOid()
	{
		return oid;
	}

	public String getName()
	{
		return logonName;
	}

	public boolean isRoot()
	{
		return root;
	}

	public String getLogonName()
	{
		return logonName;
	}

	public void setLogonName(String logonName)
	{
		this.logonName = logonName.trim();
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName.trim();
	}

	public String getMiddleName()
	{
		return middleName;
	}

	public void setMiddleName(String middleName)
	{
		this.middleName = middleName.trim();
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName.trim();
	}

	public String getEmailAddress()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email.trim();
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone.trim();
	}

	/** Whether the administrator is told of the events of the server ("true" or "false"). */
	public void setNotification(String notification)
	{
		notify = Boolean.valueOf(notification.trim()).booleanValue();
	}

	public Argument getNotificationArgument() throws CmnException
	{
		return new BooleanArgument("Notification", BooleanArgument.ALLOWED_BOOLEAN_VALUES, false,
			String.valueOf(notify), Locale.US, false);
	}

	/** The password in its stored form. */
	public String getPassword()
	{
		return password;
	}

	/** Sets a new password, given as typed. */
	public void setPassword(String newPassword)
	{
		password = EncryptionAlgorithm.encrypt(newPassword);
		passwordChanged = true;
	}

	/**
	 * Stores the administrator: a new one is added with its password, an existing one is changed
	 * (2002 when it no longer exists) and its password stored when it was set.
	 */
	public void save() throws CmnException
	{
		Object[] values = {logonName, firstName, middleName, lastName, email, phone, new Integer(notify ? 1 : 0), null};
		Transaction transaction = new Transaction();
		try
		{
			if (oid == null)
			{
				Object[] next = (Object[]) transaction.query("SELECT COALESCE(MAX(id), 0) + 1 FROM rtm.administrator", null).get(0);
				values[7] = new Long(((Number) next[0]).longValue());
				transaction.update("INSERT INTO rtm.administrator (logon_name, first_name, middle_name, last_name, email, phone,"
					+ " notify, id) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", values);
			}
			else
			{
				values[7] = oid;
				if (transaction.update("UPDATE rtm.administrator SET logon_name = ?, first_name = ?, middle_name = ?,"
					+ " last_name = ?, email = ?, phone = ?, notify = ? WHERE id = ?", values) == 0)
					throw new SlmException(2002, null, new Object[] {"rtm.administrator " + oid});
			}
			if (passwordChanged)
				SlmXMLPasswordStore.storePassword(logonName, password);
			transaction.commit();
		}
		catch (CmnException e)
		{
			transaction.rollback();
			throw e;
		}
		oid = (Long) values[7];
		passwordChanged = false;
		tracer.trace("Administrator {0} stored", logonName);
	}

	/** Removes the administrator and its password; 2002 when it no longer exists. */
	public void delete() throws CmnException
	{
		Transaction transaction = new Transaction();
		try
		{
			if (transaction.update("DELETE FROM rtm.administrator WHERE id = ?", new Object[] {oid}) == 0)
				throw new SlmException(2002, null, new Object[] {"rtm.administrator " + oid});
			SlmXMLPasswordStore.storePassword(logonName, null);
			transaction.commit();
		}
		catch (CmnException e)
		{
			transaction.rollback();
			throw e;
		}
		isRemoved = true;
		tracer.trace("Administrator {0} deleted", logonName);
	}
}
