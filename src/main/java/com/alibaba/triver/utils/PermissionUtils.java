/*
 * Gathers the native API scope names an app may use, taken from the keys of nativeApiScopeConfig
 * in three sources. The sources are the app's own permission model, each plugin listed in its app
 * info, and each dynamically added plugin. The set merges duplicates across sources, and null
 * models or configs at any level are skipped. appModel itself must be non-null.
 */
package com.alibaba.triver.utils;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.ariver.resource.api.models.PermissionModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionUtils {
    public static Set<String> collectNativeApiScopes(AppModel appModel, DynamicPluginInfo dynamicPluginInfo) {
        Set<String> scopes = new HashSet<>();

        // Only the keys are kept; the config values are not read here.
        PermissionModel permissionModel = appModel.getPermissionModel();
        if (permissionModel != null) {
            JSONObject nativeNewEntryScope = permissionModel.getNativeApiScopeConfig();
            if (nativeNewEntryScope != null) {
                scopes.addAll(nativeNewEntryScope.keySet());
            }
        }

        if (appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getPlugins() != null) {
            List<PluginModel> pluginModels = appModel.getAppInfoModel().getPlugins();
            for (PluginModel model : pluginModels) {
                if (model != null) {
                    // Each plugin's raw permission JSON is parsed into its own PermissionModel,
                    // and a null result is skipped.
                    PermissionModel pm = PermissionModel.generateFromJSON(model.getPermission());
                    if (pm != null) {
                        JSONObject config = pm.getNativeApiScopeConfig();
                        if (config != null) {
                            scopes.addAll(config.keySet());
                        }
                    }
                }
            }
        }

        // dynamicPluginInfo may be null, in which case only the app and its static plugins count.
        if (dynamicPluginInfo != null && dynamicPluginInfo.getPluginModels() != null) {
            List<PluginModel> pluginModels = dynamicPluginInfo.getPluginModels();
            for (PluginModel model : pluginModels) {
                if (model != null) {
                    PermissionModel pm = PermissionModel.generateFromJSON(model.getPermission());
                    if (pm != null) {
                        JSONObject config = pm.getNativeApiScopeConfig();
                        if (config != null) {
                            scopes.addAll(config.keySet());
                        }
                    }
                }
            }
        }
        return scopes;
    }
}
