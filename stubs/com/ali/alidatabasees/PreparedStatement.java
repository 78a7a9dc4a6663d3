// Stand-in for the encrypted-database SDK's query statement (com.ali.alidatabasees.PreparedStatement).
package com.ali.alidatabasees;

public class PreparedStatement {
    private final Database database;
    private final String sql;

    PreparedStatement(Database database, String sql) {
        this.database = database;
        this.sql = sql;
    }

    /** Runs the query; null when it failed. */
    public ResultSet executeQuery() {
        try {
            return new ResultSet(database.db.rawQuery(sql, null));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
