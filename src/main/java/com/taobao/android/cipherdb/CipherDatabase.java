/*
 * Wraps one native encrypted database: the constructor creates the parent directory and a bridge,
 * open obtains and opens a native handle, and the other methods check that handle before calling
 * into the bridge. A handle of 0 means closed or unusable, and each catch of Error in this class
 * resets it to 0, so later calls report DB_CLOSED or HANDLE_NULL. CipherDBException is unchecked,
 * since methods catch it without any throws clause, and most failures come back as DbError values
 * or int codes. executeUpdate and query both compile SQL and bind arguments through bindArguments;
 * executeUpdate then runs and closes the statement, while query hands it to the caller as a
 * Statement.
 */
package com.taobao.android.cipherdb;

import java.io.File;

public class CipherDatabase {

	private static String TAG = "CipherDB";

	/**
	 * Native database handle from getDBHandleInstance; it is 0 before open, after close, and after
	 * any caught Error.
	 */
	protected long handle = 0;
	/**
	 * Passed with each native call; it defaults to true and only setSyncMode changes it.
	 */
	protected boolean syncMode = true;
	protected String path = null;
	/**
	 * Passed to openDB as the expected schema version.
	 */
	protected int version = -1;
	/**
	 * Stays null when the two-argument constructor is used; it is passed unchanged to openDB.
	 */
	protected String password = null;
	protected CipherDBBridge bridge = null;
	/**
	 * Public, and read by CipherDBBridge.notifyUpgrade; open overwrites it on each call.
	 */
	public DbUpgradeListener listener;

	public CipherDatabase(String path, int version) {
		this.path = path;
		// For "a/b/c.db" the index is 3, and directory "a/b" is created if it is missing; with no
		// slash (-1) or only a leading slash (0), no directory is created.
		int index = path.lastIndexOf('/');
		if (index > 0) {
			String dir = path.substring(0, index);
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
		}
		this.version = version;
		// Created after the fields are set; the bridge keeps a reference back to this database.
		bridge = new CipherDBBridge(this);
	}

	public CipherDatabase(String path, int version, String password) {
		this(path, version);
		this.password = password;
	}

	public boolean getSyncMode() {
		return this.syncMode;
	}

	public void setSyncMode(boolean syncMode) {
		this.syncMode = syncMode;
	}

	/**
	 * Returns null on success; the listener is stored before the native open so an upgrade
	 * notification during openDB can reach it.
	 */
	public DbError open(int flags, DbUpgradeListener listener) {
		this.listener = listener;
		try {
			handle = bridge.getDBHandleInstance();
			bridge.openDB(handle, syncMode, path, flags, password, version);
			return null;
		} catch (CipherDBException e) {
			// Resetting the handle keeps later calls from using a handle whose open failed.
			handle = 0;
			return new DbError(e.getErrorCode(), e.getMessage());
		} catch (Error e) {
			// An Error here means the native library could not be used, so it is reported as
			// LOAD_FAILED rather than passed on.
			handle = 0;
			return new DbError(DbErrorCodes.LOAD_FAILED,
					DbErrorCodes.LOAD_FAILED_MESSAGE);
		}
	}

	public DbError close() {
		try {
			bridge.close(handle);
			handle = 0;
			return null;
		} catch (CipherDBException e) {
			// On a CipherDBException the handle is left unchanged, unlike the Error branch below.
			return new DbError(e.getErrorCode(), e.getMessage());
		} catch (Error e) {
			handle = 0;
			return new DbError(DbErrorCodes.LOAD_FAILED,
					DbErrorCodes.LOAD_FAILED_MESSAGE);
		}
	}

	/**
	 * The three transaction methods share one pattern: DB_CLOSED (-9) without a handle, otherwise
	 * the native int result; an Error from the bridge is not caught here.
	 */
	public int beginTransaction() {
		if (0 != handle)
			return bridge.beginTransaction(handle, syncMode);
		else
			return DbErrorCodes.DB_CLOSED;
	}

	public int setTransactionSuccessful() {
		if (0 != handle)
			return bridge.setTransactionSuccessful(handle, syncMode);
		else
			return DbErrorCodes.DB_CLOSED;
	}

	public int endTransaction() {
		if (0 != handle)
			return bridge.endTransaction(handle, syncMode);
		else
			return DbErrorCodes.DB_CLOSED;
	}

	/**
	 * The bool argument is forwarded as the native flag; note that the native parameter order puts
	 * it before syncMode.
	 */
	public int getChangeCount(boolean bool) {
		if (0 != handle)
			return bridge.getChangeCount(handle, bool, syncMode);
		else
			return DbErrorCodes.DB_CLOSED;
	}

	/**
	 * Does no handle check; an Error yields 0 and resets the handle, while a CipherDBException
	 * propagates to the caller, including out of executeUpdate and query.
	 */
	public long createStatement(String sql) {
		try {
			return bridge.createStatement(handle, syncMode, sql);
		} catch (Error e) {
			handle = 0;
			return 0;
		}
	}

	public ExecResult executeUpdate(String sql) {
		return executeUpdate(sql, null);
	}

	/**
	 * A null result error means binding and execution raised nothing; a CipherDBException from
	 * execution becomes the result's error.
	 */
	public ExecResult executeUpdate(String sql, Object[] binds) {
		if (0 == handle) {
			DbError error = new DbError(DbErrorCodes.DB_CLOSED,
					DbErrorCodes.DB_CLOSED_MESSAGE);
			return new ExecResult(error);
		}
		long statementHandle = createStatement(sql);
		DbError error = bindArguments(statementHandle, binds);
		if (null == error) {
			try {
				bridge.execStatement(statementHandle, syncMode);
			} catch (CipherDBException e) {
				DbError execError = new DbError(e.getErrorCode(), e.getMessage());
				return new ExecResult(execError);
			} catch (Error e) {
				handle = 0;
			} finally {
				// Runs in every outcome of execution, so the compiled statement is closed after
				// both success and failure.
				if (0 != statementHandle) {
					try {
						bridge.closeStatement(statementHandle, syncMode);
					} catch (Error e) {
						handle = 0;
					}
				}
			}
		}
		return new ExecResult(error);
	}

	/**
	 * Executes sql as given on the database handle; there is no binding, so sql must contain no
	 * parameters.
	 */
	public ExecResult executeBatch(String sql) {
		if (0 == handle) {
			DbError error = new DbError(DbErrorCodes.DB_CLOSED,
					DbErrorCodes.DB_CLOSED_MESSAGE);
			return new ExecResult(error);
		}
		try {
			bridge.execBatchUpdate(handle, sql, syncMode);
			return new ExecResult(null);
		} catch (CipherDBException e) {
			DbError error = new DbError(e.getErrorCode(), e.getMessage());
			return new ExecResult(error);
		} catch (Error e) {
			handle = 0;
			return new ExecResult(null);
		}
	}

	/**
	 * Returns null when every argument is bound, or a DbError otherwise. For "INSERT INTO t
	 * VALUES(?,?)", the arguments {1, "a"} bind 1 at position 1 and "a" at position 2, while {1}
	 * or null fail the count check with INPUT_ARGUMENT_ERROR.
	 */
	private DbError bindArguments(long statementHandle, Object[] bindArgs) {
		int paramCount = 0;
		try {
			paramCount = bridge.getParamCount(statementHandle, syncMode);
		} catch (Error e) {
			handle = 0;
			return new DbError(DbErrorCodes.LOAD_FAILED,
					DbErrorCodes.LOAD_FAILED_MESSAGE);
		}

		// A null array is only valid for SQL without parameters (count 0).
		if (bindArgs == null) {
			if (paramCount == 0) {
				return null;
			}
			return new DbError(DbErrorCodes.INPUT_ARGUMENT_ERROR,
					DbErrorCodes.INPUT_ARGUMENT_ERROR_MESSAGE);
		}
		if (bindArgs.length != paramCount) {
			return new DbError(DbErrorCodes.INPUT_ARGUMENT_ERROR,
					DbErrorCodes.INPUT_ARGUMENT_ERROR_MESSAGE);
		}

		try {
			// A rejected argument stops the loop, but positions before it are already bound.
			for (int i = 0; i < bindArgs.length; i++) {
				if (bindArgs[i] instanceof byte[]) {
					byte[] bytes = (byte[]) bindArgs[i];
					bridge.bind(statementHandle, syncMode, i + 1, bytes);
				} else if (bindArgs[i] instanceof Float
						|| bindArgs[i] instanceof Double) {
					// Float widens to double, so 1.5f binds as 1.5.
					double value = 0;
					if (bindArgs[i] instanceof Float) {
						value = (Float) bindArgs[i];
					} else {
						value = (Double) bindArgs[i];
					}
					bridge.bind(statementHandle, syncMode, i + 1, value);
				} else if (bindArgs[i] instanceof Long) {
					// no long overload exists, so this binds through the double one
					long value = (Long) bindArgs[i];
					bridge.bind(statementHandle, syncMode, i + 1, value);
				} else if (bindArgs[i] instanceof Integer
						|| bindArgs[i] instanceof Short
						|| bindArgs[i] instanceof Byte) {
					// Short and Byte widen to int, so (byte) -3 binds as -3.
					int value = 0;
					if (bindArgs[i] instanceof Integer) {
						value = (Integer) bindArgs[i];
					} else if (bindArgs[i] instanceof Short) {
						value = (Short) bindArgs[i];
					} else {
						value = (Byte) bindArgs[i];
					}
					bridge.bind(statementHandle, syncMode, i + 1, value);
				} else if (bindArgs[i] instanceof String) {
					String value = (String) bindArgs[i];
					bridge.bind(statementHandle, syncMode, i + 1, value);
				} else if (bindArgs[i] == null) {
					bridge.bind(statementHandle, syncMode, i + 1);
				} else {
					// Any other type, for example Boolean, is rejected.
					return new DbError(DbErrorCodes.INPUT_ARGUMENT_ERROR,
							DbErrorCodes.INPUT_ARGUMENT_ERROR_MESSAGE);
				}
			}
		} catch (CipherDBException e) {
			return new DbError(e.getErrorCode(), e.getMessage());
		} catch (Error e) {
			handle = 0;
			return new DbError(DbErrorCodes.LOAD_FAILED,
					DbErrorCodes.LOAD_FAILED_MESSAGE);
		}
		return null;
	}

	public QueryResult query(String sql) {
		return query(sql, null);
	}

	/**
	 * Unlike executeUpdate, a missing handle is reported as HANDLE_NULL (-3) rather than
	 * DB_CLOSED; on success the caller owns the Statement and closes it with Statement.close.
	 */
	public QueryResult query(String sql, Object[] binds) {
		if (0 == handle) {
			return new QueryResult(new DbError(DbErrorCodes.HANDLE_NULL,
					DbErrorCodes.HANDLE_NULL_MESSAGE), null);
		}

		long statementHandle = createStatement(sql);
		DbError bindError = bindArguments(statementHandle, binds);
		if (null != bindError)
			return new QueryResult(bindError, null);
		try {
			Statement statement = new Statement(statementHandle);
			return new QueryResult(null, statement);
		} catch (CipherDBException e) {
			DbError error = new DbError(e.getErrorCode(), e.getMessage());
			return new QueryResult(error, null);
		}
	}

	/**
	 * Returns an empty string when the native library cannot be called.
	 */
	public String getErrorMessage(int code) {
		try {
			return CipherDBBridge.getErrorMsg(code);
		} catch (Error e) {
			handle = 0;
			return "";
		}
	}
}
