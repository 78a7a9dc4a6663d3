// Stand-in for the encrypted-database SDK (com.ali.alidatabasees.Database), on the platform's SQLite.
// The key property is kept but the file is not encrypted.
package com.ali.alidatabasees;

import android.database.sqlite.SQLiteDatabase;

public class Database {
    final SQLiteDatabase db;

    Database(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (or creates) the database file; null when it can't be opened. */
    public static Database openDatabase(DBConfig config) {
        if (config == null) {
            return null;
        }
        try {
            return new Database(SQLiteDatabase.openOrCreateDatabase(config.path, null));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A statement that changes the database. */
    public CallableStatement createStatement(String sql) {
        return new CallableStatement(this, sql);
    }

    /** A query. */
    public PreparedStatement prepareStatement(String sql) {
        return new PreparedStatement(this, sql);
    }
}
