package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.LogoffUserEvent;
import com.ibm.it.rome.common.access.LogoffUserListener;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.access.entitlement.CustomerContext;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.model.RtAdministrator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user sessions of the server: logon (user id and password of <code>conf/users/psw.xml</code>;
 * the user is also an administrator of the database: adm.administrator on the administration
 * server, rtm.administrator on the runtime server), the lookup of a
 * session by the user reference of a request, logoff, and the entitlements of an administrator: the
 * customers it manages are the operation contexts it may work in (session attribute
 * <code>operationContextsAliasList</code>), one of them the current one
 * (<code>operationContext</code>).
 */
public class SlmAccessManager
{
	public static final String OPERATION_CONTEXTS_ALIAS_LIST = "operationContextsAliasList";
	public static final String OPERATION_CONTEXT = "operationContext";

	private static SlmAccessManager instance = null;

	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(SlmAccessManager.class);
	private final Map sessions = new HashMap();
	private final List listeners = new ArrayList();
	private final SecureRandom random = new SecureRandom();

	private SlmAccessManager()
	{
	}

	public static synchronized SlmAccessManager getInstance()
	{
		if (instance == null)
			instance = new SlmAccessManager();
		return instance;
	}

	/**
	 * Opens the session of a user.
	 *
	 * @throws SlmException 9952 (access denied) for an empty or unknown user id or a wrong password
	 */
	public UserSession login(String userId, String password, Locale locale) throws SlmException
	{
		String stored = (userId == null || userId.trim().length() == 0) ? null : new SlmXMLPasswordFinder().findPassword(userId);
		if (stored == null || password == null || !stored.trim().equals(EncryptionAlgorithm.encrypt(password)))
			throw logonRefused(userId);
		boolean admin = !SlmSystem.getInstance().isRuntime();
		try
		{
			if (admin)
				new AdministratorHome().findByLogonName(userId);
			else
				new RtAdministrator().load(userId);
		}
		catch (SlmException e)
		{
			if (e.getErrorCode() == 2002)
				throw logonRefused(userId);
			throw e;
		}
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		StringBuffer userRef = new StringBuffer();
		for (int i = 0; i < bytes.length; i++)
			userRef.append(Integer.toHexString((bytes[i] & 0xff) | 0x100).substring(1));
		UserSession session = new SlmXMLUserSession(userId, userRef.toString(), locale);
		UserSessionMemento.createMemento(session);
		if (admin)
			session.setAttribute(OPERATION_CONTEXTS_ALIAS_LIST, loadEntitlements(session));
		synchronized (sessions)
		{
			sessions.put(session.getUserRef(), session);
		}
		tracer.trace("User {0} logged on", userId);
		return session;
	}

	private static SlmException logonRefused(String userId)
	{
		return new SlmException(9952, null, new Object[] {userId});
	}

	/**
	 * The session of a user reference.
	 *
	 * @throws SlmException 9951 (access denied) for a missing or unknown reference
	 */
	public UserSession getUserSession(String userRef) throws SlmException
	{
		UserSession session = null;
		if (userRef != null)
		{
			synchronized (sessions)
			{
				session = (UserSession) sessions.get(userRef);
			}
		}
		if (session == null)
			throw new SlmException(9951, null, new Object[] {userRef});
		return session;
	}

	/** Ends a session and tells the logoff listeners. */
	public void logoff(UserSession session)
	{
		synchronized (sessions)
		{
			sessions.remove(session.getUserRef());
		}
		List copy;
		synchronized (listeners)
		{
			copy = new ArrayList(listeners);
		}
		LogoffUserEvent event = new LogoffUserEvent(session);
		for (Iterator i = copy.iterator(); i.hasNext();)
			((LogoffUserListener) i.next()).update(event);
		tracer.trace("User {0} logged off", session.getUserId());
	}

	public void addListener(LogoffUserListener listener)
	{
		synchronized (listeners)
		{
			listeners.add(listener);
		}
	}

	/**
	 * Reads again the customers of the administrator into the session; the current context stays
	 * when the administrator still manages it, else the first customer becomes the current one.
	 *
	 * @return the alias list, null when it cannot be read
	 */
	public OperationContextsAliasList assignEntitlements(UserSession session)
	{
		try
		{
			OperationContextsAliasList list = loadEntitlements(session);
			session.setAttribute(OPERATION_CONTEXTS_ALIAS_LIST, list);
			return list;
		}
		catch (SlmException e)
		{
			tracer.error(e);
			return null;
		}
	}

	private OperationContextsAliasList loadEntitlements(UserSession session) throws SlmException
	{
		long administrator = new AdministratorHome().findByLogonName(session.getUserId());
		OperationContextsAliasList list = new OperationContextsAliasList();
		for (Enumeration e = new CustomerHome().findByAdministrator(administrator); e.hasMoreElements();)
		{
			Customer customer = new Customer();
			customer.load(((Long) e.nextElement()).longValue());
			list.addOperationContext(new CustomerContext(String.valueOf(customer.getOid())), customer.getName());
		}
		OperationContext current = (OperationContext) session.getAttribute(OPERATION_CONTEXT);
		if (current == null || !list.contains(current))
			session.setAttribute(OPERATION_CONTEXT, (list.size() > 0) ? list.getContext(0) : null);
		return list;
	}

	/**
	 * Makes a context of the session's alias list the current one.
	 *
	 * @throws SlmException 9954 (access denied) for a context the user may not work in
	 */
	public void assignOperationContext(UserSession session, OperationContext context) throws SlmException
	{
		OperationContextsAliasList list = (OperationContextsAliasList) session.getAttribute(OPERATION_CONTEXTS_ALIAS_LIST);
		if (list == null || !list.contains(context))
			throw new SlmException(9954, null, new Object[] {session.getUserId(), context.getValue()});
		session.setAttribute(OPERATION_CONTEXT, context);
	}

	/**
	 * Checks that a user with operation contexts runs an action, other than an allowed one, in a
	 * current context of its list.
	 *
	 * @throws SlmException 9953 (access denied) otherwise
	 */
	public void checkEntitlement(UserSession session, Action action) throws SlmException
	{
		OperationContextsAliasList list = (OperationContextsAliasList) session.getAttribute(OPERATION_CONTEXTS_ALIAS_LIST);
		if (list == null || action instanceof AllowedAction)
			return;
		OperationContext context = (OperationContext) session.getAttribute(OPERATION_CONTEXT);
		if (context == null || !list.contains(context))
			throw new SlmException(9953, null, new Object[] {session.getUserId(), action.getName(),
				(context == null) ? DisplayNamesBundle.getStringFromBundle(session.getLocale(), "undefined") : context.getValue()});
	}

	/** Removes from the session every attribute that is an instance of the class. */
	public void removeInstances(UserSession session, Class type)
	{
		List names = Collections.list(session.getAttributeNames());
		for (Iterator i = names.iterator(); i.hasNext();)
		{
			String name = (String) i.next();
			if (type.isInstance(session.getAttribute(name)))
				session.removeAttribute(name);
		}
	}
}
