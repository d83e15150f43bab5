package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Reader of the software inventory of the agents: their scans (adm.agent_scan) and the
 * components the scans found (adm.inventory).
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
