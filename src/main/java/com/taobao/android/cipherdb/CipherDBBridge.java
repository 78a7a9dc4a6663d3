/*
 * Loads the sqlite3 and cipherdb native libraries when the class is initialized and declares the
 * JNI entry points that CipherDatabase and Statement call. Load failures are swallowed here, so a
 * missing library shows up later as an Error, such as UnsatisfiedLinkError, from whichever native
 * method is called first; callers catch it as Error. Instance methods work on a database handle or
 * a statement handle. The stepping, column-reading, closeStatement and error-message methods are
 * static, so Statement can use them without a bridge. Most native calls take a sync-mode flag
 * alongside the handle.
 */
package com.taobao.android.cipherdb;

public class CipherDBBridge {

	static {
		// Both loads share one try, so if sqlite3 fails to load, cipherdb is never attempted; the
		// Throwable is discarded and class initialization still succeeds.
		try {
			System.loadLibrary("sqlite3");
			System.loadLibrary("cipherdb");
		} catch (Throwable e) {
		}
	}

	/**
	 * The owning database, fixed at construction; it is used only to find the upgrade listener and
	 * to be passed to onUpgrade.
	 */
	private CipherDatabase database = null;

	public CipherDBBridge(CipherDatabase db) {
		database = db;
	}

	/**
	 * Forwards to the database's listener when one is set and otherwise does nothing;
	 * CipherDatabase.open assigns the listener before calling openDB, so the listener is already
	 * in place while the open runs.
	 */
	public void notifyUpgrade(int oldVersion, int newVersion) {
		if (database.listener != null) {
			database.listener.onUpgrade(database, oldVersion, newVersion);
		}
	}

	/**
	 * CipherDatabase stores this value as its handle and treats 0 as not open.
	 */
	public native long getDBHandleInstance();

	/**
	 * CipherDatabase.open ignores the int result and treats only a thrown CipherDBException or
	 * Error as failure.
	 */
	public native int openDB(long nDBHandle, boolean nSyncMode, String path,
			int flags, String password, int version);

	public native void close(long nDBHandle);

	public native int getChangeCount(long nDBHandle, boolean flag,
			boolean nSyncMode);

	public native int beginTransaction(long nDBHandle, boolean nSyncMode);

	public native int setTransactionSuccessful(long nDBHandle, boolean nSyncMode);

	public native int endTransaction(long nDBHandle, boolean nSyncMode);

	/**
	 * The returned statement handle is what CipherDatabase passes as the first argument of bind,
	 * getParamCount, execStatement and closeStatement, despite the nDBHandle name.
	 */
	public native long createStatement(long nDBHandle, boolean nSyncMode,
			String sql) throws CipherDBException;

	/**
	 * Positions are 1-based as bindArguments uses them (argument i goes to i + 1); this overload,
	 * which takes no value, is the one used for null arguments.
	 */
	public native int bind(long ndbHandle, boolean nSyncMode, int position)
			throws CipherDBException;

	public native int bind(long ndbHandle, boolean nSyncMode, int position,
			int value) throws CipherDBException;

	public native int bind(long ndbHandle, boolean nSyncMode, int position,
			String value) throws CipherDBException;

	public native int bind(long nDBHandle, boolean nSyncMode, int position,
			double value) throws CipherDBException;

	public native int bind(long ndbHandle, boolean nSyncMode, int position,
			byte[] value) throws CipherDBException;

	public native int clearBindings(long nDBHandle, boolean nSyncMode)
			throws CipherDBException;

	public native int reset(long nDBHandle, boolean nSyncMode)
			throws CipherDBException;

	public native int getParamCount(long nDBHandle, boolean nSyncMode)
			throws CipherDBException;

	public native static int closeStatement(long nDBHandle, boolean nSyncMode)
			throws CipherDBException;

	public native int execStatement(long nConexao, boolean nSyncMode)
			throws CipherDBException;

	public static native boolean execStepStatement(long nDBHandle,
			boolean nSyncMode) throws CipherDBException;

	public static native int getColumnCount(long nDBHandle, boolean nSyncMode)
			throws CipherDBException;

	public static native String getErrorMsg(int code);

	/**
	 * Runs sql directly on the database handle, with no statement or binding step.
	 */
	public native int execBatchUpdate(long nDBHandle, String sql,
			boolean nSyncMode) throws CipherDBException;

	public native int execSQL(long ndbHandler, boolean nSyncMode, String sql)
			throws CipherDBException;

	/**
	 * Column readers come in two sets, one by index and one by column name, and Statement forwards
	 * to each directly.
	 */
	public static native int getColumnInt(long nDBHandle, boolean nSyncMode,
			int cldx) throws CipherDBException;

	public static native long getColumnLong(long nDBHandle, boolean nSyncMode,
			int cldx) throws CipherDBException;

	public static native double getColumnDouble(long nDBHandle,
			boolean nSyncMode, int cldx) throws CipherDBException;

	public static native String getColumnString(long nDBHandle,
			boolean nSyncMode, int cldx) throws CipherDBException;

	public static native byte[] getColumnBytes(long nDBHandle,
			boolean nSyncMode, int cldx) throws CipherDBException;

	public static native int getColumnType(long nDBHandle, boolean nSyncMode,
			int cldx) throws CipherDBException;

	public static native int getColumnIndex(long nDBHandle, boolean nSyncMode,
			String columnName) throws CipherDBException;

	public static native String getColumnName(long nDBHandle, boolean nSyncMode,
			int columnNumber) throws CipherDBException;

	public static native int getColumnInt(long nDBHandle, boolean nSyncMode,
			String columnName) throws CipherDBException;

	public static native long getColumnLong(long nDBHandle, boolean nSyncMode,
			String columnName) throws CipherDBException;

	public static native double getColumnDouble(long nDBHandle,
			boolean nSyncMode, String columnName) throws CipherDBException;

	public static native String getColumnString(long nDBHandle,
			boolean nSyncMode, String columnName) throws CipherDBException;

	public static native byte[] getColumnBytes(long nDBHandle,
			boolean nSyncMode, String columnName) throws CipherDBException;

	public static native int getColumnType(long nDBHandle, boolean nSyncMode,
			String columnName) throws CipherDBException;
}
