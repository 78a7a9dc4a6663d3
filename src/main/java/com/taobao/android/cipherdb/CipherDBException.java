package com.taobao.android.cipherdb;

/**
 * Thrown by the native calls of CipherDBBridge; the database maps it to a DbError with the same code.
 */
public class CipherDBException extends RuntimeException {
	private int errorCode;

	/**
	 * Unchecked, so the native calls need not declare it.
	 */
	public CipherDBException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
