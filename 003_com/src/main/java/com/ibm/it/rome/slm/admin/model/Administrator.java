package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.access.SlmXMLPasswordFinder;
import com.ibm.it.rome.slm.access.SlmXMLPasswordStore;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.blreport.Selection;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * An administrator of the administration server: its data (its row, bl.Administrator), the
 * customers it manages and its logon password, which is kept in <code>conf/users/psw.xml</code>
 * in its stored (encrypted) form.
 */
public class Administrator extends UpdatableModelObject
{
	public static final String OBJECT_TYPE = "Administrator";

	private com.ibm.it.rome.slm.admin.bl.Administrator administrator = new com.ibm.it.rome.slm.admin.bl.Administrator();
	private Long oid = null;
	private String logonName = null;
	private String password = null;
	private boolean isPasswordChanged = false;
	/** The customers it manages (Selection: oid and name). */
	private List customers = new ArrayList();

	public Administrator()
	{
		tracer = new TraceHandler.TraceFeeder(getClass());
	}

	/** Loads the administrator with a logon name; 2002 if there is none. */
	public void load(String logonName) throws CmnException
	{
		load(new AdministratorHome().findByLogonName(logonName));
	}

	/** Loads the administrator with the given oid and its customers; 2002 if there is none. */
	public void load(long oid) throws CmnException
	{
		administrator.load(oid);
		this.oid = new Long(oid);
		logonName = administrator.getLogonName();
		password = new SlmXMLPasswordFinder().findPassword(logonName);
		customers.clear();
		for (Enumeration e = new CustomerHome().findByAdministrator(oid); e.hasMoreElements();)
		{
			com.ibm.it.rome.slm.admin.bl.Customer customer = new com.ibm.it.rome.slm.admin.bl.Customer();
			customer.load(((Long) e.nextElement()).longValue());
			Selection selection = new Selection(customer.getOid());
			selection.setText(customer.getName());
			customers.add(selection);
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

	/** The password in its stored form. */
	public String getPassword()
	{
		return password;
	}

	/** Sets a new password, given as typed. */
	public void setPassword(String newPassword)
	{
		password = EncryptionAlgorithm.encrypt(newPassword);
		isPasswordChanged = true;
	}

	public String getLogonName()
	{
		return logonName;
	}

	public String getFirstName()
	{
		return administrator.getFirstName();
	}

	public String getMiddleName()
	{
		return administrator.getMiddleName();
	}

	public String getLastName()
	{
		return administrator.getLastName();
	}

	public String getEmailAddress()
	{
		return administrator.getEmailAddress();
	}

	public String getPhone()
	{
		return administrator.getPhone();
	}

	/** The customers it manages, as loaded (Selection: oid and name). */
	public List getCustomers()
	{
		return customers;
	}

	public void setFirstName(String firstName)
	{
		administrator.setFirstName(firstName);
	}

	public void setMiddleName(String middleName)
	{
		administrator.setMiddleName(middleName);
	}

	public void setLastName(String lastName)
	{
		administrator.setLastName(lastName);
	}

	public void setEmailAddress(String emailAddress)
	{
		administrator.setEmailAddress(emailAddress);
	}

	public void setPhone(String phone)
	{
		administrator.setPhone(phone);
	}

	/** Deletes the administrator with its links to customers; 2002 if it is gone already. */
	public void delete() throws CmnException
	{
		administrator.delete();
	}

	/**
	 * Stores the changed data and the new password of the administrator; 2002 when the
	 * administrator no longer exists, 1501 when the password file cannot be written.
	 */
	public void save() throws CmnException
	{
		administrator.save();
		if (!isPasswordChanged)
			return;
		new AdministratorHome().findByLogonName(logonName);
		SlmXMLPasswordStore.storePassword(logonName, password);
		isPasswordChanged = false;
		tracer.trace("Password of {0} stored", logonName);
	}
}
