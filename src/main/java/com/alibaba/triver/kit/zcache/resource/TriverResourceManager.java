/*
 * Routes each app-package operation to one of two RVResourceManager instances: a ZCache-side
 * manager or a BasicResourceManager. An app goes to the ZCache side only when AppCacheCleaner
 * finds cache info for it and IZCacheProxy reports ZCache open for its app id. Every routed method
 * recomputes this test, so the route can change between calls if the ZCache config changes. Until
 * setProxy is called, both fields are separate BasicResourceManager instances.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.app.Application;
import android.support.annotation.Nullable;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.resource.BasicResourceManager;
import com.alibaba.triver.utils.AppCacheCleaner;

import java.io.File;
import java.util.List;

public class TriverResourceManager implements RVResourceManager {

    private static final String LOG_TAG = "AriverInt:TriverResourceManager";
    private RVResourceManager zcacheManager = new BasicResourceManager();
    private RVResourceManager basicManager = new BasicResourceManager();

    /**
     * Besides replacing zcacheManager, this gives the new manager this object's basicManager, so
     * both routes share one basic instance.
     */
    public void setProxy(RVResourceExtManager manager) {
        RVLogger.d(LOG_TAG, "setProxy is called");
        zcacheManager = manager;
        manager.setRVResourceManager(basicManager);
    }

    @Override
    public boolean isAvailable(AppModel appModel) {
        if (appModel == null) {
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "isAvailable but appmodel is null");
            return false;
        }
        // Availability is logged to the monitor only when true. The result comes from the chosen
        // manager alone, with no fallback to the other one.
        if (AppCacheCleaner.getCacheInfo(appModel).size() != 0 && RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
            boolean exist = zcacheManager.isAvailable(appModel);
            if (exist) {
                RVMonitor monitor = RVProxy.get(RVMonitor.class);
                String mode = "Package";
                String extra = "exist in zCache  " + exist;
                monitor.flowLog("EXIST_IN_CACHE", extra, mode, appModel.getAppId(), null, null);
            }
            return exist;

        } else {
            boolean exist = basicManager.isAvailable(appModel);
            if (exist) {
                RVMonitor monitor = RVProxy.get(RVMonitor.class);
                String mode = "Package";
                String extra = "exist in http cache  " + exist;
                monitor.flowLog("EXIST_IN_CACHE", extra, mode, appModel.getAppId(), null, null);
            }
            RVLogger.d(RVLogger.makeLogTag("TriverRes"), appModel.getAppId() + " isAvailable use basic " + exist);
            return exist;
        }
    }

    @Override
    public boolean isDownloaded(AppModel appModel) {
        // Always false, whatever the model.
        return false;
    }

    @Override
    public void downloadApp(AppModel appModel, boolean isSyncDownload, @Nullable PackageDownloadCallback callback) {
        // A model without app info fails early; if a callback is present it gets an empty id, code
        // 0 and an empty message.
        if (appModel == null || appModel.getAppInfoModel() == null) {
            if (callback != null) {
                callback.onFailed("", 0, "");
            }
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "downloadApp but appmodel is null");
            return;
        }
        if (AppCacheCleaner.getCacheInfo(appModel).size() != 0 && RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
            // isSyncDownload and callback pass unchanged to the chosen manager.
            zcacheManager.downloadApp(appModel, isSyncDownload, callback);
        } else {
            RVLogger.d(RVLogger.makeLogTag("TriverRes"), "downloadApp use basic");
            basicManager.downloadApp(appModel, isSyncDownload, callback);
        }
    }

    @Override
    public void installApp(AppModel appModel, @Nullable PackageInstallCallback callback) {
        if (appModel == null || appModel.getAppInfoModel() == null) {
            if (callback != null) {
                callback.onResult(false, "");
            }
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "installApp but appmodel is null");
            return;
        }

        // START_INSTALL_APP is logged before routing, for both routes.
        RVMonitor monitor = RVProxy.get(RVMonitor.class);
        String mode = "Package";
        monitor.flowLog("START_INSTALL_APP", "", mode, appModel.getAppId(), null, null);

        if (AppCacheCleaner.getCacheInfo(appModel).size() != 0 && RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
            zcacheManager.installApp(appModel, callback);
        } else {
            //check if zip exists in http cache dir
            boolean isExist = isAvailable(appModel);
            // isAvailable re-runs the routing test, which is false in this branch, so it asks
            // basicManager. A zip that is found skips basicManager.installApp entirely; with a
            // null callback, nothing further happens.
            if (isExist) {
                //use exist zip file in http cache dir
                if (callback != null) {
                    RVMonitor monitor1 = RVProxy.get(RVMonitor.class);
                    String mode1 = "Package";
                    monitor1.flowLog("INSTALL_APP_SUCCESS", "use http", mode1, appModel.getAppId(), null, null);

                    // The reported path is built here rather than read from basicManager: the
                    // Triver directory joined with the cache name derived from the package URL.
                    Application application = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
                    File triverDir = new File(AppCacheCleaner.getTriverDir(application));
                    File appDownloadDir = new File(triverDir, AppCacheCleaner.getCacheName(appModel.getAppInfoModel().getPackageUrl()));

                    callback.onResult(true, appDownloadDir.getAbsolutePath());
                }
            } else {
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "installApp use basic");
                basicManager.installApp(appModel, callback);
            }
        }
    }

    @Override
    public void deleteInstallStatus(String appId) {

    }

    @Override
    public void deleteDownloadPackage(AppModel appModel) {
        if (appModel == null) {
            return;
        }
        // Basic package files are deleted only for apps with no cache info. The plugin directories
        // below are deleted by app id in either case, one per plugin listed in the app info.
        if (AppCacheCleaner.getCacheInfo(appModel).size() == 0) {
            basicManager.deleteDownloadPackage(appModel);
        }
        Application application = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        if (appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getPlugins() != null) {
            List<PluginModel> plugins = appModel.getAppInfoModel().getPlugins();
            for (int i = 0; i < plugins.size(); i++) {
                File p = new File(AppCacheCleaner.getPluginDir(application), plugins.get(i).getAppId());
                FileUtils.delete(p);
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "deleteDownloadPackage plugin :" + plugins.get(i).getAppId());
            }
        }
    }

    @Override
    public String getInstallPath(AppModel appModel) {
        // Returns null for a null model or for one not available on its chosen route, before any
        // path is asked for.
        if (appModel == null || !isAvailable(appModel)) {
            return null;
        }
        if (AppCacheCleaner.getCacheInfo(appModel).size() != 0 && RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
            return zcacheManager.getInstallPath(appModel);
        } else {
            String path = basicManager.getInstallPath(appModel);
            RVLogger.d(RVLogger.makeLogTag("TriverRes"), "getInstallPath use basic, res=" + path);
            return path;
        }
    }

    @Nullable
    @Override
    public String getInstalledAppVersion(String s) {
        return null;
    }

}
