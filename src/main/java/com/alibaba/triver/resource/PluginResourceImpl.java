/*
 * Downloads and locates plugin packages in a local plugin cache, following the main-package logic
 * of BasicResourceManager but returning results instead of calling callbacks. Availability and
 * install path both point at the file named by the cache name of the plugin URL under the plugin
 * dir. The synchronous download tries up to three times and unpacks into the directory from
 * getPluginDirPath. The async variant hands this instance, the model and the listener to a
 * PluginDownloadTask run on an executor.
 */
package com.alibaba.triver.resource;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ZipUtils;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.utils.AppCacheCleaner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutionException;

public class PluginResourceImpl implements PluginResourceDelegate{

    @Override
    public boolean isAvailable(PluginModel pluginModel) {
        boolean result = false;
        // A null model or empty URL reports unavailable without touching the file system.
        if (pluginModel == null
            || TextUtils.isEmpty(pluginModel.getPackageUrl())) {
            return result;
        }

        Application application = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        File file = new File(AppCacheCleaner.getPluginDir(application), AppCacheCleaner.getCacheName(pluginModel.getPackageUrl()));
        result = file.exists();
        return result;
    }

    @Override
    public String downloadApp(PluginModel pluginModel) {

        // A null model skips the loop and returns the empty string, the same result as three
        // failed attempts.
        if (pluginModel != null) {

            // up to three attempts
            for (int i = 2; i >= 0; --i) {
                RVTransportService rpcService = RVProxy.get(RVTransportService.class);
                RVHttpRequest request = RVHttpRequest.newBuilder().url(pluginModel.getPackageUrl()).build();
                InputStream inputStream = null;
                try {
                    RVLogger.d(RVLogger.makeLogTag("TriverRes"), "plugin download resource the " + (3 - i) + " time(s).");
                    RVHttpResponse response = rpcService.httpRequest(request);
                    inputStream = response.getResStream();
                    // Only status 200 with a body gets unpacked. Its directory path is returned at
                    // once, after the finally block closes the stream.
                    if (response.getStatusCode() == HttpURLConnection.HTTP_OK && inputStream != null) {
                        String packageDir = AppCacheCleaner.getPluginDirPath(pluginModel.getPackageUrl());
                        ZipUtils.unZip(inputStream, packageDir);

                        return packageDir;
                    }

                    RVLogger.e(RVLogger.makeLogTag("TriverRes"), "download error");
                    continue;
                } catch (InterruptedException ie) {
                    RVLogger.w(Log.getStackTraceString(ie));
                    RVLogger.e(RVLogger.makeLogTag("TriverRes"), "io is wrong");
                    continue;
                } catch (ExecutionException ee) {
                    RVLogger.w(Log.getStackTraceString(ee));
                    RVLogger.e(RVLogger.makeLogTag("TriverRes"), "io is wrong");
                    continue;
                } catch (IOException ioe) {
                    RVLogger.w(Log.getStackTraceString(ioe));
                    RVLogger.e(RVLogger.makeLogTag("TriverRes"), "io is wrong");
                    continue;
                } catch (Throwable throwable) {
                    RVLogger.w(Log.getStackTraceString(throwable));
                    RVLogger.e(RVLogger.makeLogTag("TriverRes"), "io is wrong");
                    continue;
                } finally {
                    IOUtils.closeQuietly(inputStream);
                }
            }
        }

        // Failure is signalled by the empty string, not by null.
        return "";
    }

    @Override
    public String downloadAppAsync(PluginModel pluginModel, PluginDownloadListener pluginDownloadListener) {
        // Submits the task to the URGENT_DISPLAY executor and returns null at once; the download
        // result is not returned here.
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.URGENT_DISPLAY).execute(new PluginDownloadTask(this, pluginModel, pluginDownloadListener));
        return null;
    }

    @Override
    public String getInstallPath(PluginModel pluginModel) {
        String path = null;
        // Null when there is no URL. Otherwise the path is returned whether or not the file
        // exists.
        if (pluginModel == null || TextUtils.isEmpty(pluginModel.getPackageUrl())) {
            return path;
        }
        Application application = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        File file = new File(AppCacheCleaner.getPluginDir(application), AppCacheCleaner.getCacheName(pluginModel.getPackageUrl()));

        return file.getAbsolutePath();
    }
}
