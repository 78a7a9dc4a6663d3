/*
 * Keeps a local cache of app records, plugin records and plugin-subscription rows in a database
 * file under the app's files directory. The constructor opens that file with a key property and
 * creates three tables. If anything in it throws, it installs a DefDBProxy as the delegate and
 * registers that as the TriverDBProxy, and from then on each public method forwards to it.
 * Otherwise the methods run raw SQL against the shared database field and map result rows into
 * AppInfoDao maps, PluginInfoDao lists or sets of appIds. insertOrUpdate builds a REPLACE
 * statement and runs it through execSQL, so both paths share the same delegate and null-database
 * handling.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.ali.alidatabasees.CallableStatement;
import com.ali.alidatabasees.DBConfig;
import com.ali.alidatabasees.Database;
import com.ali.alidatabasees.PreparedStatement;
import com.ali.alidatabasees.Property;
import com.ali.alidatabasees.ResultSet;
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
import com.alibaba.triver.inside.impl.DefDBProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TBDBProxyImpl implements TriverDBProxy {

    private static final String DB_DIR_NAME = "triver";
    private static final String DB_FILE_NAME = "appinfodatabase.db";

    /**
     * Stays null when openDatabase returned null; isReady tries to open it again with dbConfig.
     */
    private Database database;
    private DBConfig dbConfig;
    /**
     * Set only in the constructor's catch block; once it is non-null, every query and update
     * bypasses the local database.
     */
    private TriverDBProxy delegate;

    public TBDBProxyImpl() {
        try {
            Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            // Resolves to files/triver; the result of mkdirs is not checked, so a failure only
            // shows up when the database is opened.
            File dir = new File(context.getFilesDir() + File.separator + DB_DIR_NAME);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String dbPath = dir.getAbsolutePath() + File.separator + DB_FILE_NAME;
            dbConfig = new DBConfig(dbPath);
            dbConfig.setProperty(Property.Key, "YOUR_DB_KEY");
            database = Database.openDatabase(dbConfig);

            // Returning here leaves delegate null and no tables created, so later calls take the
            // database == null branches until isReady reopens the database; isReady does not run
            // these CREATE statements.
            if (database == null) {
                return;
            }

            // appId is the primary key, so the REPLACE in insertOrUpdate overwrites the existing
            // row for the same appId instead of adding a second one.
            CallableStatement statement = database.createStatement("CREATE TABLE IF NOT EXISTS cached_app_info2(appId TEXT PRIMARY KEY," +
                    "appInfo TEXT," +
                    "lastUsedTimeStamp INTEGER," +
                    "lastRequestTimeStamp INTEGER," +
                    "version TEXT, type TEXT, extra TEXT)");
            if (statement != null) {
                statement.executeUpdate();
            }

            // The autoincrement id is the key and pluginId is not unique, so several rows can
            // share a pluginId; queryPluginSQL therefore returns a list rather than a map.
            statement = database.createStatement("CREATE TABLE IF NOT EXISTS cached_plugin_info(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "pluginId TEXT," +
                    "pluginInfo TEXT," +
                    "lastUsedTimeStamp INTEGER," +
                    "lastRequestTimeStamp INTEGER," +
                    "version TEXT, type TEXT, extra TEXT)");
            if (statement != null) {
                statement.executeUpdate();
            }

            // Each row links one pluginId to one appId; queryPluginSubscriptionSQL reads back only
            // the appId column.
            statement = database.createStatement("CREATE TABLE IF NOT EXISTS cached_plugin_subscription(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "pluginId TEXT," +
                    "appId TEXT," +
                    "lastRequestTimeStamp INTEGER," +
                    "extra TEXT)");
            if (statement != null) {
                statement.executeUpdate();
            }
        } catch (Throwable ex) {
            // Any Throwable, whether from the environment lookup, opening the database or running
            // a CREATE, switches this instance to the DefDBProxy fallback and also replaces the
            // globally registered TriverDBProxy.
            RVLogger.e("AriverTriver:AppInfoCenter", "TBDBProxyImpl init() error", ex);
            this.delegate = new DefDBProxy();
            RVProxy.set(TriverDBProxy.class, delegate);
        }
    }

    @Override
    public boolean isReady() {
        // Checks in order: the delegate's readiness, an already open database, then one reopen
        // attempt.
        if (delegate != null) {
            return delegate.isReady();
        }

        if (database != null) {
            return true;
        }

        // dbConfig is always set when this line runs, because a constructor failure before it was
        // assigned would have set delegate and returned above.
        database = Database.openDatabase(dbConfig);
        return database != null;
    }

    @Override
    public boolean execSQL(String sql) {
        if (delegate != null) {
            return delegate.execSQL(sql);
        }

        if (database == null) {
            return false;
        }
        CallableStatement statement = database.createStatement(sql);
        {
            // Success only means a statement was created and executeUpdate returned non-null; the
            // returned value is not inspected further.
            return statement != null && statement.executeUpdate() != null;
        }
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public boolean insertOrUpdate(AppInfoDao appInfoDao) {
        // The model is serialized to JSON, its single quotes are doubled and the result is wrapped
        // in quotes, so a JSON text containing it's is written as 'it''s'.
        String appInfo = "'" + escapeSql(JSON.toJSONString(appInfoDao.appInfo)) + "'";
        // Null optional fields become empty strings, because appending a null to the StringBuilder
        // would store the text null.
        String version = appInfoDao.version == null ? "" : appInfoDao.version;
        String type = appInfoDao.type == null ? "" : appInfoDao.type;
        String extra = appInfoDao.extra == null ? "" : appInfoDao.extra;

        StringBuilder sqlBuilder = new StringBuilder();
        // Values follow the column list order appId, lastUsedTimeStamp, lastRequestTimeStamp,
        // version, appInfo, type, extra, with timestamps unquoted; appId a1, times 10 and 20,
        // version 1.0 and no type or extra give VALUES('a1', 10, 20, '1.0', '{...}', '', '').
        sqlBuilder.append("REPLACE INTO cached_app_info2")
                .append("(appId, lastUsedTimeStamp, lastRequestTimeStamp, version, appInfo, type, extra)")
                .append(" VALUES('")
                .append(escapeSql(appInfoDao.appId))
                .append("', ")
                .append(appInfoDao.lastUsedTimeStamp)
                .append(", ")
                .append(appInfoDao.lastRequestTimeStamp)
                .append(", '")
                .append(escapeSql(version))
                .append("', ")
                .append(appInfo)
                .append(", '")
                .append(escapeSql(type))
                .append("', '")
                .append(escapeSql(extra))
                .append("')");

        // Going through execSQL routes the write to the delegate, or returns false when no
        // database is open.
        boolean result = execSQL(sqlBuilder.toString());
        return result;
    }

    @Override
    public Map<String, AppInfoDao> querySQL(String sql) {
        if (delegate != null) {
            return delegate.querySQL(sql);
        }
        if (database == null) {
            return null;
        }
        // Returns null when no database is open, the statement cannot be prepared or there is no
        // result set, but an empty map when the query matches no rows.
        PreparedStatement statement = database.prepareStatement(sql);
        if (statement == null) {
            return null;
        }
        ResultSet resultSet = statement.executeQuery();
        if (resultSet != null) {
            Map<String, AppInfoDao> map = new HashMap<>();
            while (resultSet.next()) {
                AppInfoDao appInfoDao = new AppInfoDao();
                String appId = resultSet.getString("appId");
                long lastUsedTimeStamp = resultSet.getLong("lastUsedTimeStamp");
                long lastRequestTimeStamp = resultSet.getLong("lastRequestTimeStamp");
                String version = resultSet.getString("version");
                String appInfo = resultSet.getString("appInfo");
                String type = resultSet.getString("type");
                String extra = resultSet.getString("extra");

                appInfoDao.appId = appId;
                appInfoDao.version = version;
                appInfoDao.lastRequestTimeStamp = lastRequestTimeStamp;
                appInfoDao.lastUsedTimeStamp = lastUsedTimeStamp;
                appInfoDao.extra = extra;
                appInfoDao.type = type;
                // An empty or null appInfo column leaves appInfoDao.appInfo unset instead of
                // parsing it into an AppModel.
                if (!TextUtils.isEmpty(appInfo)) {
                    appInfoDao.appInfo = JSONObject.parseObject(appInfo, AppModel.class);
                }
                // The map is keyed by appId, so if the query yields the same appId twice, the
                // later row replaces the earlier one.
                map.put(appId, appInfoDao);
            }
            return map;
        }
        return null;
    }

    @Override
    public List<PluginInfoDao> queryPluginSQL(String sql) {
        if (delegate != null) {
            return delegate.queryPluginSQL(sql);
        }
        if (database == null) {
            return null;
        }
        PreparedStatement statement = database.prepareStatement(sql);
        if (statement == null) {
            return null;
        }
        ResultSet resultSet = statement.executeQuery();
        if (resultSet != null) {
            // Rows keep the query's order, and nothing is deduplicated by pluginId.
            List<PluginInfoDao> res = new ArrayList<>();
            while (resultSet.next()) {
                PluginInfoDao pluginInfoDao = new PluginInfoDao();
                long id = resultSet.getLong("id");
                String pluginId = resultSet.getString("pluginId");
                long lastUsedTimeStamp = resultSet.getLong("lastUsedTimeStamp");
                long lastRequestTimeStamp = resultSet.getLong("lastRequestTimeStamp");
                String version = resultSet.getString("version");
                String pluginInfo = resultSet.getString("pluginInfo");
                String type = resultSet.getString("type");
                String extra = resultSet.getString("extra");

                pluginInfoDao.id = id;
                pluginInfoDao.pluginId = pluginId;
                pluginInfoDao.version = version;
                pluginInfoDao.lastRequestTimeStamp = lastRequestTimeStamp;
                pluginInfoDao.lastUsedTimeStamp = lastUsedTimeStamp;
                pluginInfoDao.extra = extra;
                pluginInfoDao.type = type;
                // Only non-empty pluginInfo text is parsed into a PluginModel; otherwise the field
                // stays unset.
                if (!TextUtils.isEmpty(pluginInfo)) {
                    pluginInfoDao.pluginInfo = JSONObject.parseObject(pluginInfo, PluginModel.class);
                }
                res.add(pluginInfoDao);
            }
            return res;
        }
        return null;
    }

    @Override
    public Set<String> queryPluginSubscriptionSQL(String sql) {
        if (delegate != null) {
            return delegate.queryPluginSubscriptionSQL(sql);
        }
        if (database == null) {
            return null;
        }
        PreparedStatement statement = database.prepareStatement(sql);
        if (statement == null) {
            return null;
        }
        ResultSet resultSet = statement.executeQuery();
        if (resultSet != null) {
            // The set drops duplicate appIds, for example when one app is linked to several
            // plugins in the matched rows.
            Set<String> res = new HashSet<>();
            while (resultSet.next()) {
                res.add(resultSet.getString("appId"));
            }
            return res;
        }
        return null;
    }
}
