/*
 * Outcome of executeUpdate or executeBatch; a null error means none was reported.
 */
package com.taobao.android.cipherdb;

public class ExecResult {
    public DbError error;
    public ExecResult(DbError rror) {
        this.error = rror;
    }
}
