// Stand-in for the encrypted-database SDK's update statement (com.ali.alidatabasees.CallableStatement).
package com.ali.alidatabasees;

public class CallableStatement {
    private final Database database;
    private final String sql;

    CallableStatement(Database database, String sql) {
        this.database = database;
        this.sql = sql;
    }

    /** Runs the statement; null when it failed. */
    public Object executeUpdate() {
        try {
            database.db.execSQL(sql);
            return sql;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
