package com.alibaba.ariver.jsapi.security;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.jsapi.mtop.MtopHeaders;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.permission.openauth.model.request.JsApiInvokeRequestModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.triver.utils.PermissionUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The TB platform's authorisation settings of an app: the native API scopes the app (or the calling
 * plugin) declares that have a stored choice ("<scope>scope" = "true"/"false" under the app's id, as the
 * authorisation settings page writes them).
 */
class AuthHelper {

    static Map<String, Boolean> getAuthSetting(App app, JsApiInvokeRequestModel requestModel, String pluginId) {
        Map<String, Boolean> settings = new HashMap<>();
        AppModel appModel = app.getData(AppModel.class);
        // When the app or plugin lacks permission, the result is an empty map rather than null.
        if (!MtopHeaders.hasPermission(appModel, pluginId)) {
            return settings;
        }
        KVStorageProxy storage = RVProxy.get(KVStorageProxy.class);
        for (String scope : PermissionUtils.collectNativeApiScopes(appModel, app.getData(DynamicPluginInfo.class))) {
            // Choices are looked up under the request's app id, with the key built as scope +
            // "scope". For example, scope "location" is read from "locationscope".
            String state = storage.getString(requestModel.getAppId(), scope + "scope");
            // A scope with no stored choice is left out of the map. Any stored value other than
            // "true" reads as false.
            if (!TextUtils.isEmpty(state)) {
                settings.put(scope, "true".equals(state));
            }
        }
        return settings;
    }
}
