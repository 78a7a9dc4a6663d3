/*
 * Keeps app info records in the cached_app_info2 table, in front of which sits a shared ten-entry
 * in-memory LRU keyed by appId. Also holds an accelerator config, both in memory and in
 * ZCacheHelper. Reads check the LRU first, then query the database through TriverDBProxy and load
 * any hit into the LRU. Writes refresh an LRU entry only if it is already present, so the LRU
 * fills only from reads. Database steps are skipped when the proxy is not ready, and errors are
 * logged rather than thrown.
 */
package com.alibaba.triver.center.storage;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.center.AcceleratorConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ZCacheHelper;

public class AppStorageCleaner {
    private static final String LOG_TAG = "AriverTriver:AppInfoCenter";
    private static AppStorageCleaner instance;
    /**
     * Static, so one LRU is shared for the whole process. Its capacity of 10 counts entries,
     * because sizeOf is not overridden.
     */
    private static LruCache<String, AppInfoDao> appCache = new LruCache(10);
    /**
     * Set only by saveConfig; getConfig returns it before falling back to ZCacheHelper.
     */
    private AcceleratorConfig acceleratorConfig;

    private AppStorageCleaner() {
    }

    public static AppStorageCleaner getInstance() {
        if (instance == null) {
            instance = new AppStorageCleaner();
        }

        return instance;
    }

    /**
     * An empty version or "*" means any version. Returns null on a version mismatch, a missing
     * row, a database that is not ready, or any error. Example: with a1 cached at version 2.0,
     * getAppInfo(a1, "*") hits memory, while getAppInfo(a1, "3.0") queries the table for version
     * 3.0.
     */
    @WorkerThread
    public AppInfoDao getAppInfo(String appId, String version) {
        try {
            boolean getWithVersion = !TextUtils.isEmpty(version) && !"*".equals(version);
            AppInfoDao appInfoDao = appCache.get(appId);

            if (appInfoDao != null && (!getWithVersion || version.equals(appInfoDao.version))) {
                RVLogger.d("AriverTriver:AppInfoCenter", appId + " hit RAMCache");
                return appInfoDao;
            }

            TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
            if (triverDBProxy.isReady()) {
                String sql;
                if (getWithVersion) {
                    sql = "SELECT * FROM cached_app_info2 WHERE appId='" + escapeSql(appId) + "' AND version='" + escapeSql(version) + "'";
                } else {
                    sql = "SELECT * FROM cached_app_info2 WHERE appId='" + escapeSql(appId) + "'";
                }

                Map<String, AppInfoDao> appInfoMap = triverDBProxy.querySQL(sql);
                if (appInfoMap != null) {
                    // The query result is a map, and the row is taken from it by appId.
                    appInfoDao = appInfoMap.get(appId);
                }

                if (appInfoDao != null) {
                    // The row enters the LRU before the version check, so a later any-version
                    // lookup finds it in memory.
                    appCache.put(appId, appInfoDao);
                    if (getWithVersion && !version.equals(appInfoDao.version)) {
                        RVLogger.d("AriverTriver:AppInfoCenter", appId + " don't hit DBCache, version is different!");
                        return null;
                    }

                    RVLogger.d("AriverTriver:AppInfoCenter", appId + " hit DBCache");
                    return appInfoDao;
                }
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "selectInfoById error", e);
        }

        return null;
    }

    @WorkerThread
    public Map<String, AppInfoDao> getAllAppInfos() {
        try {
            TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
            return triverDBProxy.isReady() ? triverDBProxy.querySQL("SELECT * FROM cached_app_info2") : null;
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "selectAll error", e);
            return null;
        }
    }

    @WorkerThread
    public void deleteByIds(Set<String> appIds) {
        try {
            Iterator<String> appIdIterator = appIds.iterator();

            while (appIdIterator.hasNext()) {
                String appId = appIdIterator.next();
                this.deleteById(appId);
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "deleteByIds error", e);
        }

    }

    @WorkerThread
    public void deleteById(String appId) {
        // The memory entry is dropped even when the database is not ready.
        appCache.remove(appId);

        try {
            TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
            if (triverDBProxy.isReady()) {
                triverDBProxy.execSQL("DELETE FROM cached_app_info2 WHERE appId='" + escapeSql(appId) + "'");
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "deleteById error", e);
        }

    }

    @WorkerThread
    public void insertOrUpdateInfo(AppInfoDao appInfoDao) {
        try {
            TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
            if (triverDBProxy.isReady()) {
                this.cacheAndSave(appInfoDao);
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "insertOrUpdateInfo error", e);
        }

    }

    @WorkerThread
    public void insertOrUpdateInfos(List<AppInfoDao> appInfoDaos) {
        try {
            TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
            if (triverDBProxy.isReady()) {
                Iterator<AppInfoDao> infoIterator = appInfoDaos.iterator();

                while (infoIterator.hasNext()) {
                    AppInfoDao appInfoDao = infoIterator.next();
                    this.cacheAndSave(appInfoDao);
                }
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "insertOrUpdateInfos error", e);
        }

    }

    @WorkerThread
    public void clearExpiredExcept(long duration, List<String> exceptAppIds) {
        //重要方法：清除过期数据
        try {
            TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
            if (triverDBProxy.isReady()) {
                StringBuilder whereClause = new StringBuilder();
                if (exceptAppIds != null) {
                    // Builds a comma-separated list of quoted, escaped ids for the NOT IN clause;
                    // a comma is added only when another id follows.
                    for (Iterator<String> iterator = exceptAppIds.iterator(); iterator.hasNext(); ) {
                        String id = iterator.next();
                        whereClause.append("'");
                        whereClause.append(escapeSql(id));
                        whereClause.append("'");
                        if (iterator.hasNext()) {
                            whereClause.append(",");
                        }
                    }
                }

                String sql = "DELETE FROM cached_app_info2 WHERE lastRequestTimeStamp < " + (System.currentTimeMillis() - duration) + " AND appId NOT IN (" + whereClause.toString() + ")";
                triverDBProxy.execSQL(sql);
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "clearUnusedExcept error", e);
        }
    }

    @WorkerThread
    public AcceleratorConfig getConfig() {
        if (this.acceleratorConfig != null) {
            return this.acceleratorConfig;
        } else {
            try {
                String configInfoString = ZCacheHelper.getString("accelerator_config", null);
                if (!TextUtils.isEmpty(configInfoString)) {
                    return JSONObject.parseObject(configInfoString, AcceleratorConfig.class);
                }
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppInfoCenter", "getConfig errorr", e);
            }

            return null;
        }
    }

    @WorkerThread
    public void saveConfig(AcceleratorConfig acceleratorConfig) {
        this.acceleratorConfig = acceleratorConfig;

        try {
            ZCacheHelper.putString("accelerator_config", JSONObject.toJSONString(acceleratorConfig));
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "saveConfig error", e);
        }

    }

    @WorkerThread
    public void clearAllExcept(List<String> exceptAppIds) {
        try {
            if (appCache != null) {
                appCache.evictAll();
            }

            TriverDBProxy triverDBProxy = RVProxy.get(TriverDBProxy.class);
            if (triverDBProxy.isReady()) {
                StringBuilder whereClause = new StringBuilder();
                if (exceptAppIds != null) {
                    for (Iterator<String> iterator = exceptAppIds.iterator(); iterator.hasNext(); ) {
                        String id = iterator.next();
                        whereClause.append("'");
                        whereClause.append(escapeSql(id));
                        whereClause.append("'");
                        if (iterator.hasNext()) {
                            whereClause.append(",");
                        }
                    }
                }

                String sql = "DELETE FROM cached_app_info2 WHERE appId NOT IN (" + whereClause.toString() + ")";
                triverDBProxy.execSQL(sql);
            }
        } catch (Exception e) {
            RVLogger.e("AriverTriver:AppInfoCenter", "clearUnusedExcept error", e);
        }

    }

    /**
     * Replaces the memory entry only if one already exists, so writes never add to the LRU; the
     * row always goes to TriverDBProxy.insertOrUpdate. Both callers check isReady before calling
     * this.
     */
    private void cacheAndSave(AppInfoDao appInfoDao) {
        if (appCache.get(appInfoDao.appId) != null) {
            appCache.put(appInfoDao.appId, appInfoDao);
        }

        TriverDBProxy db = RVProxy.get(TriverDBProxy.class);
        db.insertOrUpdate(appInfoDao);
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
