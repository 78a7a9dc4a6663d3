/*
 * Opens the app_info_center SQLite database at schema version 1 and creates its three tables on
 * first open.
 */
package com.alibaba.triver.center.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

public class CenterDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "app_info_center";
    private static final int DB_VERSION = 1;

    public CenterDatabaseHelper(@Nullable Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // appId is the primary key, so this table holds at most one row per app.
        String CREATE_APP_INFO_TABLE = "CREATE TABLE IF NOT EXISTS cached_app_info2(appId TEXT PRIMARY KEY,appInfo TEXT,lastUsedTimeStamp INTEGER,lastRequestTimeStamp INTEGER,version TEXT, type TEXT, extra TEXT)";
        // Only the autoincrement id is unique, so one plugin may have several rows, such as one
        // per version; PluginInfoStorage.getPluginInfo chooses among them.
        String CREATE_PLUGIN_INFO_TABLE = "CREATE TABLE IF NOT EXISTS cached_plugin_info(id INTEGER PRIMARY KEY AUTOINCREMENT,pluginId TEXT,pluginInfo TEXT,lastUsedTimeStamp INTEGER,lastRequestTimeStamp INTEGER,version TEXT, type TEXT, extra TEXT)";
        // Links a pluginId to a host appId; lastRequestTimeStamp lets old links be pruned by age.
        String CREATE_PLUGIN_SUBSCRIPTION_TABLE = "CREATE TABLE IF NOT EXISTS cached_plugin_subscription(id INTEGER PRIMARY KEY AUTOINCREMENT,pluginId TEXT,appId TEXT,lastRequestTimeStamp INTEGER,extra TEXT)";
        db.execSQL(CREATE_APP_INFO_TABLE);
        db.execSQL(CREATE_PLUGIN_INFO_TABLE);
        db.execSQL(CREATE_PLUGIN_SUBSCRIPTION_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
