/*
 * Helpers for finding and installing mini-app resources. getResourceType sorts an icon reference
 * into online, Base64 or built-in. The asset helpers read bundled JSON or streams through a
 * Context. ensureAppInstalled looks up the AppModel through RVAppInfoManager and forces a
 * synchronous update when none is found. Otherwise it hands the model to installAppModel, which
 * either reports the install path at once or starts a download, so installCallback hears the
 * outcome on each path.
 */
package com.alibaba.triver.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.ImageUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.DownloadInstallCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.UpdateMode;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {
    public enum ResourceType {
        ONLINE, // 在线资源
        BASE64, // base64
        INTERNAL, // 内置资源
    }

    /**
     * 根据icon，判定出资源类型
     * @param icon 配置的icon地址
     * @param internalPrefix 内置资源标记
     * @return
     */
    public static ResourceType getResourceType(@NonNull String icon, String internalPrefix) {
        // The internal prefix is tested before the http and https schemes, so a prefix that itself
        // begins with "http" would class web URLs as internal; anything unmatched also falls back
        // to INTERNAL. internalPrefix must be non-null, since String.startsWith throws on null.
        ResourceType resourceType = ResourceType.INTERNAL;
        if (icon.startsWith(internalPrefix)) {
            resourceType = ResourceType.INTERNAL;
        } else if (icon.startsWith("https:") || icon.startsWith("http:")) {
            resourceType = ResourceType.ONLINE;
        } else if (ImageUtil.isBase64Url(icon)) {
            resourceType = ResourceType.BASE64;
        } else {
            resourceType = ResourceType.INTERNAL;
        }
        return resourceType;
    }

    public static AppModel parseAppModel(Context context, String assetPath) {
        // Reads the whole asset as text and maps it onto AppModel with fastjson.
        String json = IOUtils.readAsset(context.getResources(), assetPath);
        return JSONObject.parseObject(json, AppModel.class);
    }


    public static InputStream openAsset(Context context, String assetPath) throws IOException {
        return context.getAssets().open(assetPath);
    }

    public static void ensureAppInstalled(String appId, String version, boolean useCache, final PackageInstallCallback installCallback) {
        // With useCache false, the query bypasses the app info cache.
        AppModel appModel = RVProxy.get(RVAppInfoManager.class).getAppModel(
                useCache ? AppInfoQuery.make(appId).version(version) : AppInfoQuery.make(appId).version(version).disableCache());
        if (appModel == null) {
            // With no local model, any version ("*") is requested through a forced, synchronous
            // update.
            UpdateAppParam updateAppParam = new UpdateAppParam(appId, "*");
            updateAppParam.setForce(true);
            updateAppParam.setUpdateMode(UpdateMode.SYNC_FORCE);
            IAppUpdater appUpdater = AppUpdaterFactory.createUpdater(appId, (Bundle) null);
            // Without an updater the callback gets failure and a null path, and no update is
            // attempted.
            if (appUpdater == null) {
                RVLogger.e("AriverRes:ResourceUtils", "cannot find app updater for "
                        + appId + "!!!");
                if (installCallback != null) {
                    installCallback.onResult(false, null);
                }
                return;
            }
            appUpdater.updateApp(updateAppParam, new AppUpdateCallback(appId, installCallback));
        } else {
            installAppModel(installCallback, appModel);
        }
    }

    static void installAppModel(final PackageInstallCallback installCallback, AppModel appModel) {
        final RVResourceManager resourceManager = RVProxy.get(RVResourceManager.class);
        // When the package is already available, installCallback is told of success with the
        // install path.
        if (resourceManager.isAvailable(appModel)) {
            if (installCallback != null) {
                installCallback.onResult(true, resourceManager.getInstallPath(appModel));
            }
        } else {
            // 如果不可用，就继续下载
            resourceManager.downloadApp(appModel, true, new DownloadInstallCallback(appModel, true, true, installCallback));
        }
    }
}
