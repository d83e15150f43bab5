/*
 * Provides database access for user records: existence checks, counts, finders that return user
 * ids, a bulk delete and creation. Each query method wraps its work in sqlBegin, then calls either
 * sqlCommitEnd on success or sqlRollbackEnd followed by a thrown SlmException on SQLException, so
 * every call is its own unit of work on the inherited connCtx. Statements are picked from a SQLJ
 * profile by index and registered on an execution context, which stays locked while parameters are
 * bound and the statement runs. The finders copy ids through the private OidCursor into a Vector
 * before committing, so the Enumeration they return holds no open cursor.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.ConnContext;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.NamedIterator;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

/**
 * Inherits connCtx, the trace field and the sqlBegin/sqlCommitEnd/sqlRollbackEnd/sqlToSlmException
 * helpers from Home.
 */
public class UserHome extends Home {

  public UserHome() {
    super();
    // Binds the trace feeder to this instance once Home's constructor has run.
    trace = new TraceHandler.TraceFeeder(this);
  }

  /**
   * Runs a single-value count query for the id and reports whether the count is positive, for
   * example a count of 1 gives true and 0 gives false.
   */
  public boolean checkExistence (long id) throws SlmException {
    int fetchedRow = 0;
    sqlBegin ();
    try {
      ConnectionContext ctx$ = this.connCtx;
      // The raise helpers report a missing context as an error instead of letting the code go on
      // with null.
      if (ctx$ == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext _$ec = ctx$.getExecutionContext();
      if (_$ec == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      RTResultSet _$rts;
      // The execution context comes from the connection context and may be shared, so it is locked
      // while the statement is registered, bound and executed. The releaseStatement call in
      // finally frees the registration even when binding or execution throws.
      synchronized (_$ec) {
        RTStatement _$stmt = _$ec.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 8);
        try {
          _$stmt.setLong(1, id);
          _$rts = _$ec.executeQuery();
        } finally {
          _$ec.releaseStatement();
        }
      }
      // exactly one row with a single count column is expected
      try {
        ResultSetIterImpl.checkColumns(_$rts, 1);
        if (!_$rts.next())
          RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        // getIntNoNull raises an error on SQL NULL instead of returning 0, so a null count never
        // reads as "absent".
        fetchedRow = _$rts.getIntNoNull(1);
        if (_$rts.next())
          RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      } finally {
        // Closing in finally frees the result set even when the row-count checks raise.
        _$rts.close();
      }
    }
    catch(SQLException sqlEx$) {
      // The rollback comes before the conversion, so the transaction is ended on this failure path
      // before the caller sees the SlmException.
      sqlRollbackEnd(sqlEx$,"UserHome.checkExistence");
      throw sqlToSlmException(sqlEx$);
    }
    // Commit happens only after the result set is closed.
    sqlCommitEnd();

    return (fetchedRow > 0);
  }

  /**
   * A null logon name returns false without opening a transaction. Otherwise the logon name and
   * customer id are bound as parameters 1 and 2, and any count above zero means true.
   */
  public boolean checkExistence(String logonName, long customerId) throws SlmException
  {
    int fetchedRow = 0;

    if (logonName == null)
    {
      trace.trace("I check only for not null logon name.");
      return false;
    }

    sqlBegin();

    try {
      ConnectionContext ctx$ = this.connCtx;
      if (ctx$ == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext _$ec = ctx$.getExecutionContext();
      if (_$ec == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      RTResultSet _$rts;
      synchronized (_$ec) {
        RTStatement _$stmt = _$ec.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 7);
        try {
          _$stmt.setString(1, logonName);
          _$stmt.setLong(2, customerId);
          _$rts = _$ec.executeQuery();
        } finally {
          _$ec.releaseStatement();
        }
      }
      try {
        ResultSetIterImpl.checkColumns(_$rts, 1);
        if (!_$rts.next())
          RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        fetchedRow = _$rts.getIntNoNull(1);
        if (_$rts.next())
          RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      } finally {
        _$rts.close();
      }
    }
    catch(SQLException sqlEx$) {
      sqlRollbackEnd(sqlEx$, "UserHome.checkExistence - logon name");
      throw sqlToSlmException(sqlEx$);
    }
    sqlCommitEnd();

    return (fetchedRow > 0);
  }

  /**
   * Returns the raw count from a single-row query for the customer. A result with no row, or with
   * more than one row, is raised as an error rather than returned as 0.
   */
  public int countByCustomer (long customerId) throws SlmException {
    int fetchedRow = 0;
    sqlBegin ();
    try {
      ConnectionContext ctx$ = this.connCtx;
      if (ctx$ == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext _$ec = ctx$.getExecutionContext();
      if (_$ec == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      RTResultSet _$rts;
      synchronized (_$ec) {
        RTStatement _$stmt = _$ec.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 6);
        try {
          _$stmt.setLong(1, customerId);
          _$rts = _$ec.executeQuery();
        } finally {
          _$ec.releaseStatement();
        }
      }
      try {
        ResultSetIterImpl.checkColumns(_$rts, 1);
        if (!_$rts.next())
          RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        fetchedRow = _$rts.getIntNoNull(1);
        if (_$rts.next())
          RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      } finally {
        _$rts.close();
      }
    }
    catch(SQLException sqlEx$) {
      sqlRollbackEnd(sqlEx$,"UserHome.countByCustomer");
      throw sqlToSlmException(sqlEx$);
    }
    sqlCommitEnd();

    return fetchedRow;
  }

  /**
   * Same single-value pattern as countByCustomer, but it uses statement index 3 of the profile.
   */
  public int countLoggedByCustomer (long customerId) throws SlmException {
    int fetchedRow = 0;
    sqlBegin ();
    try {
      ConnectionContext ctx$ = this.connCtx;
      if (ctx$ == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext _$ec = ctx$.getExecutionContext();
      if (_$ec == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      RTResultSet _$rts;
      synchronized (_$ec) {
        RTStatement _$stmt = _$ec.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 3);
        try {
          _$stmt.setLong(1, customerId);
          _$rts = _$ec.executeQuery();
        } finally {
          _$ec.releaseStatement();
        }
      }
      try {
        ResultSetIterImpl.checkColumns(_$rts, 1);
        if (!_$rts.next())
          RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
        fetchedRow = _$rts.getIntNoNull(1);
        if (_$rts.next())
          RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
      } finally {
        _$rts.close();
      }
    }
    catch(SQLException sqlEx$) {
      sqlRollbackEnd(sqlEx$,"UserHome.countLoggedByCustomer");
      throw sqlToSlmException(sqlEx$);
    }
    sqlCommitEnd();

    return fetchedRow;
  }

  /**
   * The constructor takes no logon name, so it is set separately before save persists the user.
   * The object is returned after saving.
   */
  public User create (String logonName, String employeeNo, String lastName, long customerId) throws SlmException 
  {
    User user = new User(employeeNo, lastName, customerId);
    	user.setLogonName (logonName);
    user.save();
    return user;
  }

  /**
   * Uses a new private ExecutionContext instead of the connection's one, so the update count of
   * this delete is still in ec$ after commit and can be returned. For example, deleting 12 rows
   * returns 12.
   */
  public int deleteAll () throws SlmException {
    ExecutionContext ec$ = new ExecutionContext();
    sqlBegin ();
    try {
      ConnContext ctx$ = this.connCtx;
      if (ctx$ == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext _$ec = ec$;
      if (_$ec == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      synchronized (_$ec) {
        _$ec.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 10);
        try {
          _$ec.executeUpdate();
        } finally {
          _$ec.releaseStatement();
        }
      }
    }
    catch(SQLException sqlEx$) {
      sqlRollbackEnd(sqlEx$,"UserHome.deleteAll");
      throw sqlToSlmException(sqlEx$);
    }
    sqlCommitEnd();

    return ec$.getUpdateCount();
  }

  /**
   * Collects the id of every row the query returns. An empty result gives an empty Enumeration,
   * not null.
   */
  public Enumeration findAll () throws SlmException {
    Vector /*<Long>*/ vector$ = new Vector();
    sqlBegin ();
    try {
      ConnectionContext ctx$ = this.connCtx;
      if (ctx$ == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext _$ec = ctx$.getExecutionContext();
      if (_$ec == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      OidCursor OidCursor$;
      synchronized (_$ec) {
        _$ec.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 9);
        try {
          RTResultSet _$rts = _$ec.executeQuery();
          OidCursor$ =
            new OidCursor(this, _$rts);
        } finally {
          _$ec.releaseStatement();
        }
      }
      // The cursor is drained fully inside the transaction. Each id is boxed as a Long because the
      // Vector holds objects.
      while (OidCursor$.next()) {
        long id = OidCursor$.id();
        vector$.add(new Long(id));
      }
      // Closed before sqlCommitEnd, so the cursor does not outlive the transaction.
      OidCursor$.close();
    }
    catch(SQLException sqlEx$) {
      sqlRollbackEnd(sqlEx$,"UserHome.findAll");
      throw sqlToSlmException(sqlEx$);
    }
    sqlCommitEnd();

    return vector$.elements ();
  }

  /**
   * Same id-collecting pattern as findAll, with the customer id bound as the only parameter of
   * statement 4.
   */
  public Enumeration findByCustomer (long customerId) throws SlmException {
    Vector /*<Long>*/ vector$ = new Vector();
    sqlBegin ();
    try {
      ConnectionContext ctx$ = this.connCtx;
      if (ctx$ == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext _$ec = ctx$.getExecutionContext();
      if (_$ec == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      OidCursor OidCursor$;
      synchronized (_$ec) {
        RTStatement _$stmt = _$ec.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 4);
        try {
          _$stmt.setLong(1, customerId);
          RTResultSet _$rts = _$ec.executeQuery();
          OidCursor$ =
            new OidCursor(this, _$rts);
        } finally {
          _$ec.releaseStatement();
        }
      }
      while (OidCursor$.next()) {
        long id = OidCursor$.id();
        vector$.add(new Long(id));
      }
      OidCursor$.close();
    }
    catch(SQLException sqlEx$) {
      sqlRollbackEnd(sqlEx$,"UserHome.findByCustomer");
      throw sqlToSlmException(sqlEx$);
    }
    sqlCommitEnd();

    return vector$.elements ();
  }

  /**
   * The customer id narrows the match. The id list is built and returned in the same way as in
   * findAll.
   */
  public Enumeration findByEmployeeNo (String employeeNo, long customerId) throws SlmException 
  {
    Vector /*<Long>*/ vector$ = new Vector();
    // case-insensitive prefix match
    employeeNo = new StringBuffer(employeeNo.toUpperCase()).append("%").toString();
    sqlBegin ();
    try {
      ConnectionContext ctx$ = this.connCtx;
      if (ctx$ == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext _$ec = ctx$.getExecutionContext();
      if (_$ec == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      OidCursor OidCursor$;
      synchronized (_$ec) {
        // Parameter order matters here: the pattern goes first and the customer id second.
        RTStatement _$stmt = _$ec.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 2);
        try {
          _$stmt.setString(1, employeeNo);
          _$stmt.setLong(2, customerId);
          RTResultSet _$rts = _$ec.executeQuery();
          OidCursor$ =
            new OidCursor(this, _$rts);
        } finally {
          _$ec.releaseStatement();
        }
      }
      while (OidCursor$.next()) {
        long id = OidCursor$.id();
        vector$.add(new Long(id));
      }
      OidCursor$.close();
    }
    catch(SQLException sqlEx$) {
      sqlRollbackEnd(sqlEx$,"UserHome.findByEmployeeNo");
      throw sqlToSlmException(sqlEx$);
    }
    sqlCommitEnd();

    return vector$.elements ();
  }

  /**
   * Mirrors findByEmployeeNo, but uses statement 1 and the upper-cased last-name pattern.
   */
  public Enumeration findByLastName (String lastName, long customerId) throws SlmException 
  {
    Vector /*<Long>*/ vector$ = new Vector();
    // case-insensitive prefix match
    lastName = new StringBuffer(lastName.toUpperCase()).append("%").toString();
    sqlBegin ();
    try {
      ConnectionContext ctx$ = this.connCtx;
      if (ctx$ == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext _$ec = ctx$.getExecutionContext();
      if (_$ec == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      OidCursor OidCursor$;
      synchronized (_$ec) {
        RTStatement _$stmt = _$ec.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 1);
        try {
          _$stmt.setString(1, lastName);
          _$stmt.setLong(2, customerId);
          RTResultSet _$rts = _$ec.executeQuery();
          OidCursor$ =
            new OidCursor(this, _$rts);
        } finally {
          _$ec.releaseStatement();
        }
      }
      while (OidCursor$.next()) {
        long id = OidCursor$.id();
        vector$.add(new Long(id));
      }
      OidCursor$.close();
    }
    catch(SQLException sqlEx$) {
      sqlRollbackEnd(sqlEx$,"UserHome.findByLastName");
      throw sqlToSlmException(sqlEx$);
    }
    sqlCommitEnd();

    return vector$.elements ();
  }

  /**
   * A null or empty logon name falls through to findByCustomer, so the caller gets every user id
   * of that customer.
   */
  public Enumeration findByLogonName (String logonName, long customerId) throws SlmException {

    // no logon name given: return all users of the customer
    if (logonName == null || logonName.equals(""))
       return findByCustomer(customerId);

    Vector /*<Long>*/ vector$ = new Vector();
    // Unlike the other name finders, the logon name keeps its case, so "jdoe" is bound as "jdoe%".
    String logonNamePattern = new StringBuffer(logonName).append("%").toString();
    sqlBegin ();
    try {
      ConnectionContext ctx$ = this.connCtx;
      if (ctx$ == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext _$ec = ctx$.getExecutionContext();
      if (_$ec == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      OidCursor OidCursor$;
      synchronized (_$ec) {
        // Statement 0 takes the pattern as parameter 1 and the customer id as parameter 2.
        RTStatement _$stmt = _$ec.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 0);
        try {
          _$stmt.setString(1, logonNamePattern);
          _$stmt.setLong(2, customerId);
          RTResultSet _$rts = _$ec.executeQuery();
          OidCursor$ =
            new OidCursor(this, _$rts);
        } finally {
          _$ec.releaseStatement();
        }
      }
      while (OidCursor$.next()) {
        long id = OidCursor$.id();
        vector$.add(new Long(id));
      }
      OidCursor$.close();
    }
    catch(SQLException sqlEx$) {
      sqlRollbackEnd(sqlEx$,"UserHome.findByLogonName");
      throw sqlToSlmException(sqlEx$);
    }
    sqlCommitEnd();

    return vector$.elements ();
  }

  /**
   * Same id-collecting pattern, with the customer id bound to statement 5.
   */
  public Enumeration findLoggedByCustomer (long customerId) throws SlmException {
    Vector /*<Long>*/ vector$ = new Vector();
    sqlBegin ();
    try {
      ConnectionContext ctx$ = this.connCtx;
      if (ctx$ == null)
        RuntimeRefErrors.raise_NULL_CONN_CTX();
      ExecutionContext _$ec = ctx$.getExecutionContext();
      if (_$ec == null)
        RuntimeRefErrors.raise_NULL_EXEC_CTX();
      OidCursor OidCursor$;
      synchronized (_$ec) {
        RTStatement _$stmt = _$ec.registerStatement(ctx$, UserHome_SJProfileKeys.getKey(0), 5);
        try {
          _$stmt.setLong(1, customerId);
          RTResultSet _$rts = _$ec.executeQuery();
          OidCursor$ =
            new OidCursor(this, _$rts);
        } finally {
          _$ec.releaseStatement();
        }
      }
      while (OidCursor$.next()) {
        long id = OidCursor$.id();
        vector$.add(new Long(id));
      }
      OidCursor$.close();
    }
    catch(SQLException sqlEx$) {
      sqlRollbackEnd(sqlEx$,"UserHome.findLoggedByCustomer");
      throw sqlToSlmException(sqlEx$);
    }
    sqlCommitEnd();

    return vector$.elements ();
  }

  // Iterator over the "id" column of a user query.
  private static class OidCursor extends ResultSetIterImpl implements NamedIterator
  {
    /**
     * Looks up the "id" column by name once, so id() reads the right column whatever its position
     * in the select list. findColumn raises SQLException if the column is missing.
     */
    public OidCursor(final UserHome parentCtx, RTResultSet resultSet) throws SQLException
    {
      super(resultSet);
      userHome = parentCtx;
      idNdx = super.findColumn("id");
    }

    private final UserHome userHome;
    private int idNdx;

    /**
     * getLongNoNull raises an error instead of returning 0 when id is SQL NULL, so a 0 id is never
     * produced from a null.
     */
    public long id() throws SQLException
    {
      return super.resultSet.getLongNoNull(idNdx);
    }

  }

}
