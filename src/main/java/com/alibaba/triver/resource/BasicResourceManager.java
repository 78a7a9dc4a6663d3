/*
 * Manages a mini-app's main package in the local cache. It downloads the zip from the package URL
 * over HTTP and unpacks it into a directory derived from that URL. Availability and install status
 * both come from whether the cached file exists. Outcomes go to flow logs, trace logs and stat
 * reports, and each failure also commits a launch record with stage "package". Install fetches
 * nothing; it only checks for the file. No versions or install status are tracked: those methods
 * return fixed values or do nothing.
 */
package com.alibaba.triver.resource;

import android.app.Application;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ZipUtils;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.trace.TriverTraceLogger;
import com.alibaba.triver.utils.AppCacheCleaner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.ExecutionException;

import unnamed.AppMonitorEvent;

/**
 * {@link RVResourceManager} 的简单实现，支持下载和安装
 */
public class BasicResourceManager implements RVResourceManager {
    /**
     * Tag for the warning logged when committing a launch record fails.
     */
    private static final String LOG_TAG = "ResourceManager";

    @Override
    public boolean isAvailable(AppModel appModel) {
        boolean result = false;
        // A null model, missing app info or empty package URL reports unavailable before the
        // context is looked up.
        if (appModel == null
            || appModel.getAppInfoModel() == null
            || TextUtils.isEmpty(appModel.getAppInfoModel().getPackageUrl())) {
            return result;
        }

        Application application = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        // The cache file sits under the Triver dir and is named by the cache name derived from the
        // package URL; installApp checks the same file.
        File file = new File(AppCacheCleaner.getTriverDir(application), AppCacheCleaner.getCacheName(appModel.getAppInfoModel().getPackageUrl()));
        result = file.exists();
        return result;
    }

    @Override
    public boolean isDownloaded(AppModel appModel) {
        // Always reports false, whatever the model.
        return false;
    }

    @Override
    public void downloadApp(AppModel appModel, boolean asyncDownload, @Nullable PackageDownloadCallback downloadCallback) {
        // This flow log is written before any check, with a null app id when the model is null.
        RVProxy.get(RVMonitor.class).flowLog("START_DOWNLOAD_APP", "http", "Package", appModel != null ? appModel.getAppId() : null, null, null);
        // Without a callback, model or app info, nothing beyond the log above happens. The
        // download runs on the calling thread.
        if (downloadCallback != null && appModel != null && appModel.getAppInfoModel() != null) {
            RVLogger.printPerformanceLog("Download", "Start http download app, url = " + appModel.getAppInfoModel().getPackageUrl());
            TriverTraceLogger.writeBasicLog("Triver/ResourceManager", null, "StartDownLoad", appModel.getAppId(), appModel.getAppInfoModel().getPackageUrl(), null);

            // up to three attempts
            for (int i = 2; i >= 0; --i) {
                // The transport service and the request are fetched again on every attempt.
                RVTransportService rpcService = RVProxy.get(RVTransportService.class);
                RVHttpRequest request = RVHttpRequest.newBuilder().url(appModel.getAppInfoModel().getPackageUrl()).build();
                InputStream inputStream = null;
                try {
                    RVLogger.d(RVLogger.makeLogTag("TriverRes"), "download basic resource the " + (3 - i) + " time(s).");
                    RVHttpResponse response = rpcService.httpRequest(request);
                    inputStream = response.getResStream();
                    // Only HTTP 200 with a non-null body counts as success; any other status falls
                    // through to the error log and the next attempt.
                    if (response.getStatusCode() == HttpURLConnection.HTTP_OK && inputStream != null) {
                        String packageDir = AppCacheCleaner.getResourceDirPath(appModel.getAppInfoModel().getPackageUrl());
                        // The stream is unpacked straight into the directory from
                        // getResourceDirPath for the package URL. An exception part way through is
                        // caught below, and the next attempt unpacks into the same directory.
                        ZipUtils.unZip(inputStream, packageDir);
                        if (downloadCallback != null) {
                            RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_SUCCESS", "http", "Package", appModel.getAppId(), null, null);
                            // The callback receives the unpack directory, not a zip file path.
                            downloadCallback.onFinish(packageDir);
                            ResourceStatReporter.reportAppResult(appModel, true, false, "");
                        }

                        return;
                    }

                    RVLogger.e("ResourceManager", "download error");
                    continue;
                } catch (InterruptedException ie) {
                    RVLogger.w(Log.getStackTraceString(ie));
                    RVLogger.e("ResourceManager", "io is wrong");
                    continue;
                } catch (ExecutionException ee) {
                    RVLogger.w(Log.getStackTraceString(ee));
                    RVLogger.e("ResourceManager", "io is wrong");
                    continue;
                } catch (IOException ioe) {
                    RVLogger.w(Log.getStackTraceString(ioe));
                    RVLogger.e("ResourceManager", "io is wrong");
                    continue;
                } catch (Throwable throwable) {
                    RVLogger.w(Log.getStackTraceString(throwable));
                    RVLogger.e("ResourceManager", "io is wrong");
                    continue;
                } finally {
                    // The finally block runs after every attempt, including the successful return.
                    // So the stream is closed, and the end performance log and "DownloadEnd" trace
                    // are written once per attempt, up to three times.
                    IOUtils.closeQuietly(inputStream);
                    RVLogger.printPerformanceLog("Download", "End http download app");
                    TriverTraceLogger.writeBasicLog("Triver/ResourceManager", null, "DownloadEnd", appModel.getAppId(), appModel.getAppInfoModel().getPackageUrl(), null);
                }
            }

            // Reached only after all three attempts fail. onFailed gets the URL, code 1 and "three
            // times over", and a package-stage launch record is committed.
            if (downloadCallback != null) {
                RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_FAILED", "three times over", "Package", appModel.getAppId(), null, null);
                downloadCallback.onFailed(appModel.getAppInfoModel().getPackageUrl(), 1, "three times over");
                ResourceStatReporter.reportAppResult(appModel, false, false, "");
                commitLaunchRecord(appModel);
            }
        }
    }

    @Override
    public void deleteDownloadPackage(AppModel appModel) {
        // A null model is ignored.
        if (appModel == null) {
            return;
        }
        Application application = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        // Removes the main package's cached resource first, then the cached file of every plugin
        // listed in the app info. Each plugin file is named by the cache name of that plugin's own
        // URL under the plugin dir.
        AppCacheCleaner.deleteResource(application, appModel.getAppInfoModel().getPackageUrl());
        if (appModel.getAppInfoModel() != null
            && appModel.getAppInfoModel().getPlugins() != null) {
            List<PluginModel> plugins = appModel.getAppInfoModel().getPlugins();
            for (int i = 0; i < plugins.size(); i++) {
                File plugResFile = new File(AppCacheCleaner.getPluginDir(application),
                    AppCacheCleaner.getCacheName(plugins.get(i).getPackageUrl()));
                FileUtils.delete(plugResFile);
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "deleteDownloadPackage plugin :"+plugins.get(i).getAppId());
            }
        }

        RVLogger.d(RVLogger.makeLogTag("TriverRes"), "deleteDownloadPackage main res :"+appModel.getAppId());
    }

    @Override
    @Nullable
    public String getInstalledAppVersion(String appId) {
        // No installed versions are kept, so every app id yields null.
        return null;
    }

    /**
     * No install state is kept, so there is nothing to clear.
     */
    @Override
    public void deleteInstallStatus(String appId) {
    }

    @Override
    public void installApp(AppModel appModel, @Nullable PackageInstallCallback installCallback) {
        // A model with no package URL fails at once. The callback, if given, gets false and a
        // message, and the monitor records are written only when a callback exists.
        if (appModel == null || appModel.getAppInfoModel() == null || TextUtils.isEmpty(appModel.getAppInfoModel().getPackageUrl())) {
            if (installCallback != null) {
                installCallback.onResult(false, "cannot get packageUrl");
                RVProxy.get(RVMonitor.class).flowLog("INSTALL_APP_FAILED", "use http cannot get packageUrl", "Package", appModel != null ? appModel.getAppId() : null, null, null);
                commitLaunchRecord(appModel);
            }
            return;
        }
        // When no callback is given, nothing is checked or logged.
        if (installCallback != null) {
            Application application = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
            File file = new File(AppCacheCleaner.getTriverDir(application), AppCacheCleaner.getCacheName(appModel.getAppInfoModel().getPackageUrl()));
            if (file.exists()) {
                RVProxy.get(RVMonitor.class).flowLog("INSTALL_APP_SUCCESS", "use http", "Package", appModel.getAppId(), null, null);
            } else {
                RVProxy.get(RVMonitor.class).flowLog("INSTALL_APP_FAILED", "use http", "Package", appModel.getAppId(), null, null);
                commitLaunchRecord(appModel);
            }
            // Success means the cached file exists, not the unpacked directory; the callback gets
            // the file's absolute path either way.
            installCallback.onResult(file.exists(), file.getAbsolutePath());
        }
    }

    /**
     * Commits a launch monitor event for the "package" stage with zero cost. When the model is
     * null, every id stays null. Any exception raised while reading the model or committing is
     * logged as a warning and dropped, so reporting a failure never throws.
     */
    private void commitLaunchRecord(AppModel appModel) {
        try {
            String appId = null;
            String appVersion = null;
            String developerVersion = null;
            String templateId = null;

            if (appModel != null) {
                appId = appModel.getAppId();
                appVersion = appModel.getAppVersion();
                developerVersion = appModel.getAppInfoModel().getDeveloperVersion();
                // The template id is set only when a template config is present.
                if (appModel.getAppInfoModel().getTemplateConfig() != null)
                    templateId = appModel.getAppInfoModel().getTemplateConfig().getTemplateId();
            }
            AppMonitorEvent appMonitorEvent = AppMonitorEvent.newBuilder()
                .setAppId(appId)
                .setAppVersion(appVersion)
                .setDeveloperVersion(developerVersion)
                .setTemplateId(templateId)
                .setStage("package")
                .setCostTime(0D)
                .build();

            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(appMonitorEvent);
        } catch (Exception e) {
            RVLogger.w(LOG_TAG, e.getMessage());
        }
    }

    @Override
    public String getInstallPath(AppModel appModel) {
        // Returns the same directory that downloadApp unpacks into, derived only from the package
        // URL.
        return AppCacheCleaner.getResourceDirPath(appModel.getAppInfoModel().getPackageUrl());
    }
}
