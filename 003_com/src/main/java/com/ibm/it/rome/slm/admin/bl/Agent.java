/*
 * Maps one scanner agent to a row of the adm.agent table and loads, inserts, updates and deletes
 * that row through the sqlj runtime, using the connection context, oid, lastModified and change
 * flag inherited from Persistent. Each database method opens a transaction with sqlBegin and ends
 * it with sqlCommitEnd, or, on an SQLException, with sqlRollbackEnd followed by a rethrow as
 * SlmException. Both insert paths first look up the customer oid of the agent's division, then
 * write all seventeen columns, then read back lastModified. update writes the same field values by
 * oid. Setters mark the object changed.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * The Agent class represents the installation of a scanner agent on a machine,
 * persisted in the adm.agent table.
 * <p>
 * The hosting machine is referenced through the oid of a {@link Node} object.
 */
public class Agent extends Persistent {
    //-----------------------------------------------------------------------------
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
    //-----------------------------------------------------------------------------

    /**
     * Scanner agent hostname.
     */
    String hostname;

    /**
     * Scanner agent OS name.
     */
    String osName;

    /**
     * Scanner agent OS version.
     */
    String osVersion;

    /**
     * Scanner agent machine IP address
     *
     */
    String ipAddress = "";
    /**
     * Agent version.
     */
    String version = "";

    /**
     * amount of MEMORY on the hosting machine.
     */
    int memory = 0;
    /**
     * amount of DISK on the hosting machine.
     */
    int disks = 0;
    /**
     * amount of STORAGE on the hosting machine.
     */
    int storage = 0;
    /**
     * Number of configured processors.
     */
    int configProcs = 0;
    /**
     * Number of online processors.
     */
    int onlineProcs = 0;
    /**
     * The oid of the {@link Node} object that owns this {@link Agent} object.
     *
     */
    Long nodeOid = null;
    /**
     * It indicates the last time the {@link Agent} object was updated.
     *
     */
    Date updateTime;

    /**
     * Only attaches the trace feeder: the column fields keep their defaults and isChanged is not
     * set, which suits a later load, since load fills every column field.
     */
    public Agent() {
        trace = new TraceHandler.TraceFeeder(this);
    }

    /**
     * updateTime is stamped with the current time and isChanged is set. No oid is assigned here;
     * insert or insertByOid assign it. ipAddress and version keep their empty-string defaults, so
     * inserting such an object writes "" rather than null for those two columns.
     */
    public Agent(
        String hostname,
        String osName,
        String osVersion,
        long serverOid,
        long divisionOid,
        boolean active) {
        this.hostname = hostname;
        this.osName = osName;
        this.osVersion = osVersion;
        this.serverOid = serverOid;
        this.divisionOid = divisionOid;
        updateTime = new Date();
        this.active = active;
        isChanged = true;
        trace = new TraceHandler.TraceFeeder(this);
    }

    /**
     * Same as the previous constructor except that updateTime is the caller's Date reference
     * itself, stored without copying, so later changes to that Date object are seen by this agent.
     */
    public Agent(
        String hostname,
        String osName,
        String osVersion,
        long serverOid,
        long divisionOid,
        boolean active,
        Date lastScanNow) {
        this.hostname = hostname;
        this.osName = osName;
        this.osVersion = osVersion;
        this.serverOid = serverOid;
        this.divisionOid = divisionOid;
        updateTime = lastScanNow;
        this.active = active;
        isChanged = true;
        trace = new TraceHandler.TraceFeeder(this);
    }



    /**
     * Bound as the last data value in every write (parameter 17 in the inserts, 16 in update) and
     * read from column 16 by load.
     */
    boolean active;

	/**
	 * Requires a persistent object and throws before opening a transaction otherwise. The row is
	 * removed with the update statement at index 5 of the profile, bound only to the current oid.
	 */
	public void delete() throws com.ibm.it.rome.slm.system.SlmException {
    	if (!isPersistent()) {
		        throw objectNotPersistentSlmException();
      	}
        sqlBegin();
        try {
            {
                ConnectionContext connCtx = this.connCtx;
                // Both contexts are checked before any statement is registered, so a missing
                // connection raises an error inside the try and goes through the same rollback
                // path as a failed statement.
                if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
                ExecutionContext execCtx = connCtx.getExecutionContext();
                if (execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
                long oidParam = oid;
                // The execution context holds the registered statement between registerStatement
                // and releaseStatement, so the lock keeps another thread on the same context from
                // registering in between; the finally releases it even when the update fails.
                synchronized (execCtx) {
                    RTStatement stmt = execCtx.registerStatement(connCtx, Agent_SJProfileKeys.getKey(0), 5);
                    try {
                        stmt.setLong(1, oidParam);
                        execCtx.executeUpdate();
                    }
                    finally { execCtx.releaseStatement(); }
                }
            }

        } catch (SQLException sqle) {
            // The rollback runs before the exception is converted and rethrown, so sqlCommitEnd
            // and the oid reset below are skipped on failure.
            sqlRollbackEnd(sqle, "Agent.delete");
            throw sqlToSlmException(sqle);
        }
        sqlCommitEnd();
        // Cleared only after a successful commit, so a failed delete leaves the object still
        // holding its oid.
        oid = 0;
    }

    public boolean getActive() {
        return active;
    }
    public int getConfigProcs() {
        return configProcs;
    }

    /**
     * There is no setter for this value; it is filled only from the division lookup in insert and
     * insertByOid, or from column 15 by load.
     */
    public long getCustomerOid() {
        return customerOid;
    }

    public int getDisks() {
        return disks;
    }

    public long getDivisionOid() {
        return divisionOid;
    }

    public String getHostname() {
        return hostname;
    }

    public String getIpAddress() {
        return ipAddress;
    }

	/**
		  *return the Agent's last inventory scan time.
		  */
	public Date getLastInventoryScanTime() throws SlmException { 
		// A new InventoryHandler is created on every call and queried with this agent's oid; a
		// non-persistent object throws before any lookup.
		if (!isPersistent())
				throw objectNotPersistentSlmException();		
		return new InventoryHandler().getAgentLastScanTime(oid);
	}

	/**
		  *return the Agent's last inventory scan time relative to the given date.
		  */
	public Date getLastInventoryScanTime(Date date) throws SlmException {
		if (!isPersistent())
				throw objectNotPersistentSlmException();
				
		// Same persistence check as the no-argument overload, but the passed date is given to the
		// handler along with the oid.
		return new InventoryHandler().getAgentLastScanTime(oid,date);
	}

    public int getMemory() {
        return memory;
    }

    /**
     * May be null: the column is bound with setLongWrapper and read with getLongWrapper, so a
     * database NULL round-trips as a null Long.
     */
    public Long getNodeOid() {
        return nodeOid;
    }

    public int getOnlineProcs() {
        return onlineProcs;
    }

    public java.lang.String getOsName() {
        return osName;
    }

    public java.lang.String getOsVersion() {
        return osVersion;
    }

    public long getServerOid() {
        return serverOid;
    }

    public int getStorage() {
        return storage;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public java.lang.String getVersion() {
        return version;
    }

    /**
     * Written as plain longs, so an agent built by the no-argument constructor and never loaded
     * would write 0 for these columns.
     */
    long serverOid;
    long divisionOid;
    /**
     * Not set by any setter; insert and insertByOid overwrite it from the division row before
     * writing, while update writes whatever value the field holds.
     */
    long customerOid;

    /**
     * Package-private; the new oid comes from getTableOid inside the transaction, and the three
     * statements at indexes 6, 7 and 8 then run in order under one commit.
     */
    void insert() throws SlmException {
    	    sqlBegin();
    		try {
	      		// The oid is assigned before any statement runs, because the insert and the
	      		// read-back below both bind it.
	      		this.oid = getTableOid("adm.agent");
	     		// Converted once and reused as parameter 12 of the insert.
	     		java.sql.Timestamp dt = DbUtility.getDbTimestamp(updateTime);

	            { // read the customer of the division
	              ConnectionContext connCtx = this.connCtx;
	              if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
	              ExecutionContext execCtx = connCtx.getExecutionContext();
	              if (execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
	              long divisionOidParam = this.divisionOid;
	              RTResultSet resultSet;
	              synchronized (execCtx) {
	                // Query at index 6, bound to divisionOid only; its single column supplies
	                // customerOid.
	                RTStatement stmt = execCtx.registerStatement(connCtx, Agent_SJProfileKeys.getKey(0), 6);
	                try {
	                  stmt.setLong(1, divisionOidParam);
	                  resultSet = execCtx.executeQuery();
	                }
	                finally { execCtx.releaseStatement(); }
	              }
	              try {
	                // The select-into checks require exactly one column and exactly one row: no
	                // matching division, or more than one row, raises an error and the whole
	                // insert rolls back.
	                ResultSetIterImpl.checkColumns(resultSet, 1);
	                if (! resultSet.next()) {
	                  RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
	                }
	                // Read with getLongNoNull because the field is a primitive long.
	                this.customerOid = resultSet.getLongNoNull(1);

	                if (resultSet.next()) {
	                  RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
	                }
	              }
	              finally { resultSet.close(); }
	            }

	//-----------------------------------------------------------------------------

	            { // insert the agent row
	              ConnectionContext connCtx = this.connCtx;
	              if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
	              ExecutionContext execCtx = connCtx.getExecutionContext();
	              if (execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
	              // Every field is copied into a local before the lock is taken, so the values
	              // bound are those the object held at this point.
	              long oidParam = oid;
	              String hostnameParam = hostname;
	              String osNameParam = osName;
	              String osVersionParam = osVersion;
	              String ipAddressParam = ipAddress;
	              String versionParam = version;
	              int memoryParam = memory;
	              int disksParam = disks;
	              int storageParam = storage;
	              int configProcsParam = configProcs;
	              int onlineProcsParam = onlineProcs;
	              java.sql.Timestamp updateTimeParam = dt;
	              java.lang.Long nodeOidParam = nodeOid;
	              long serverOidParam = serverOid;
	              long divisionOidParam = divisionOid;
	              long customerOidParam = customerOid;
	              boolean activeParam = active;
	              synchronized (execCtx) {
	                // Statement index 7 takes seventeen parameters in a fixed order: oid, five
	                // strings, five ints, the timestamp, node oid, server, division, customer and
	                // active. Adding a column means changing this order and the statement
	                // together.
	                RTStatement stmt = execCtx.registerStatement(connCtx, Agent_SJProfileKeys.getKey(0), 7);
	                try {
	                  stmt.setLong(1, oidParam);
	                  stmt.setString(2, hostnameParam);
	                  stmt.setString(3, osNameParam);
	                  stmt.setString(4, osVersionParam);
	                  stmt.setString(5, ipAddressParam);
	                  stmt.setString(6, versionParam);
	                  stmt.setInt(7, memoryParam);
	                  stmt.setInt(8, disksParam);
	                  stmt.setInt(9, storageParam);
	                  stmt.setInt(10, configProcsParam);
	                  stmt.setInt(11, onlineProcsParam);
	                  stmt.setTimestamp(12, updateTimeParam);
	                  // setLongWrapper lets a null nodeOid be written as a database NULL.
	                  stmt.setLongWrapper(13, nodeOidParam);
	                  stmt.setLong(14, serverOidParam);
	                  stmt.setLong(15, divisionOidParam);
	                  stmt.setLong(16, customerOidParam);
	                  stmt.setBoolean(17, activeParam);
	                  execCtx.executeUpdate();
	                }
	                finally { execCtx.releaseStatement(); }
	              }
	            }

	//-----------------------------------------------------------------------------

	            // read back the lastModified value set by the database

	            {
	              ConnectionContext connCtx = this.connCtx;
	              if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
	              ExecutionContext execCtx = connCtx.getExecutionContext();
	              if (execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
	              long oidParam = this.oid;
	              RTResultSet resultSet;
	              synchronized (execCtx) {
	                // Query at index 8, keyed by the freshly assigned oid; its single column
	                // becomes lastModified.
	                RTStatement stmt = execCtx.registerStatement(connCtx, Agent_SJProfileKeys.getKey(0), 8);
	                try {
	                  stmt.setLong(1, oidParam);
	                  resultSet = execCtx.executeQuery();
	                }
	                finally { execCtx.releaseStatement(); }
	              }
	                try {
	                  ResultSetIterImpl.checkColumns(resultSet, 1);
	                  if (! resultSet.next()) {
	                    RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
	                  }
	                  // lastModified holds the value stored in the row rather than one computed in
	                  // Java.
	                  lastModified = resultSet.getTimestamp(1);

	                  if (resultSet.next()) {
	                    RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
	                  }
	                }
	                finally { resultSet.close(); }
	            }
    	} catch(SQLException sqle) {
	      // On any failure in the three steps, everything is rolled back; this.oid keeps the value
	      // from getTableOid.
	      sqlRollbackEnd(sqle, "Agent.insert");
	      throw sqlToSlmException(sqle);
	  	}
    sqlCommitEnd();
    }

    /**
     * Unlike insert, the caller supplies the oid, and the profile statements at indexes 0 to 3 are
     * used instead of 6 to 8.
     */
    public void insertByOid(long oid) throws SlmException {
        // Same as insert, but with an explicitly given oid
        java.sql.Timestamp dt = DbUtility.getDbTimestamp(updateTime);
		// dt is computed before sqlBegin, so an error converting updateTime is thrown before any
		// transaction is opened.
		sqlBegin();
		try {

            { // read the customer of the division
              ConnectionContext connCtx = this.connCtx;
              if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
              ExecutionContext execCtx = connCtx.getExecutionContext();
              if (execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
              long divisionOidParam = this.divisionOid;
              RTResultSet resultSet;
              synchronized (execCtx) {
                // Same division-to-customer lookup as in insert, at index 0, with the same
                // single-row rule.
                RTStatement stmt = execCtx.registerStatement(connCtx, Agent_SJProfileKeys.getKey(0), 0);
                try {
                  stmt.setLong(1, divisionOidParam);
                  resultSet = execCtx.executeQuery();
                }
                finally { execCtx.releaseStatement(); }
              }
              try {
                ResultSetIterImpl.checkColumns(resultSet, 1);
                if (! resultSet.next()) {
                  RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                }
                this.customerOid = resultSet.getLongNoNull(1);

                if (resultSet.next()) {
                  RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                }
              }
              finally { resultSet.close(); }
            }

    //-----------------------------------------------------------------------------

            { // insert the agent row
              ConnectionContext connCtx = this.connCtx;
              if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
              ExecutionContext execCtx = connCtx.getExecutionContext();
              if (execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
              // Here oid is the method parameter, which shadows the field, so the caller's value
              // is what gets written.
              long oidParam = oid;
              String hostnameParam = hostname;
              String osNameParam = osName;
              String osVersionParam = osVersion;
              String ipAddressParam = ipAddress;
              String versionParam = version;
              int memoryParam = memory;
              int disksParam = disks;
              int storageParam = storage;
              int configProcsParam = configProcs;
              int onlineProcsParam = onlineProcs;
              java.sql.Timestamp updateTimeParam = dt;
              java.lang.Long nodeOidParam = nodeOid;
              long serverOidParam = serverOid;
              long divisionOidParam = divisionOid;
              long customerOidParam = customerOid;
              boolean activeParam = active;
              synchronized (execCtx) {
                // Index 1 binds the same seventeen parameters in the same order as index 7 in
                // insert.
                RTStatement stmt = execCtx.registerStatement(connCtx, Agent_SJProfileKeys.getKey(0), 1);
                try {
                  stmt.setLong(1, oidParam);
                  stmt.setString(2, hostnameParam);
                  stmt.setString(3, osNameParam);
                  stmt.setString(4, osVersionParam);
                  stmt.setString(5, ipAddressParam);
                  stmt.setString(6, versionParam);
                  stmt.setInt(7, memoryParam);
                  stmt.setInt(8, disksParam);
                  stmt.setInt(9, storageParam);
                  stmt.setInt(10, configProcsParam);
                  stmt.setInt(11, onlineProcsParam);
                  stmt.setTimestamp(12, updateTimeParam);
                  stmt.setLongWrapper(13, nodeOidParam);
                  stmt.setLong(14, serverOidParam);
                  stmt.setLong(15, divisionOidParam);
                  stmt.setLong(16, customerOidParam);
                  stmt.setBoolean(17, activeParam);
                  execCtx.executeUpdate();
                }
                finally { execCtx.releaseStatement(); }
              }
            }

    //-----------------------------------------------------------------------------

            // read back the lastModified value set by the database

            {
              ConnectionContext connCtx = this.connCtx;
              if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
              ExecutionContext execCtx = connCtx.getExecutionContext();
              if (execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
              // Again the parameter, not this.oid, which still holds its old value until the end
              // of the method.
              long oidParam = oid;
              RTResultSet resultSet;
              synchronized (execCtx) {
                RTStatement stmt = execCtx.registerStatement(connCtx, Agent_SJProfileKeys.getKey(0), 2);
                try {
                  stmt.setLong(1, oidParam);
                  resultSet = execCtx.executeQuery();
                }
                finally { execCtx.releaseStatement(); }
              }
                try {
                  ResultSetIterImpl.checkColumns(resultSet, 1);
                  if (! resultSet.next()) {
                    RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
                  }
                  // lastModified comes from the stored row, as in insert.
                  lastModified = resultSet.getTimestamp(1);

                  if (resultSet.next()) {
                    RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
                  }
                }
                finally { resultSet.close(); }
            }

            {
              ConnectionContext connCtx = this.connCtx;
              if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
              ExecutionContext execCtx = connCtx.getExecutionContext();
              if (execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
              long oidParam = oid;
              synchronized (execCtx) {
                // A fourth statement, index 3, runs an update bound only to the same oid, still
                // inside the transaction, so a failure here rolls back the inserted row as well.
                RTStatement stmt = execCtx.registerStatement(connCtx, Agent_SJProfileKeys.getKey(0), 3);
                try {
                  stmt.setLong(1, oidParam);
                  execCtx.executeUpdate();
                }
                finally { execCtx.releaseStatement(); }
              }
            }

            // The field takes the new oid only after all four statements succeed; on failure it
            // keeps its previous value.
            this.oid = oid;

		} catch(SQLException sqle) {
	        sqlRollbackEnd(sqle, "Agent.insertByOid");
        	throw sqlToSlmException(sqle);
	  	}
        sqlCommitEnd();
    }

    /**
     * The row is selected by the given oid with the query at index 4. Fields are overwritten one
     * by one, and oid, updateTime and lastModified are refreshed. isChanged is not touched.
     */
    public void load(long oid) throws SlmException {

        sqlBegin();
        
	    try {

    ConnectionContext connCtx = this.connCtx;
  if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
  ExecutionContext execCtx = connCtx.getExecutionContext();
  if (execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   long oidParam = oid;
  RTResultSet resultSet;
  synchronized (execCtx) {
    RTStatement stmt = execCtx.registerStatement(connCtx, Agent_SJProfileKeys.getKey(0), 4);
    try {
      stmt.setLong(1, oidParam);
      resultSet = execCtx.executeQuery();
    }
    finally { execCtx.releaseStatement(); }
  }

    java.sql.Timestamp dbUpdateTime;
    try {
      // Exactly seventeen columns, read by position; their order must match the select at index 4.
      ResultSetIterImpl.checkColumns(resultSet, 17);
      // A missing oid raises an error before any field is assigned, so the object is left
      // unchanged.
      if (! resultSet.next()) {
        RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
      }
      hostname = resultSet.getString(1);
      osName = resultSet.getString(2);
      osVersion = resultSet.getString(3);
      ipAddress = resultSet.getString(4);
      version = resultSet.getString(5);
      // The NoNull getters fill the primitive fields, while nodeOid uses a wrapper getter so it
      // can stay null.
      memory = resultSet.getIntNoNull(6);
      disks = resultSet.getIntNoNull(7);
      storage = resultSet.getIntNoNull(8);
      configProcs = resultSet.getIntNoNull(9);
      onlineProcs = resultSet.getIntNoNull(10);
      // Held in a local and converted to a Date only after the result set has been closed.
      dbUpdateTime = resultSet.getTimestamp(11);
      nodeOid = resultSet.getLongWrapper(12);
      serverOid = resultSet.getLongNoNull(13);
      divisionOid = resultSet.getLongNoNull(14);
      customerOid = resultSet.getLongNoNull(15);
      active = resultSet.getBooleanNoNull(16);
      // lastModified is the seventeenth column; load reads it from the same row rather than
      // through a separate query.
      lastModified = resultSet.getTimestamp(17);

      if (resultSet.next()) {
        RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      }
    }
    finally { resultSet.close(); }

        // oid is assigned last, so on any earlier error the object keeps its previous oid,
        // although some fields may already have been overwritten.
        this.updateTime = DbUtility.getDbDate(dbUpdateTime);
        this.oid = oid;
	    } catch(SQLException sqle) {
	      	sqlRollbackEnd(sqle, "Agent.load");
	      	throw sqlToSlmException(sqle);
		}
        sqlCommitEnd();	
    }

    /**
     * Every setter below marks the object with isChanged = true, as the value constructors do;
     * load and the no-argument constructor leave the flag alone.
     */
    public void setActive(boolean active) {
        this.active = active;
        isChanged = true;
    }
    public void setConfigProcs(int configProcs) {
        this.configProcs = configProcs;
        isChanged = true;
    }
    public void setDisks(int disks) {
        this.disks = disks;
        isChanged = true;
    }
    public void setDivisionOid(long divisionOid) {
        this.divisionOid = divisionOid;
        isChanged = true;
    }
    public void setHostname(java.lang.String hostname) {
        this.hostname = hostname;
        isChanged = true;
    }
    public void setIpAddress(java.lang.String ipAddress) {
        this.ipAddress = ipAddress;
        isChanged = true;
    }
    public void setMemory(int memory) {
        this.memory = memory;
        isChanged = true;
    }
    public void setNodeOid(Long nodeOid) {
        this.nodeOid = nodeOid;
        isChanged = true;
    }
    public void setOnlineProcs(int onlineProcs) {
        this.onlineProcs = onlineProcs;
        isChanged = true;
    }
    public void setOsName(java.lang.String osName) {
        this.osName = osName;
        isChanged = true;
    }
    public void setOsVersion(java.lang.String osVersion) {
        this.osVersion = osVersion;
        isChanged = true;
    }
    public void setServerOid(long serverOid) {
        this.serverOid = serverOid;
        isChanged = true;
    }
    public void setStorage(int storage) {
        this.storage = storage;
        isChanged = true;
    }
    /**
     * Stores the caller's Date reference directly; it is converted with DbUtility.getDbTimestamp
     * only when insert or update runs.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
        isChanged = true;
    }
    public void setVersion(java.lang.String version) {
        this.version = version;
        isChanged = true;
    }

    /**
     * String describing the Scan agent usefull also for debugging purposes.
     * @return java.lang.String
     */
    public java.lang.String toString() {
        java.lang.String s = "Agent (" + this.oid + ")";
        s += "\nhostname  : " + this.hostname;
        s += "\nipAddress : " + this.ipAddress;
        s += "\nosNameVer : " + this.osName + " - " + this.osVersion;
        s += "\nversion   : " + this.version;
        return s;
    }
    /**
     * Package-private; writes every column of the row keyed by the current oid with the statement
     * at index 9, then reads lastModified back with the query at index 10, all in one transaction.
     */
    void update() throws SlmException {
      sqlBegin();
      try {

        // Converted inside the try, so a failure here is covered by the same rollback path as the
        // statements.
        java.sql.Timestamp dt = DbUtility.getDbTimestamp(updateTime);

    ConnectionContext connCtx = this.connCtx;
  if (connCtx == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
  ExecutionContext execCtx = connCtx.getExecutionContext();
  if (execCtx == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
  synchronized (execCtx) {
    // Parameter order differs from the inserts: the sixteen data values come first and oid is the
    // seventeenth, used as the row key.
    RTStatement stmt = execCtx.registerStatement(connCtx, Agent_SJProfileKeys.getKey(0), 9);
    try {
      stmt.setString(1, hostname);
      stmt.setString(2, osName);
      stmt.setString(3, osVersion);
      stmt.setString(4, ipAddress);
      stmt.setString(5, version);
      stmt.setInt(6, memory);
      stmt.setInt(7, disks);
      stmt.setInt(8, storage);
      stmt.setInt(9, configProcs);
      stmt.setInt(10, onlineProcs);
      stmt.setTimestamp(11, dt);
      stmt.setLongWrapper(12, nodeOid);
      stmt.setLong(13, serverOid);
      stmt.setLong(14, divisionOid);
      // customerOid is written from the field as it stands, without the division lookup that the
      // inserts perform, so a changed divisionOid does not change it here.
      stmt.setLong(15, customerOid);
      stmt.setBoolean(16, active);
      stmt.setLong(17, oid);
      execCtx.executeUpdate();
    }
    finally { execCtx.releaseStatement(); }
  } 

    // read back the lastModified value set by the database
    ConnectionContext connCtx2 = this.connCtx;
  // A second pair of contexts is taken for the read-back, checked the same way as for the write.
  if (connCtx2 == null) RuntimeRefErrors.raise_NULL_CONN_CTX();
  ExecutionContext execCtx2 = connCtx2.getExecutionContext();
  if (execCtx2 == null) RuntimeRefErrors.raise_NULL_EXEC_CTX();
   long oidParam = oid;
  RTResultSet resultSet;
  synchronized (execCtx2) {
    // Query at index 10, bound to the oid, must return exactly one row with one column, which
    // replaces lastModified.
    RTStatement stmt = execCtx2.registerStatement(connCtx2, Agent_SJProfileKeys.getKey(0), 10);
    try {
      stmt.setLong(1, oidParam);
      resultSet = execCtx2.executeQuery();
    }
    finally { execCtx2.releaseStatement(); }
  }

      try {
        ResultSetIterImpl.checkColumns(resultSet, 1);
        if (! resultSet.next()) {
          RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        }
        lastModified = resultSet.getTimestamp(1);

        if (resultSet.next()) {
          RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
        }
      }
      finally { resultSet.close(); }

      } catch(SQLException sqle) {
        // Failure in either the write or the read-back rolls back both, and the commit below is
        // skipped.
        sqlRollbackEnd(sqle, "Agent.update");
        throw sqlToSlmException(sqle);
      }
      sqlCommitEnd();
    }
}
