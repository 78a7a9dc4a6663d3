/*
 * Outcome of query; each path in query sets exactly one of error and statement.
 */
package com.taobao.android.cipherdb;

public class QueryResult {
    public DbError error;
    public Statement statement;

    public QueryResult(DbError rror, Statement statement) {
        this.error = rror;
        this.statement = statement;
    }
}
