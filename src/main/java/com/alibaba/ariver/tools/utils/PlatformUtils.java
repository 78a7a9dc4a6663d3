/*
 * Works out the host platform code and caches it after the first non-empty result.
 */
package com.alibaba.ariver.tools.utils;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.tools.core.RVToolsManager;

public class PlatformUtils {
    /**
     * An empty value means "not yet resolved"; a null value is treated the same way by
     * TextUtils.isEmpty.
     */
    private static String cachedPlatform = "";

    private PlatformUtils() {}

    public static String getPlatform() {
        if (!TextUtils.isEmpty(cachedPlatform)) {
            return cachedPlatform;
        }
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        // Returning "" here leaves the cache empty, so a later call retries once the tools manager
        // is available.
        if (toolsManager == null) {
            return "";
        }

        AppModel appModel = toolsManager.getBindApp().getData(AppModel.class);
        RVEnvironmentService service = RVProxy.get(RVEnvironmentService.class);

        if (service == null) {
            return "";
        }

        if (appModel != null && appModel.getAppInfoModel() != null) {
            // The app's origin is tried first; if it converts to an empty value, the environment's
            // default platform is used instead.
            cachedPlatform = service.convertPlatform(appModel.getAppInfoModel().getOrigin());
        }

        if (TextUtils.isEmpty(cachedPlatform)) {
            cachedPlatform = service.defaultPlatform();
        }

        String platform = cachedPlatform;
        // Normalizes a null default platform to "" for callers.
        return platform == null ? "" : platform;
    }
}
