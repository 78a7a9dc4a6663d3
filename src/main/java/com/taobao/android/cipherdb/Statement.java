/*
 * Wraps a native statement handle returned by CipherDatabase.query and reads its rows through the
 * static bridge methods. step moves to the next row and returns false once no row is available;
 * the column getters then read that row by index or by name. An Error from any native call sets
 * the handle to 0, and getters then return 0, null or -1 instead of throwing, while an unchecked
 * CipherDBException still reaches the caller. close releases the native statement and zeroes the
 * handle; each call passes syncMode, which starts false.
 */
package com.taobao.android.cipherdb;

public class Statement {
	/**
	 * The values match SQLite's column type codes 1 to 5, so getType's result can be compared with
	 * them.
	 */
	public final static int TYPE_INTEGER = 1;
	public final static int TYPE_FLOAT = 2;
	public final static int TYPE_TEXT = 3;
	public final static int TYPE_BLOB = 4;
	public final static int TYPE_NULL = 5;

	/**
	 * This is 0 after close and after any caught Error.
	 */
	long statementHandle = 0;
	boolean syncMode = false;

	public Statement(long statementHandle_) {
		statementHandle = statementHandle_;
	}

	/**
	 * Replaces the handle without closing the previous one.
	 */
	public void setStatementHandle(long statementHandle_) {
		statementHandle = statementHandle_;
	}

	public long getStatementHandle() {
		return statementHandle;
	}

	public int close() {
		int result = 0;
		try {
			// If an Error is thrown, result stays 0.
			result = CipherDBBridge.closeStatement(statementHandle, syncMode);
		} catch (Error e) {
			statementHandle = 0;
		}
		// Zeroing on both paths keeps later calls from reusing a closed handle.
		statementHandle = 0;
		return result;
	}

	/**
	 * A CipherDBException, such as a locked or corrupt database, reaches the caller, so it is not
	 * taken for the end of the rows.
	 */
	public boolean step() {
		boolean isStep = false;
		try {
			// After an Error the handle is zeroed and false is returned, so a while (step()) loop
			// ends.
			isStep = CipherDBBridge.execStepStatement(statementHandle, syncMode);
		} catch (Error e) {
			statementHandle = 0;
		}
		return isStep;
	}

	public int getInt(int columnIndex) {
		try {
			return CipherDBBridge.getColumnInt(statementHandle, syncMode, columnIndex);
		} catch (Error e) {
			statementHandle = 0;
			return 0;
		}
	}

	public int getInt(String columnName) {
		try {
			return CipherDBBridge.getColumnInt(statementHandle, syncMode, columnName);
		} catch (Error e) {
			statementHandle = 0;
			return 0;
		}
	}

	public long getLong(int columnIndex) {
		try {
			return CipherDBBridge.getColumnLong(statementHandle, syncMode, columnIndex);
		} catch (Error e) {
			statementHandle = 0;
			return 0;
		}
	}

	public long getLong(String columnName) {
		try {
			return CipherDBBridge.getColumnLong(statementHandle, syncMode, columnName);
		} catch (Error e) {
			statementHandle = 0;
			return 0;
		}
	}

	public double getDouble(int columnIndex) {
		try {
			return CipherDBBridge.getColumnDouble(statementHandle, syncMode, columnIndex);
		} catch (Error e) {
			statementHandle = 0;
			return 0;
		}
	}

	public double getDouble(String columnName) {
		try {
			return CipherDBBridge.getColumnDouble(statementHandle, syncMode, columnName);
		} catch (Error e) {
			statementHandle = 0;
			return 0;
		}
	}

	public String getString(int columnIndex) {
		try {
			return CipherDBBridge.getColumnString(statementHandle, syncMode, columnIndex);
		} catch (Error e) {
			statementHandle = 0;
			return null;
		}
	}

	public String getString(String columnName) {
		try {
			return CipherDBBridge.getColumnString(statementHandle, syncMode, columnName);
		} catch (Error e) {
			statementHandle = 0;
			return null;
		}
	}

	public byte[] getBlob(int columnIndex) {
		try {
			return CipherDBBridge.getColumnBytes(statementHandle, syncMode, columnIndex);
		} catch (Error e) {
			statementHandle = 0;
			return null;
		}
	}

	public byte[] getBlob(String columnName) {
		try {
			return CipherDBBridge.getColumnBytes(statementHandle, syncMode, columnName);
		} catch (Error e) {
			statementHandle = 0;
			return null;
		}
	}

	/**
	 * -1 falls outside the 1 to 5 range of the TYPE constants, so it marks a failed call.
	 */
	public int getType(int columnIndex) {
		try {
			return CipherDBBridge.getColumnType(statementHandle, syncMode, columnIndex);
		} catch (Error e) {
			statementHandle = 0;
			return -1;
		}
	}

	public int getType(String columnName) {
		try {
			return CipherDBBridge.getColumnType(statementHandle, syncMode, columnName);
		} catch (Error e) {
			statementHandle = 0;
			return -1;
		}
	}

	/**
	 * -1 is returned when the native call throws an Error.
	 */
	public int getColumnIndex(String columnName) {
		try {
			return CipherDBBridge.getColumnIndex(statementHandle, syncMode, columnName);
		} catch (Error e) {
			statementHandle = 0;
			return -1;
		}
	}

	public String getColumnName(int columnIndex) {
		try {
			return CipherDBBridge.getColumnName(statementHandle, syncMode, columnIndex);
		} catch (Error e) {
			statementHandle = 0;
			return null;
		}
	}

	/**
	 * -1 on an Error distinguishes a failed call from a statement with zero columns.
	 */
	public int getColumnCount() {
		try {
			return CipherDBBridge.getColumnCount(statementHandle, syncMode);
		} catch (Error e) {
			statementHandle = 0;
			return -1;
		}
	}
}
