/*
 * Stores plugin info rows in cached_plugin_info and host-to-plugin links in
 * cached_plugin_subscription. Each has an in-memory copy: a shared ten-entry LRU keyed by
 * pluginId, and a static map from pluginId to the subscribed host appIds. Lookups try memory
 * first, then query through TriverDBProxy and keep the result in memory. On writes, the
 * subscription map is updated at once, while the LRU is refreshed only for entries it already
 * holds. Database work is skipped when the proxy is not ready.
 */
package com.alibaba.triver.center.storage;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.RVResourceUtils;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginInfoStorage {
    private static final String LOG_TAG = "AriverTriver:PluginInfoCenter";
    private static PluginInfoStorage instance;
    /**
     * Keyed by pluginId alone, so it holds one version of each plugin at a time.
     */
    private static LruCache<String, PluginInfoDao> appCache = new LruCache<String, PluginInfoDao>(10);
    /**
     * Filled from the subscription table on demand by isSubscribed and extended by
     * addSubscription.
     */
    private static Map<String, Set<String>> subscriptions = new HashMap<String, Set<String>>();

    private PluginInfoStorage() {
    }

    public static PluginInfoStorage getInstance() {
        if (instance == null) {
            instance = new PluginInfoStorage();
        }
        return instance;
    }

    @WorkerThread
    public PluginInfoDao getPluginInfo(String pluginId, String version) {
        try {
            boolean getWithVersion = !TextUtils.isEmpty(version) && !"*".equals(version);
            PluginInfoDao pluginInfoDao = appCache.get(pluginId);
            if (pluginInfoDao != null && (!getWithVersion || version.equals(pluginInfoDao.version))) {
                RVLogger.d(LOG_TAG, pluginId + " hit RAMCache");
                return pluginInfoDao;
            }
            TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
            if (triverDBProxy.isReady()) {
                String sql;
                if (getWithVersion) {
                    sql = "SELECT * FROM cached_plugin_info WHERE pluginId='" + escapeSql(pluginId) + "' AND version='" + escapeSql(version) + "'";
                } else {
                    sql = "SELECT * FROM cached_plugin_info WHERE pluginId='" + escapeSql(pluginId) + "'";
                }
                List<PluginInfoDao> infoList = triverDBProxy.queryPluginSQL(sql);
                if (infoList != null) {
                    if (infoList.size() == 1) {
                        pluginInfoDao = infoList.get(0);
                    } else {
                        // keep the entry with the highest version
                        pluginInfoDao = null;
                        for (PluginInfoDao info : infoList) {
                            // Example: for rows 1.0.0, 1.2.0 and 1.1.0, the first row is kept, and
                            // each later row replaces the kept one only when compareVersion(info,
                            // kept) is positive. Ties keep the earlier row.
                            if (pluginInfoDao != null && RVResourceUtils.compareVersion(info.version, pluginInfoDao.version) <= 0) continue;
                            pluginInfoDao = info;
                        }
                    }
                }
                if (pluginInfoDao != null) {
                    // The row is cached before the version check, so the next any-version call
                    // hits memory.
                    appCache.put(pluginId, pluginInfoDao);
                    if (getWithVersion && !version.equals(pluginInfoDao.version)) {
                        RVLogger.d(LOG_TAG, pluginId + " don't hit DBCache, version is different!");
                        return null;
                    }
                    RVLogger.d(LOG_TAG, pluginId + " hit DBCache");
                    return pluginInfoDao;
                }
            }
        }
        catch (Exception e) {
            RVLogger.e(LOG_TAG, "selectInfoById error", e);
        }
        return null;
    }

    @WorkerThread
    public void deleteByIdAndVersion(String pluginId, String version) {
        appCache.remove(pluginId);
        try {
            TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
            if (triverDBProxy.isReady()) {
                triverDBProxy.execSQL("DELETE FROM cached_plugin_info WHERE pluginId='" + escapeSql(pluginId) + "' AND version='" + escapeSql(version) + "'");
            }
        }
        catch (Exception e) {
            RVLogger.e(LOG_TAG, "deleteByIdAndVersion error", e);
        }
    }

    @WorkerThread
    public void deletePluginsById(String pluginId) {
        appCache.remove(pluginId);
        try {
            TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
            if (triverDBProxy.isReady()) {
                triverDBProxy.execSQL("DELETE FROM cached_plugin_info WHERE pluginId='" + escapeSql(pluginId) + "'");
            }
        }
        catch (Exception e) {
            RVLogger.e(LOG_TAG, "deleteById error", e);
        }
    }

    @WorkerThread
    public void clearAll() {
        if (appCache != null) {
            appCache.evictAll();
        }
        if (subscriptions != null) {
            subscriptions.clear();
        }
        try {
            TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
            if (triverDBProxy.isReady()) {
                triverDBProxy.execSQL("DELETE FROM cached_plugin_info");
                triverDBProxy.execSQL("DELETE FROM cached_plugin_subscription");
            }
        }
        catch (Exception e) {
            RVLogger.e(LOG_TAG, "deleteById error", e);
        }
    }

    @WorkerThread
    public void insertOrUpdateInfo(PluginInfoDao pluginInfoDao) {
        try {
            TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
            if (triverDBProxy.isReady()) {
                List<PluginInfoDao> pluginInfoDaos = triverDBProxy.queryPluginSQL("SELECT * FROM cached_plugin_info WHERE pluginId='" + escapeSql(pluginInfoDao.pluginId) + "'");
                if (pluginInfoDaos.size() >= 3) {
                    PluginInfoDao miniVersionInfo = null;
                    for (PluginInfoDao info : pluginInfoDaos) {
                        if (miniVersionInfo != null && RVResourceUtils.compareVersion(miniVersionInfo.version, info.version) <= 0) continue;
                        miniVersionInfo = info;
                    }
                }
                this.saveToDb(pluginInfoDao);
            }
        }
        catch (Exception e) {
            RVLogger.e(LOG_TAG, "insertOrUpdateInfo error", e);
        }
    }

    @WorkerThread
    public void clearPluginsExcept(long tid, List<String> exceptAppIds) {
        try {
            TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
            if (triverDBProxy.isReady()) {
                StringBuilder whereClause = new StringBuilder();
                if (exceptAppIds != null) {
                    Iterator<String> iterator = exceptAppIds.iterator();
                    while (iterator.hasNext()) {
                        String id = iterator.next();
                        whereClause.append("'");
                        whereClause.append(escapeSql(id));
                        whereClause.append("'");
                        if (!iterator.hasNext()) continue;
                        whereClause.append(",");
                    }
                }
                long expireTime = System.currentTimeMillis() - tid;
                String sql = "DELETE FROM cached_plugin_info WHERE lastRequestTimeStamp < " + expireTime + " AND pluginId NOT IN (" + whereClause.toString() + ")";
                triverDBProxy.execSQL(sql);
                sql = "DELETE FROM cached_plugin_subscription WHERE lastRequestTimeStamp < " + expireTime;
                triverDBProxy.execSQL(sql);
            }
        }
        catch (Exception e) {
            RVLogger.e(LOG_TAG, "clearUnusedExcept error", e);
        }
    }

    /**
     * Refreshes the LRU only for plugins it already holds, then writes one REPLACE statement. The
     * model is stored as fastjson text, every text value is quote-escaped, and a null version,
     * type or extra becomes an empty string. The two timestamps go in unquoted, as numbers.
     */
    private void saveToDb(PluginInfoDao pluginInfoDao) {
        if (appCache.get(pluginInfoDao.pluginId) != null) {
            appCache.put(pluginInfoDao.pluginId, pluginInfoDao);
        }
        String pluginInfo = "'" + escapeSql(JSON.toJSONString(pluginInfoDao.pluginInfo)) + "'";
        String version = escapeSql(pluginInfoDao.version == null ? "" : pluginInfoDao.version);
        String type = escapeSql(pluginInfoDao.type == null ? "" : pluginInfoDao.type);
        String extra = escapeSql(pluginInfoDao.extra == null ? "" : pluginInfoDao.extra);
        String replaceSql = "REPLACE INTO cached_plugin_info(pluginId, lastUsedTimeStamp, lastRequestTimeStamp, version, pluginInfo, type, extra) VALUES('" + escapeSql(pluginInfoDao.pluginId) + "', " + pluginInfoDao.lastUsedTimeStamp + ", " + pluginInfoDao.lastRequestTimeStamp + ", '" + version + "', " + pluginInfo + ", '" + type + "', '" + extra + "')";
        TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
        triverDBProxy.execSQL(replaceSql);
    }

    /**
     * Memory can only confirm a link; on a miss the table is read, and any links it returns
     * replace the memory set for that plugin. An empty or missing result, or a database that is
     * not ready, gives false without touching memory. Errors here are not caught.
     */
    public boolean isSubscribed(String pluginId, String appId) {
        Set<String> appIds;
        Set<String> cachedInfo = subscriptions.get(pluginId);
        if (cachedInfo != null && cachedInfo.contains(appId)) {
            return true;
        }
        TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
        if (triverDBProxy.isReady() && (appIds = triverDBProxy.queryPluginSubscriptionSQL("SELECT * FROM cached_plugin_subscription WHERE pluginId='" + escapeSql(pluginId) + "'")) != null && !appIds.isEmpty()) {
            subscriptions.put(pluginId, appIds);
            return appIds.contains(appId);
        }
        return false;
    }

    /**
     * Memory is updated first, so the link counts even when the database is not ready. The row's
     * timestamp is now, and clearPluginsExcept later ages links out by that timestamp.
     */
    public void addSubscription(String pluginId, String appId) {
        Set<String> appIds = subscriptions.get(pluginId);
        if (appIds == null) {
            appIds = new HashSet<String>();
        }
        appIds.add(appId);
        subscriptions.put(pluginId, appIds);
        TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
        if (triverDBProxy.isReady()) {
            String replaceSql = "REPLACE INTO cached_plugin_subscription(pluginId, appId, lastRequestTimeStamp, extra) VALUES('" + escapeSql(pluginId) + "', '" + escapeSql(appId) + "'," + System.currentTimeMillis() + ",'')";
            triverDBProxy = RVProxy.get(TriverDBProxy.class);
            triverDBProxy.execSQL(replaceSql);
        }
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
