/*
 * Builds monitor stats for package download results of plugins and apps and sends them to
 * ITriverAppMonitorProxy under the Triver / Resource point. Each report pairs a dimension JSON
 * with a measure JSON. The dimension describes the package: id, url, cache key and info, plugin
 * flag, source and reason. The measure holds successCount and failedCount, one of them 1 and the
 * other 0. The reason string is stored under zCacheError whether the source is zCache or http.
 */
package com.alibaba.triver.resource;

import android.util.Log;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.utils.AppCacheCleaner;

import java.util.HashMap;

public class ResourceStatReporter {

    /**
     * Type and reason constants offered to callers; the report methods take the reason as a free
     * string, and PluginDownloadTask passes HTTP_FAILED as a literal.
     */
    public static final int RESOURCE_TYPE_APP = 1;
    public static final int RESOURCE_TYPE_PLUGIN = 2;
    public static final int RESOURCE_TYPE_TEMPLATE = 3;
    public static final String REASON_UPDATE_PACK_RETURN_NULL = "UPDATE_PACK_RETURN_NULL";
    public static final String REASON_ERROR_IS_NULL = "ERROR_IS_NULL";
    public static final String REASON_HTTP_FAILED = "HTTP_FAILED";

    /**
     * Key and info are copied as given into zCacheKey and zCacheInfo, and isZCacheError only picks
     * the source between zCache and http; e.g. a failed http download yields source http,
     * successCount 0 and failedCount 1.
     */
    public static void reportPluginResult(PluginModel pluginModel, boolean isSuccess, boolean isZCacheError,
                                          String key, String info, String reason) {
        JSONObject dimension = new JSONObject();
        dimension.put("miniAppId", pluginModel.getAppId());
        dimension.put("url", pluginModel.getPackageUrl());
        dimension.put("zCacheKey", key);
        dimension.put("zCacheInfo", info);
        dimension.put("isPlugin", "true");

        if (isZCacheError) {
            dimension.put("source", "zCache");
            dimension.put("zCacheError", reason);
        } else {
            dimension.put("source", "http");
            dimension.put("zCacheError", reason);
        }
        JSONObject measure = new JSONObject();
        if (isSuccess) {
            measure.put("successCount", 1F);
            measure.put("failedCount", 0F);
        } else {
            measure.put("successCount", 0F);
            measure.put("failedCount", 1F);
        }

        RVProxy.get(ITriverAppMonitorProxy.class).trackStat("Triver", "Resource",
                dimension, measure);
    }

    /**
     * Unlike the plugin report, cache key and info come from AppCacheCleaner rather than the
     * caller, and version, template and business-type fields are added when available.
     */
    public static void reportAppResult(AppModel appModel, boolean isSuccess, boolean isZCacheError, String reason) {
        JSONObject dimension = new JSONObject();
        dimension.put("miniAppId", appModel.getAppId());
        dimension.put("url", appModel.getAppInfoModel().getPackageUrl());

        // templateId is added only when the app info has a template config.
        if (appModel.getAppInfoModel().getTemplateConfig() != null) {
            dimension.put("templateId", appModel.getAppInfoModel().getTemplateConfig().getTemplateId());
        }

        // Entries are added one by one; an absent bizType or subBizType is left out.
        try {
            dimension.put("deployVersion", appModel.getAppVersion());
            dimension.put("developVersion", appModel.getAppInfoModel().getDeveloperVersion());
            Integer bizType = appModel.getExtendInfos().getInteger("bizType");
            Integer subBizType = appModel.getExtendInfos().getInteger("subBizType");
            if (bizType != null) {
                dimension.put("bizType", bizType.toString());
            }
            if (subBizType != null) {
                dimension.put("subBizType", subBizType.toString());
            }
        } catch (Throwable e) {
            // Any throw in this block, such as from a null extend info, is logged as a warning;
            // fields put before the throw stay and the report is still sent.
            RVLogger.w(Log.getStackTraceString(e));
        }

        // Only the first key in the map's iteration order is reported, with its JSON as text; an
        // empty map adds no cache fields.
        HashMap<String, JSONObject> cacheInfos = AppCacheCleaner.getCacheInfo(appModel);
        if (cacheInfos.size() != 0) {
            String key = cacheInfos.keySet().iterator().next();
            dimension.put("zCacheKey", key);
            dimension.put("zCacheInfo", cacheInfos.get(key).toString());
        }
        // The string false here matches the string true used by the plugin report.
        dimension.put("isPlugin", "false");
        if (isZCacheError) {
            dimension.put("source", "zCache");
            dimension.put("zCacheError", reason);
        } else {
            dimension.put("source", "http");
            dimension.put("zCacheError", reason);
        }
        JSONObject measure = new JSONObject();
        if (isSuccess) {
            measure.put("successCount", 1F);
            measure.put("failedCount", 0F);
        } else {
            measure.put("successCount", 0F);
            measure.put("failedCount", 1F);
        }
        RVProxy.get(ITriverAppMonitorProxy.class).trackStat("Triver", "Resource",
                dimension, measure);
    }
}
