// Stand-in for the encrypted-database SDK's result rows (com.ali.alidatabasees.ResultSet), over a
// platform cursor.
package com.ali.alidatabasees;

import android.database.Cursor;

public class ResultSet {
    private final Cursor cursor;

    ResultSet(Cursor cursor) {
        this.cursor = cursor;
    }

    /** Moves to the next row; false (and the rows are closed) after the last one. */
    public boolean next() {
        if (cursor.moveToNext()) {
            return true;
        }
        cursor.close();
        return false;
    }

    public String getString(String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    public long getLong(String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }
}
