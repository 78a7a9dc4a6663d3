/*
 * Serves mini app packages from zcache first and hands each request to a fallback
 * RVResourceManager when zcache cannot answer. Every zcache path reads the app's cache info from
 * AppCacheCleaner and uses only the first pack name in that map. A non-empty file path from
 * getMiniAppFilePath counts as available or installed. Downloading blocks on updatePack and then
 * checks the error stored in the returned Bundle. isDownloaded, getInstalledAppVersion and the two
 * delete methods report fixed values or do nothing.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.resource.ResourceStatReporter;
import com.alibaba.triver.trace.TriverTraceLogger;
import com.alibaba.triver.utils.AppCacheCleaner;
import com.taobao.zcachecorewrapper.model.Error;

import java.util.HashMap;

/**
 * @description: zcache的downLoad下载包管理器
 */
public class ZCacheResourceManager implements RVResourceExtManager {
    /**
     * Null until setRVResourceManager runs. Most paths check for null, but isAvailable calls it
     * directly, so it must be set before isAvailable can reach the fallback.
     */
    private RVResourceManager fallbackManager;

    @Override
    public boolean isAvailable(AppModel appModel) {
        HashMap<String, JSONObject> params = AppCacheCleaner.getCacheInfo(appModel);
        // With no cache info, the app is reported unavailable without asking the fallback manager.
        if (params.size() == 0) {
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " isAvailable limbo");
            return false;
        }
        // HashMap has no defined order, so with several entries the chosen pack is arbitrary; with
        // one entry it is that pack.
        String packName = params.keySet().iterator().next();
        // The pack's JSON info is passed as text; a non-empty path means zcache holds the files.
        String path = RVProxy.get(IZCacheProxy.class).getMiniAppFilePath(packName, params.get(packName).toString());

        if (!TextUtils.isEmpty(path)) {
            RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " isAvailable use zCache");
            return true;
        }

        // Reached only when cache info exists but zcache returned no path.
        boolean availableBasic = fallbackManager.isAvailable(appModel);
        RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " isAvailable use basic sadly. " + availableBasic);
        return availableBasic;
    }

    @Override
    public boolean isDownloaded(AppModel appModel) {
        return false;
    }

    @Override
    public void deleteInstallStatus(String appId) {
    }

    @Override
    public void deleteDownloadPackage(AppModel appModel) {
    }

    @Override
    public void downloadApp(AppModel appModel, boolean highPriority, @Nullable PackageDownloadCallback packageDownloadCallback) {
        // Method contract: this call is synchronous, because updatePack waits up to 8 seconds
        // before any outcome is reported. Each failure reaches the fallback's downloadApp with the
        // same callback.
        RVLogger.printPerformanceLog("Download", "Start zCache download app");
        TriverTraceLogger.writeBasicLog("Triver/ZCacheResourceManager",
                null, "Download", appModel.getAppId(),appModel.getAppInfoModel().getPackageUrl(),null);
        RVProxy.get(RVMonitor.class).flowLog("START_DOWNLOAD_APP", "zCache", "Package", appModel.getAppId(), null, null);
        HashMap<String, JSONObject> params = AppCacheCleaner.getCacheInfo(appModel);
        // An app with no cache info goes straight to the fallback download.
        if (params.size() == 0) {
            RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_FAILED", "use zCache with packageData null 降级http下载", "Package", appModel.getAppId(), null, null);
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " downloadApp limbo");
            if (fallbackManager != null) {
                fallbackManager.downloadApp(appModel, highPriority, packageDownloadCallback);
            }
        } else {
            String packName = params.keySet().iterator().next();
            // Blocks on ZCacheProxyImpl.updatePack until the update listener finishes or its 8
            // second wait runs out.
            Bundle bundle =  RVProxy.get(IZCacheProxy.class).updatePack(packName, params.get(packName).toJSONString(), 6);
            // Null means the wait was interrupted.
            if (bundle == null) {
                ResourceStatReporter.reportAppResult(appModel, false, true, "UPDATE_PACK_RETURN_NULL");
                RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_FAILED", "use zCache with bundle null 降级http下载", "Package", appModel.getAppId(), null, null);
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " downloadApp use basic sadly.");
                if (fallbackManager != null) {
                    fallbackManager.downloadApp(appModel, highPriority, packageDownloadCallback);
                }
            } else {
                Error error = null;
                // With no callback, the error is never read and neither a result nor a fallback
                // download takes place.
                if (packageDownloadCallback != null) {
                    // Stored by ZCacheUpdateListener.finish. It is absent when the wait timed out
                    // before finish ran, and is then read as null.
                    error = (Error) bundle.get("error");
                    // A missing error object is treated as failure, not success, so a timed-out
                    // update ends in the fallback.
                    if (error == null) {
                        ResourceStatReporter.reportAppResult(appModel, false, true, "ERROR_IS_NULL");
                        RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_FAILED", "use zCache with err null降级http下载", "Package", appModel.getAppId(), null, null);
                        RVLogger.e(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + "downloadApp use basic sadly packName: "
                                + packName + ", errCode: -1 , errMsg: error instance is null ");
                        if (fallbackManager != null) {
                            fallbackManager.downloadApp(appModel, highPriority, packageDownloadCallback);
                        }
                    } else if (error.errCode != 0) {
                        ResourceStatReporter.reportAppResult(appModel, false, true, "" + error.errCode);
                        RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_FAILED", "use zCache with errCode:"
                                + error.errCode + " errMsg:" + error.errMsg + "降级http下载", "Package", appModel.getAppId(), null, null);
                        RVLogger.e(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + "downloadApp use basic sadly. packName: "
                                + packName + ", errCode: " + error.errCode + ", errMsg: " + error.errMsg);
                        if (fallbackManager != null) {
                            fallbackManager.downloadApp(appModel, highPriority, packageDownloadCallback);
                        }
                    } else {
                        ResourceStatReporter.reportAppResult(appModel, true, true, "");
                        RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_SUCCESS", "use zCache", "Package", appModel.getAppId(), null, null);
                        RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " downloadApp use zcache succ.");
                        // The callback receives the pack name, not a file path.
                        packageDownloadCallback.onFinish(packName);
                    }
                }
            }
        }
        // The end markers are written on every path, including each fallback.
        RVLogger.printPerformanceLog("Download", "End zcache download app");
        TriverTraceLogger.writeBasicLog("Triver/ZCacheResourceManager",
                null, "EndDownload", appModel.getAppId(),appModel.getAppInfoModel().getPackageUrl(),null);
    }

    @Override
    public void installApp(AppModel appModel, @Nullable PackageInstallCallback packageInstallCallback) {
        HashMap<String, JSONObject> params = AppCacheCleaner.getCacheInfo(appModel);
        // Same empty-map rule as downloadApp: the fallback installs the app.
        if (params.size() == 0) {
            RVProxy.get(RVMonitor.class).flowLog("INSTALL_APP_FAILED", "use zCache", "Package", appModel.getAppId(), null, null);
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " installApp limbo");
            if (fallbackManager != null) {
                fallbackManager.installApp(appModel, packageInstallCallback);
            }
        } else {
            String packName = params.keySet().iterator().next();
            String path = RVProxy.get(IZCacheProxy.class).getMiniAppFilePath(packName, params.get(packName).toString());
            if (!TextUtils.isEmpty(path)) {
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " installApp use zcache succ.");
                RVProxy.get(RVMonitor.class).flowLog("INSTALL_APP_SUCCESS", "use zCache", "Package", appModel.getAppId(), null, null);
                if (packageInstallCallback != null) {
                    // A successful zcache install reports the zcache file path as its result.
                    packageInstallCallback.onResult(true, path);
                }
            } else {
                RVProxy.get(RVMonitor.class).flowLog("INSTALL_APP_FAILED", "use zCache", "Package", appModel.getAppId(), null, null);
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " installApp use basic sadly.");
                if (fallbackManager != null) {
                    fallbackManager.installApp(appModel, packageInstallCallback);
                }
            }
        }
    }

    /**
     * Always null; no version is tracked for zcache packs.
     */
    @Override
    @Nullable
    public String getInstalledAppVersion(String appId) {
        return null;
    }

    @Override
    public String getInstallPath(AppModel appModel) {

        HashMap<String, JSONObject> params = AppCacheCleaner.getCacheInfo(appModel);
        // An empty map skips zcache and drops through to the fallback below.
        if (params.size() > 0) {
            String packName = params.keySet().iterator().next();
            String path = RVProxy.get(IZCacheProxy.class).getMiniAppFilePath(packName, params.get(packName).toString());
            if (!TextUtils.isEmpty(path)) {
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " getInstallPath use zcache. res = " + path);
                return path;
            }
        }
        RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " getInstallPath use basic sadly.");
        if (fallbackManager != null) {
            return fallbackManager.getInstallPath(appModel);
        } else {
            // With no fallback set, an empty string stands for no install path.
            return "";
        }
    }

    @Override
    public void setRVResourceManager(RVResourceManager rvResourceManager) {
        fallbackManager = rvResourceManager;
    }
}
