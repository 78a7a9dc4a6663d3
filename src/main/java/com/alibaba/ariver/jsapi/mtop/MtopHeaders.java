/*
 * Builds the header map sent with an mtop request from a mini app, and decides whether an app or
 * one of its plugins carries a permission. buildHeaders starts from the app's own id, key and
 * developer version. A valid template config, then a matching plugin, may replace the invoker id
 * and the request key. The final values go into x-req-appkey and into a JSON string under
 * x-open-biz-data. hasPermission checks the app first, then the app's plugin list, then the shared
 * resource package pool. Header names come from public, non-final static fields, so reassigning
 * one changes every map built afterwards.
 */
package com.alibaba.ariver.jsapi.mtop;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.ariver.resource.content.PluginResourcePackage;
import com.alibaba.ariver.resource.content.ResourcePackagePool;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtopHeaders {
    /**
     * Header and JSON key names read by buildHeaders; they are mutable statics shared by all
     * callers.
     */
    public static String miniAppIdHeader = "x-miniapp-id-taobao";
    public static String appKeyHeader = "x-mini-appkey";
    public static String reqAppKeyHeader = "x-req-appkey";
    public static String actHeader = "x-act";
    public static String openBizDataHeader = "x-open-biz-data";
    public static String appIdKey = "appId";
    public static String invokerAppIdKey = "invokerAppId";
    public static String miniAppEnvHeader = "x-miniapp-env";
    public static String miniAppVersionHeader = "x-miniapp-version";

    /**
     * appModel and its AppInfoModel are dereferenced without checks, so neither may be null;
     * apiContext may be null, which skips the plugin step. Example with app A (key k1), valid
     * template T (key k2) and plugin P (key k3): x-mini-appkey=k1, x-req-appkey=k3,
     * invokerAppId=P, templateConfig {templateAppId:T, appKey:k2}.
     */
    public static Map<String, String> buildHeaders(AppModel appModel, ApiContext apiContext) {
        Map<String, String> map = new HashMap<>();
        String context;
        String appKey;


        String appId = appModel.getAppId();
        AppInfoModel appInfoModel = appModel.getAppInfoModel();
        appKey = appInfoModel.getAppKey();
        // context becomes invokerAppId and starts as the app's own id until a template or plugin
        // replaces it.
        context = appId;
        String appVersion = appInfoModel.getDeveloperVersion();

        // the app's own key, before template or plugin overrides
        map.put(appIdKey, appId);
        map.put(miniAppIdHeader, appId);
        map.put(appKeyHeader, appKey);
        // A null developer version is stored as a null value, which HashMap accepts.
        map.put(miniAppVersionHeader, appVersion);

        // use context of template app
        JSONObject templateConfig = null;
        TemplateConfigModel templateConfigModel = appInfoModel.getTemplateConfig();
        // An invalid template is ignored entirely; a valid one with a null id or key keeps the
        // app's value for that field.
        if(templateConfigModel != null && templateConfigModel.isTemplateValid()) {
            if (templateConfigModel.getTemplateId() != null) {
                context = templateConfigModel.getTemplateId();
            }
            if (templateConfigModel.getAppKey() != null) {
                appKey = templateConfigModel.getAppKey();
            }

            // This object is filled before the plugin step, so it always reflects template values,
            // never plugin values.
            templateConfig = new JSONObject();
            templateConfig.put("templateVersion", templateConfigModel.getTemplateVersion());
            templateConfig.put("templateAppId", context);
            templateConfig.put("appKey", appKey);
        }

        // handle plugin mtop request
        // use context of plugin
        if (apiContext != null && !TextUtils.isEmpty(apiContext.getPluginId())){
            List<PluginModel> pluginModels=appInfoModel.getPlugins();
            if (pluginModels!=null){
                for(PluginModel pluginModel:pluginModels){
                    if (pluginModel!=null&&TextUtils.equals(pluginModel.getAppId(),apiContext.getPluginId())){
                        context=apiContext.getPluginId();
                        appKey=pluginModel.getAppKey();
                        break;
                    }
                }
            }
            // The pool lookup runs even when the plugin list already matched; a match here
            // overrides the list's context and key.
            ResourcePackage resourcePackage = ResourcePackagePool.getInstance().getPackage(apiContext.getPluginId());
            if (resourcePackage instanceof PluginResourcePackage) {
                PluginModel pluginModel = ((PluginResourcePackage) resourcePackage).getPluginModel();
                if (pluginModel!=null&&TextUtils.equals(pluginModel.getAppId(),apiContext.getPluginId())){
                    context=apiContext.getPluginId();
                    // If the matched plugin has no key, x-req-appkey ends up null.
                    appKey=pluginModel.getAppKey();
                }
            }
        }

        // Only this header gets the overridden key; x-mini-appkey still holds the app's own key.
        map.put(reqAppKeyHeader, appKey);

        JSONObject data = new JSONObject();
        data.put(appIdKey, appId);
        data.put(invokerAppIdKey, context);
        data.put("viaFusionApp", true);

        if (templateConfig != null) {
            data.put("templateConfig", templateConfig);
        }

        // The JSON object is serialised to a string so that it can travel as a single header
        // value.
        String jsonData = data.toJSONString();
        map.put(openBizDataHeader, jsonData);

        return map;
    }

    /**
     * Checks run in order: a null app gives false; an app-level permission model gives true
     * whatever pluginId is; otherwise an empty pluginId gives false before any plugin lookup.
     */
    public static boolean hasPermission(AppModel appModel, String pluginId) {
        if (appModel == null) {
            return false;
        }
        if (appModel.getPermissionModel() != null) {
            return true;
        }
        if (TextUtils.isEmpty(pluginId)) {
            return false;
        }
        List<PluginModel> pluginModels = appModel.getAppInfoModel().getPlugins();
        if (pluginModels != null) {
            for (PluginModel pluginModel : pluginModels) {
                // Only the first list entry with the same id is considered; if its permission is
                // null the loop stops and the pool is still consulted rather than returning false.
                if (TextUtils.equals(pluginModel.getAppId(), pluginId)) {
                    if (pluginModel.getPermission() != null) {
                        return true;
                    } else {
                        break;
                    }
                }
            }
        }
        // Falls back to a plugin package loaded into the shared pool, accepted only when its
        // model's id equals pluginId.
        ResourcePackage resourcePackage = ResourcePackagePool.getInstance().getPackage(pluginId);
        if (resourcePackage instanceof PluginResourcePackage) {
            PluginModel pluginModel = ((PluginResourcePackage) resourcePackage).getPluginModel();
            if (pluginModel != null && TextUtils.equals(pluginModel.getAppId(), pluginId)) {
                if (pluginModel.getPermission() != null) {
                    return true;
                }
            }
        }
        return false;
    }

}
