/*
 * Stores the app and plugin caches in a local SQLite database that the constructor opens once. App
 * infos are written keyed on appId, and the three query methods run the caller's SQL and map each
 * row to a dao by column name. If the open fails, the database stays null and each method reports
 * that instead of throwing: isReady and the writes return false, and the queries return null.
 */
package com.alibaba.triver.inside.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.center.storage.PluginInfoDao;
import com.alibaba.triver.center.storage.TriverDBProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app-info database on the platform's SQLite (file triver_appinfo.db): cached app infos,
 * cached plugin infos and plugin subscriptions.
 */
public class DefDBProxy implements TriverDBProxy {
    private static final String TAG = "AriverTriver:DefDBProxy";
    private SQLiteDatabase database;

    public DefDBProxy() {
        try {
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            // getWritableDatabase creates the file and runs Helper.onCreate on first use; any
            // failure is logged and leaves database null.
            database = new Helper(context).getWritableDatabase();
        } catch (Throwable t) {
            RVLogger.e(TAG, "open database error", t);
        }
    }

    @Override
    public boolean isReady() {
        return database != null;
    }

    @Override
    public boolean execSQL(String sql) {
        if (database == null) {
            return false;
        }
        // Errors in the statement are logged and turned into false rather than thrown.
        try {
            database.execSQL(sql);
            return true;
        } catch (Exception e) {
            RVLogger.e(TAG, "execSQL error", e);
            return false;
        }
    }

    @Override
    public boolean insertOrUpdate(AppInfoDao appInfoDao) {
        if (database == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("appId", appInfoDao.appId);
        // appInfo is kept as its JSON text and parsed back in querySQL.
        values.put("appInfo", JSON.toJSONString(appInfoDao.appInfo));
        values.put("lastUsedTimeStamp", appInfoDao.lastUsedTimeStamp);
        values.put("lastRequestTimeStamp", appInfoDao.lastRequestTimeStamp);
        // A null version, type or extra is stored as an empty string, so it reads back as ""
        // rather than null.
        values.put("version", appInfoDao.version == null ? "" : appInfoDao.version);
        values.put("type", appInfoDao.type == null ? "" : appInfoDao.type);
        values.put("extra", appInfoDao.extra == null ? "" : appInfoDao.extra);
        // replace deletes any row with the same appId primary key and inserts this one, so a
        // second save of an app overwrites the first; -1 means it failed.
        return database.replace("cached_app_info2", null, values) != -1;
    }

    @Override
    public Map<String, AppInfoDao> querySQL(String sql) {
        if (database == null) {
            // null here, unlike an empty map, means there is no database.
            return null;
        }
        Map<String, AppInfoDao> map = new HashMap<>();
        // Unlike in execSQL, errors from the query are not caught and reach the caller.
        Cursor cursor = database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                AppInfoDao dao = new AppInfoDao();
                // Columns are found by name, so the query must select every column read here.
                dao.appId = cursor.getString(cursor.getColumnIndex("appId"));
                dao.lastUsedTimeStamp = cursor.getLong(cursor.getColumnIndex("lastUsedTimeStamp"));
                dao.lastRequestTimeStamp = cursor.getLong(cursor.getColumnIndex("lastRequestTimeStamp"));
                dao.version = cursor.getString(cursor.getColumnIndex("version"));
                dao.type = cursor.getString(cursor.getColumnIndex("type"));
                dao.extra = cursor.getString(cursor.getColumnIndex("extra"));
                String appInfo = cursor.getString(cursor.getColumnIndex("appInfo"));
                // An empty or null appInfo leaves dao.appInfo null instead of being parsed.
                if (!TextUtils.isEmpty(appInfo)) {
                    dao.appInfo = JSONObject.parseObject(appInfo, AppModel.class);
                }
                // Keyed by appId, so if the query returns the same appId twice, the later row
                // wins.
                map.put(dao.appId, dao);
            }
        } finally {
            // Closed in finally, so a failing row read does not leave the cursor open.
            cursor.close();
        }
        return map;
    }

    @Override
    public List<PluginInfoDao> queryPluginSQL(String sql) {
        if (database == null) {
            return null;
        }
        List<PluginInfoDao> list = new ArrayList<>();
        Cursor cursor = database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                PluginInfoDao dao = new PluginInfoDao();
                dao.id = cursor.getLong(cursor.getColumnIndex("id"));
                dao.pluginId = cursor.getString(cursor.getColumnIndex("pluginId"));
                dao.lastUsedTimeStamp = cursor.getLong(cursor.getColumnIndex("lastUsedTimeStamp"));
                dao.lastRequestTimeStamp = cursor.getLong(cursor.getColumnIndex("lastRequestTimeStamp"));
                dao.version = cursor.getString(cursor.getColumnIndex("version"));
                dao.type = cursor.getString(cursor.getColumnIndex("type"));
                dao.extra = cursor.getString(cursor.getColumnIndex("extra"));
                String pluginInfo = cursor.getString(cursor.getColumnIndex("pluginInfo"));
                if (!TextUtils.isEmpty(pluginInfo)) {
                    dao.pluginInfo = JSONObject.parseObject(pluginInfo, PluginModel.class);
                }
                // Rows are kept in query order, duplicates included.
                list.add(dao);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public Set<String> queryPluginSubscriptionSQL(String sql) {
        if (database == null) {
            return null;
        }
        Set<String> appIds = new HashSet<>();
        Cursor cursor = database.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                // A set, so an app subscribed through several plugins appears once.
                appIds.add(cursor.getString(cursor.getColumnIndex("appId")));
            }
        } finally {
            cursor.close();
        }
        return appIds;
    }

    static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Schema version 1 with an empty onUpgrade, so raising the number would leave the
            // existing tables as they are.
            super(context, "triver_appinfo.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appId is the primary key here, which is what lets insertOrUpdate's replace overwrite
            // a row.
            db.execSQL("CREATE TABLE IF NOT EXISTS cached_app_info2(appId TEXT PRIMARY KEY, appInfo TEXT,"
                    + " lastUsedTimeStamp INTEGER, lastRequestTimeStamp INTEGER, version TEXT, type TEXT, extra TEXT)");
            // Plugin rows get an autoincrement id instead, so the same pluginId may appear in
            // several rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS cached_plugin_info(id INTEGER PRIMARY KEY AUTOINCREMENT, pluginId TEXT,"
                    + " pluginInfo TEXT, lastUsedTimeStamp INTEGER, lastRequestTimeStamp INTEGER, version TEXT, type TEXT,"
                    + " extra TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS cached_plugin_subscription(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " pluginId TEXT, appId TEXT, lastRequestTimeStamp INTEGER, extra TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
