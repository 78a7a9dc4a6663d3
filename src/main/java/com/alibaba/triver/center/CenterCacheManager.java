/*
 * Static facade over one shared AppInfoCenterInternal: every method forwards to it except
 * getMaxAsyncTime, which reads the stored config directly. All callers therefore share one cache,
 * whose state lives in the storage singleton and the static JSON map.
 */
package com.alibaba.triver.center;

import android.support.annotation.WorkerThread;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.center.storage.AppStorageCleaner;

import java.util.List;

/**
 * App信息缓存中心
 */
public class CenterCacheManager {

    /**
     * Created when the class loads and used for every call.
     */
    private static AppInfoCenterInternal instance = new AppInfoCenterInternal();

    /**
     * 设置maxSync/maxAsync有效期
     *
     * @param maxSyncSeconds 同步请求秒数跨度
     * @param maxAsyncSeconds 异步请求秒数跨度
     */
    @WorkerThread
    public static void setLoadSeconds(long maxSyncSeconds, long maxAsyncSeconds) {
        instance.setLoadSeconds(maxSyncSeconds, maxAsyncSeconds);
    }

    /**
     * 设置重点包列表
     *
     * @param importantConfig 重点包列表
     */
    @WorkerThread
    public static void setImportantConfig(final List<AcceleratorConfig.ConfigItem> importantConfig) {
        instance.setImportantConfig(importantConfig);
    }

    /**
     * 同步本地失效的信息
     */
    @WorkerThread
    public static void syncExpiredAppInfo() {
        instance.syncExpiredAppInfo();
    }

    /**
     * 批量异步请求App信息
     * @param requestParams 请求参数，如果mainQuest为空，则为普通的批量请求，list返回所有结果
     * @param requestCallback 请求回调
     */
    public static void requestAppInfo(AppRequestParams requestParams, RequestCallback requestCallback) {
        instance.requestAppInfo(requestParams, requestCallback);
    }

    /**
     * 获取同步或异步策略
     * @param appId 小程序appId
     * @param version 小程序版本号
     * @return 同步或异步策略
     */
    @WorkerThread
    public static AppInfoStrategy getAppInfoStrategy(String appId, String version) {
        return instance.getAppInfoStrategy(appId, version);
    }

    /**
     * 获取App信息
     * @param appId 小程序appId
     * @param version 小程序版本号（为空时按"*"查询）
     * @return 小程序包信息
     */
    @WorkerThread
    public static AppModel getAppInfo(String stage, String appId, String version) {
        return instance.getAppInfo(stage, appId, version);
    }

    /**
     * 清除最大有效期以外的所有缓存
     * @param maxActiveTime 最大有效期
     */
    @WorkerThread
    public static void clearUnusedCache(long maxActiveTime) {
        instance.clearUnusedCache(maxActiveTime);
    }

    /**
     * 清除所有缓存
     */
    @WorkerThread
    public static void clearCache() {
        instance.clearCache();
    }

    @WorkerThread
    public static long getMaxAsyncTime() {
        // Returns the stored config's async window; without a stored config it returns
        // DEFAULT_MAX_ASYNC_SECONDS (1800).
        AcceleratorConfig config = AppStorageCleaner.getInstance().getConfig();
        if (config != null) {
            return config.getMaxAsyncTime();
        }
        return AppInfoCenterInternal.DEFAULT_MAX_ASYNC_SECONDS;
    }
}
