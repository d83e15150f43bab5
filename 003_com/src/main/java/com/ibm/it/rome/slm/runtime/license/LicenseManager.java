package com.ibm.it.rome.slm.runtime.license;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.SequenceTimer;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Grants and releases the licenses of the runtime server.
 * <p>
 * A component's licenses for a division (table rtm.license, valid on the day) each count their
 * uses (rtm.license_use) in one capacity type: 0 users (one unit a request), 1 memory, 2 online
 * processors, 3 configured processors, 4 disks (the units the agent reports). A request is
 * granted by the first license whose quantity still holds the requested units; when none does,
 * by the first soft license (hard = 0) with the over-use flag, unless the agent asks for a hard
 * grant. A grant is a new use with its own transaction id; it raises the license's high-water
 * mark (hwm, hwm_time) when the use exceeds it. A use ends when the agent releases it, or when
 * its check period (seconds) has passed since it was granted.
 */
public class LicenseManager {

	private static LicenseManager instance;

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	/** Transaction ids of the grants to agents of SCP before 1.1, which release by their own time. */
	private final Map compatibleTransactions = new HashMap();

	private LicenseManager() {
	}

	public static synchronized LicenseManager getInstance() {
		if (instance == null)
			instance = new LicenseManager();
		return instance;
	}

	public synchronized LicStatus requestLicense(RequestParam param) throws SlmException {
		long now = System.currentTimeMillis();
		Long component = new Long(param.getComponentID());
		Transaction transaction = new Transaction();
		try {
			touchAgent(transaction, new Long(param.getAgentID()), now);
			List licenses = transaction.query("SELECT id, capacity_type, quantity, hard, hwm FROM rtm.license"
					+ " WHERE component_id = ? AND division_id = ? AND (start_date IS NULL OR start_date <= ?)"
					+ " AND (end_date IS NULL OR end_date >= ?) ORDER BY id",
					new Object[] {component, new Long(param.getDivisionID()), new Date(now), new Date(now)});
			LicStatus status;
			if (licenses.isEmpty())
				status = new LicStatus(LicStatus.DENIED, 0, 0,
						"No license of component " + component + " for division " + param.getDivisionID());
			else {
				Object[] chosen = null;
				long inUse = 0;
				for (Iterator it = licenses.iterator(); chosen == null && it.hasNext();) {
					Object[] license = (Object[]) it.next();
					inUse = unitsInUse(transaction, license);
					if (inUse + param.getCapacityUnits(number(license[1])) <= number(license[2]))
						chosen = license;
				}
				int flag = 0;
				for (Iterator it = licenses.iterator(); chosen == null && !param.isHardGrant() && it.hasNext();) {
					Object[] license = (Object[]) it.next();
					if (number(license[3]) == 0) {
						chosen = license;
						inUse = unitsInUse(transaction, license);
						flag = 1;
					}
				}
				if (chosen == null)
					status = new LicStatus(LicStatus.CAPACITY_EXCEEDED, 0, 0,
							"Capacity of the licenses of component " + component + " exceeded");
				else
					status = grant(transaction, param, chosen, inUse, flag, now);
			}
			transaction.commit();
			LogHandler.getInstance().log(status.isGranted() ? (status.getFlag() == 0 ? "grant" : "overuse") : "refuse",
					status.getErrMsg());
			return status;
		} catch (SlmException e) {
			transaction.rollback();
			throw e;
		}
	}

	private LicStatus grant(Transaction transaction, RequestParam param, Object[] license, long inUse, int flag, long now)
			throws SlmException {
		int type = number(license[1]);
		int units = param.getCapacityUnits(type);
		long id = SequenceTimer.getInstance().getTime();
		Timestamp time = new Timestamp(now);
		transaction.update("INSERT INTO rtm.license_use (transaction_id, license_id, component_id, agent_id, node_id,"
				+ " division_id, logon_name, group_name, agent_hostname, node_tag, capacity_type, units, flag,"
				+ " start_time, last_check, check_period) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] {new Long(id), license[0], new Long(param.getComponentID()), new Long(param.getAgentID()),
						new Long(param.getNodeID()), new Long(param.getDivisionID()), param.getLogonName(),
						param.getGroupName(), param.getAgentHostname(), param.getNodeTag(), new Integer(type),
						new Integer(units), new Integer(flag), time, time, new Long(param.getCheckPeriod())});
		if (inUse + units > number(license[4]))
			transaction.update("UPDATE rtm.license SET hwm = ?, hwm_time = ? WHERE id = ?",
					new Object[] {new Long(inUse + units), time, license[0]});
		return new LicStatus(LicStatus.GRANTED, flag, id, "License " + license[0] + " of component "
				+ param.getComponentID() + " granted to agent " + param.getAgentID() + ": transaction " + id
				+ (flag == 0 ? "" : ", over its quantity"));
	}

	private long unitsInUse(Transaction transaction, Object[] license) throws SlmException {
		Object[] row = (Object[]) transaction.query(
				"SELECT COALESCE(SUM(units), 0) FROM rtm.license_use WHERE license_id = ?", new Object[] {license[0]}).get(0);
		return ((Number) row[0]).longValue();
	}

	private void touchAgent(Transaction transaction, Long agent, long now) throws SlmException {
		transaction.update("UPDATE rtm.agent SET last_contact = ?, active = 1 WHERE id = ?",
				new Object[] {new Timestamp(now), agent});
	}

	private static int number(Object value) {
		return value == null ? 0 : ((Number) value).intValue();
	}

	public synchronized LicStatus releaseLicense(long componentID, long transactionID) throws SlmException {
		Object[] key = new Object[] {new Long(transactionID), new Long(componentID)};
		Transaction transaction = new Transaction();
		try {
			List rows = transaction.query(
					"SELECT agent_id FROM rtm.license_use WHERE transaction_id = ? AND component_id = ?", key);
			LicStatus status;
			if (rows.isEmpty())
				status = new LicStatus(LicStatus.UNKNOWN_TRANSACTION, 0, 0,
						"Transaction " + transactionID + " of component " + componentID + " is not in use");
			else {
				touchAgent(transaction, (Long) ((Object[]) rows.get(0))[0], System.currentTimeMillis());
				transaction.update("DELETE FROM rtm.license_use WHERE transaction_id = ? AND component_id = ?", key);
				status = new LicStatus(LicStatus.GRANTED, 0, transactionID,
						"Transaction " + transactionID + " of component " + componentID + " released");
			}
			transaction.commit();
			if (status.getStatus() == LicStatus.GRANTED)
				LogHandler.getInstance().log("release", status.getErrMsg());
			return status;
		} catch (SlmException e) {
			transaction.rollback();
			throw e;
		}
	}

	/**
	 * Resets the high-water mark of every license of the components: the mark becomes the units in
	 * use now, reached now.
	 */
	public synchronized void resetHighWaterMarks(long[] componentIDs) throws SlmException {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		Transaction transaction = new Transaction();
		try {
			for (int i = 0; i < componentIDs.length; i++)
				transaction.update("UPDATE rtm.license SET hwm = (SELECT COALESCE(SUM(u.units), 0) FROM rtm.license_use u"
						+ " WHERE u.license_id = rtm.license.id), hwm_time = ? WHERE component_id = ?",
						new Object[] {now, new Long(componentIDs[i])});
			transaction.commit();
		} catch (SlmException e) {
			transaction.rollback();
			throw e;
		}
		for (int i = 0; i < componentIDs.length; i++)
			LogHandler.getInstance().log("reset", "High-water mark of component " + componentIDs[i] + " reset");
	}

	/**
	 * Releases the uses whose check period has passed since they were granted.
	 *
	 * @return the number of uses released
	 */
	public synchronized int releaseExpiredLicenses() throws SlmException {
		long now = System.currentTimeMillis();
		List released = new ArrayList();
		Transaction transaction = new Transaction();
		try {
			List uses = transaction.query("SELECT transaction_id, component_id, last_check, check_period FROM rtm.license_use", null);
			for (Iterator it = uses.iterator(); it.hasNext();) {
				Object[] use = (Object[]) it.next();
				if (((Timestamp) use[2]).getTime() + 1000L * ((Number) use[3]).longValue() < now) {
					transaction.update("DELETE FROM rtm.license_use WHERE transaction_id = ?", new Object[] {use[0]});
					released.add("Transaction " + use[0] + " of component " + use[1] + " expired");
				}
			}
			transaction.commit();
			for (Iterator it = released.iterator(); it.hasNext();)
				LogHandler.getInstance().log("expire", (String) it.next());
			return released.size();
		} catch (SlmException e) {
			transaction.rollback();
			throw e;
		}
	}

	public void putCompatibleTransaction(long componentID, long agentID, long agentTime, long transactionID) {
		synchronized (compatibleTransactions) {
			compatibleTransactions.put(componentID + " " + agentID + " " + agentTime, new Long(transactionID));
		}
	}

	/** The transaction id of the grant to an agent of SCP before 1.1 at its time agentTime, or -1. */
	public long getCompatibleTransaction(long componentID, long agentID, long agentTime) {
		synchronized (compatibleTransactions) {
			Long id = (Long) compatibleTransactions.get(componentID + " " + agentID + " " + agentTime);
			return id == null ? -1 : id.longValue();
		}
	}

	public void removeCompatibleTransaction(long componentID, long agentID, long agentTime) {
		synchronized (compatibleTransactions) {
			compatibleTransactions.remove(componentID + " " + agentID + " " + agentTime);
		}
	}
}
