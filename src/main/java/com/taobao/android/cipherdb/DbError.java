package com.taobao.android.cipherdb;

/**
 * An error of a database call: one of DbErrorCodes (or the native library's code) and its message.
 */
public class DbError {
	public int code;
	public String message;

	/**
	 * The code may lie outside DbErrorCodes when it comes from the native library.
	 */
	public DbError(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
