/*
 * Locates, names and deletes on-disk resource caches for apps and plugins, and reads cache
 * descriptors from app and plugin metadata. Every path sits under a "triver" folder in the app's
 * private files directory, with a "plugin" subfolder for plugins. Each cache folder is named by
 * CommonUtils.md5 of its cache key, not by the raw key, and deleteResource hashes the key the same
 * way before it deletes. The cache-info readers take only the first key of a "cacheInfo" object
 * found in extend info.
 */
package com.alibaba.triver.utils;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class AppCacheCleaner {
    public static final String RES_DIR_NAME = "TriverRes";

    private static final String DIR_NAME = "triver";

    /**
     * Takes the application context from the environment service, so no caller context is needed.
     * Only the parent triver directory is created here, not the cache folder itself.
     */
    public static String getResourceDirPath(@NonNull String cacheName) {
        Application applicationContext = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        return new File(getTriverDir(applicationContext), getCacheName(cacheName)).getAbsolutePath();
    }

    public static String getPluginDirPath(String cacheName) {
        Application applicationContext = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        return new File(getPluginDir(applicationContext), getCacheName(cacheName)).getAbsolutePath();
    }

    public static String getTriverDir(Context context) {
        // The result of mkdirs is not checked, and the absolute path is returned either way.
        File dir = new File(context.getFilesDir() + File.separator + DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }

    public static String getPluginDir(Context context) {
        // Same as getTriverDir but one level deeper, at <filesDir>/triver/plugin; mkdirs also
        // creates triver if it is absent.
        File dir = new File(context.getFilesDir() + File.separator + DIR_NAME + File.separator + "plugin");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }

    public static String getCacheName(@NonNull String name) {
        return CommonUtils.md5(name);
    }

    public static void deleteResource(Context context, String cacheName) {
        // The key is hashed first, so the emptiness check applies to the hash and not to the
        // caller's key.
        cacheName = getCacheName(cacheName);

        if (TextUtils.isEmpty(cacheName)) {
            return;
        }

        // Only the triver root is searched, so plugin caches under triver/plugin are not reached
        // by this method.
        File cacheDir = new File(getTriverDir(context), cacheName);
        if (cacheDir.exists()) {
            deleteRecursively(cacheDir);
        }
    }

    /**
     * Deletes the resource cache kept under the app's id.
     */
    public static void clearAppCache(Context context, String appId) {
        // A null or empty id is skipped here, before deleteResource hashes it.
        if (!TextUtils.isEmpty(appId)) {
            deleteResource(context, appId);
        }
    }

    /**
     * 递归删除文件夹或文件
     */
    public static void deleteRecursively(File file) {
        // A directory is emptied depth-first before it is deleted, because File.delete fails on a
        // non-empty directory; the results of delete are ignored.
        if (file.isDirectory()) {
            File[] files = file.listFiles();

            for (File item : files) {
                deleteRecursively(item);
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    public static HashMap<String, JSONObject> getCacheInfo(AppModel appModel) {
        JSONObject extendsInfo = appModel.getExtendInfos();
        JSONObject jsonObject;

        // Despite the variable name this is a plain HashMap, and it holds at most one entry.
        HashMap<String, JSONObject> linkedHashMap = new HashMap<String, JSONObject>();
        if (extendsInfo != null) {
            JSONObject cacheJsonObject = extendsInfo.getJSONObject("cacheInfo");
            if ((cacheJsonObject != null) && (cacheJsonObject.keySet().size() != 0)) {
                // Only the first key of cacheInfo in iteration order is used and any further keys
                // are ignored. For {"cacheInfo":{"k1":{...}}} the map is {k1 → that object}.
                String str = cacheJsonObject.keySet().iterator().next();

                jsonObject = cacheJsonObject.getJSONObject(str);
                linkedHashMap.put(str, jsonObject);
            }
        }

        return linkedHashMap;
    }

    public static HashMap<String, JSONObject> getCacheInfos(List<PluginModel> pluginModels) {
        HashMap<String, JSONObject> resultHashMap = new HashMap<String, JSONObject>();
        // Plugins without a usable cacheInfo are skipped. If two plugins share a cache name, the
        // later one overwrites the earlier entry.
        for (int i = 0; i < pluginModels.size(); i++) {
            AppCacheCleaner.PluginCacheInfo pluginCacheInfo = getPluginCacheInfo(pluginModels.get(i));
            if (pluginCacheInfo != null) {
                resultHashMap.put(pluginCacheInfo.name, pluginCacheInfo.info);
            }
        }
        return resultHashMap;
    }

    public static AppCacheCleaner.PluginCacheInfo getPluginCacheInfo(PluginModel pluginModel) {
        JSONObject extendsInfo = pluginModel.getExtendInfo();
        if (extendsInfo != null){
            JSONObject cacheJsonObject = extendsInfo.getJSONObject("cacheInfo");
            if ((cacheJsonObject != null) && (cacheJsonObject.keySet().size() != 0)){
                AppCacheCleaner.PluginCacheInfo pluginCacheInfo = new AppCacheCleaner.PluginCacheInfo();
                // Follows the same first-key rule as getCacheInfo. Null is returned when extend
                // info or cacheInfo is missing or empty.
                pluginCacheInfo.name = cacheJsonObject.keySet().iterator().next();
                pluginCacheInfo.info = cacheJsonObject.getJSONObject(pluginCacheInfo.name);
                return pluginCacheInfo;
            }
        }
        return null;
    }

    /**
     * Pairs a cache name with the descriptor object stored under it in a plugin's cacheInfo.
     */
    public static class PluginCacheInfo {
        public String name;

        public JSONObject info;

    }
}
