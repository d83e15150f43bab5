package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.pooler.ConnectionPooler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A unit of work on the runtime database: a connection of the pool, without auto-commit, until
 * {@link #commit()} or {@link #rollback()} gives it back. The handlers of this package run their
 * statements through it.
 */
public class Transaction {

	private final ConnectionPooler pooler;
	private Connection connection;

	public Transaction() throws SlmException {
		pooler = SlmPoolerFactory.getConnectionPooler();
		if (pooler == null)
			throw new SlmException(2801, null, new Object[] {"", "the connection pool is not started"});
		try {
			connection = pooler.getConnection();
		} catch (CmnException e) {
			throw new SlmException(e);
		}
		try {
			connection.setAutoCommit(false);
		} catch (SQLException e) {
			end();
			throw DbUtility.toSlmException(e);
		}
	}

	public void commit() throws SlmException {
		try {
			connection.commit();
		} catch (SQLException e) {
			rollback();
			throw DbUtility.toSlmException(e);
		}
		end();
	}

	public void rollback() throws SlmException {
		if (connection == null)
			return;
		try {
			connection.rollback();
		} catch (SQLException e) {
			throw DbUtility.toSlmException(e);
		} finally {
			end();
		}
	}

	private void end() {
		pooler.releaseConnection(connection);
		connection = null;
	}

	/**
	 * Runs an INSERT, UPDATE or DELETE with its values as parameters.
	 *
	 * @return the number of rows changed
	 */
	public int update(String sql, Object[] values) throws SlmException {
		try {
			PreparedStatement statement = prepare(sql, values);
			try {
				return statement.executeUpdate();
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw DbUtility.toSlmException(e);
		}
	}

	/**
	 * Runs a SELECT with its values as parameters.
	 *
	 * @return the rows, each an Object[] of the selected columns
	 */
	public List query(String sql, Object[] values) throws SlmException {
		try {
			PreparedStatement statement = prepare(sql, values);
			try {
				ResultSet rs = statement.executeQuery();
				int columns = rs.getMetaData().getColumnCount();
				List rows = new ArrayList();
				while (rs.next()) {
					Object[] row = new Object[columns];
					for (int i = 0; i < columns; i++)
						row[i] = rs.getObject(i + 1);
					rows.add(row);
				}
				return rows;
			} finally {
				statement.close();
			}
		} catch (SQLException e) {
			throw DbUtility.toSlmException(e);
		}
	}

	private PreparedStatement prepare(String sql, Object[] values) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; values != null && i < values.length; i++)
			statement.setObject(i + 1, values[i]);
		return statement;
	}

	/** The ids of the rows, the first column of each. */
	static long[] ids(List rows) {
		long[] ids = new long[rows.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = ((Number) ((Object[]) rows.get(i))[0]).longValue();
		return ids;
	}

	/** The one row of a query, or null when there is none. */
	static Object[] single(List rows) {
		return rows.isEmpty() ? null : (Object[]) rows.get(0);
	}

	static boolean flag(Object value) {
		return value != null && ((Number) value).intValue() != 0;
	}

	static Integer flag(boolean value) {
		return new Integer(value ? 1 : 0);
	}
}
