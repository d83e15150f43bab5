package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reader of the software inventory of the agents: their scans (adm.agent_scan) and the
 * components the scans found (adm.inventory); keeper of the scan schedule of the divisions
 * (adm.inv_schedule).
 */
public class InventoryHandler extends Home
{
	public InventoryHandler()
	{
		super();
	}

	/**
	 * The time of the agent's last scan; null if it was never scanned.
	 */
	public Date getAgentLastScanTime(long agentOid) throws SlmException
	{
		return lastScan("SELECT MAX(scan_time) FROM adm.agent_scan WHERE agent_id = ?", new Object[] {new Long(agentOid)});
	}

	/**
	 * The time of the agent's last scan at or before the date; null if there is none.
	 */
	public Date getAgentLastScanTime(long agentOid, Date date) throws SlmException
	{
		return lastScan("SELECT MAX(scan_time) FROM adm.agent_scan WHERE agent_id = ? AND scan_time <= ?",
			new Object[] {new Long(agentOid), date});
	}

	/**
	 * The components installed on the agents of a customer at a date (found by a scan at or before
	 * it and not gone by then), as rows {component oid, agent oid, component name, version, vendor
	 * name, platform, agent host name, installation time}, ordered by component then agent, or by
	 * agent then component. A null or empty filter selects all; initials match the start of the
	 * names whatever the case.
	 */
	public List findInstalledComponents(long customerOid, long[] vendorOids, String[] platforms, long[] componentOids,
		String componentInitials, long[] divisionOids, long[] agentOids, String agentInitials, Date date,
		boolean byComponent) throws SlmException
	{
		List values = new ArrayList();
		values.add(new Long(customerOid));
		values.add(date);
		values.add(date);
		String sql = "SELECT c.id, a.id, c.name, c.version, v.name, c.os_name, a.hostname, i.start_time"
			+ " FROM adm.inventory i JOIN adm.component c ON c.id = i.component_id JOIN adm.agent a ON a.id = i.agent_id"
			+ " LEFT JOIN adm.vendor v ON v.id = c.vendor_id"
			+ " WHERE a.customer_id = ? AND i.start_time <= ? AND (i.end_time IS NULL OR i.end_time > ?)"
			+ DbUtility.in("c.vendor_id", vendorOids, values) + DbUtility.in("c.os_name", platforms, values) + DbUtility.in("c.id", componentOids, values)
			+ DbUtility.startsWith("c.name", componentInitials, values) + DbUtility.in("a.division_id", divisionOids, values)
			+ DbUtility.in("a.id", agentOids, values) + DbUtility.startsWith("a.hostname", agentInitials, values)
			+ (byComponent ? " ORDER BY c.name, c.version, c.os_name, a.hostname" : " ORDER BY a.hostname, c.name, c.version, c.os_name");
		List rows = new ArrayList();
		sqlBegin();
		try
		{
			PreparedStatement stmt = DbUtility.prepare(connCtx, sql, values.toArray());
			try
			{
				ResultSet rs = stmt.executeQuery();
				while (rs.next())
					rows.add(new Object[] {new Long(rs.getLong(1)), new Long(rs.getLong(2)), rs.getString(3), rs.getString(4),
						rs.getString(5), rs.getString(6), rs.getString(7), DbUtility.getDbDate(rs.getTimestamp(8))});
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "InventoryHandler.findInstalledComponents");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		return rows;
	}

	/**
	 * Sets the scan schedule of the divisions: from the start time on, every period of days.
	 */
	public void setScanSchedule(long[] divisionOids, Date startTime, int periodDays) throws SlmException
	{
		sqlBegin();
		try
		{
			for (int i = 0; i < divisionOids.length; i++)
			{
				Object[] values = {startTime, new Integer(periodDays), new Long(divisionOids[i])};
				PreparedStatement stmt = DbUtility.prepare(connCtx,
					"UPDATE adm.inv_schedule SET start_time = ?, period_days = ? WHERE division_id = ?", values);
				try
				{
					if (stmt.executeUpdate() == 0)
					{
						stmt.close();
						stmt = DbUtility.prepare(connCtx,
							"INSERT INTO adm.inv_schedule (start_time, period_days, division_id) VALUES (?, ?, ?)", values);
						stmt.executeUpdate();
					}
				}
				finally
				{
					stmt.close();
				}
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "InventoryHandler.setScanSchedule");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
	}

	private Date lastScan(String sql, Object[] values) throws SlmException
	{
		Date scanTime;
		sqlBegin();
		try
		{
			PreparedStatement stmt = DbUtility.prepare(connCtx, sql, values);
			try
			{
				ResultSet rs = stmt.executeQuery();
				rs.next();
				scanTime = DbUtility.getDbDate(rs.getTimestamp(1));
			}
			finally
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			sqlRollbackEnd(e, "InventoryHandler.getAgentLastScanTime");
			throw sqlToSlmException(e);
		}
		sqlCommitEnd();
		return scanTime;
	}
}
