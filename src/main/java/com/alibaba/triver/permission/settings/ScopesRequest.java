/*
 * Builds the parameters for asking the server which scopes are granted. It sends the access token
 * and a JSON array of the native API scopes declared by the app and its plugins that also have a
 * local status stored. StatusGetter.fetchRemoteScopeStatuses builds and sends it.
 */
package com.alibaba.triver.permission.settings;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;
import com.alibaba.triver.permission.TBAccessToken;
import com.alibaba.triver.utils.PermissionUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class ScopesRequest extends BaseNetworkRequest {
    final AppModel appModel;
    final DynamicPluginInfo pluginInfo;
    final TBAccessToken accessToken;

    @Override
    public Map<String, Object> toParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        final JSONArray jsonArray = new JSONArray();
        // The set drops duplicate scope names before the storage lookups.
        final Set<String> gotApis = new HashSet<String>();
        gotApis.addAll(PermissionUtils.collectNativeApiScopes(appModel, pluginInfo));
        for (final String apiScope : gotApis) {
            final String localAuthStatus = RVProxy.get(KVStorageProxy.class).getString(appModel.getAppId(),
                    apiScope + "scope");
            // A scope is sent only if it has a non-empty stored value under scopeName + "scope",
            // whatever that value is; for example, "scope.camera" is looked up as
            // "scope.camerascope".
            if (!TextUtils.isEmpty(localAuthStatus)) {
                jsonArray.add(apiScope);
            }
        }
        params.put("scopes", jsonArray.toJSONString());
        params.put("accessToken", accessToken.accessToken);
        return params;
    }

    ScopesRequest(final AppModel appModel, 
            final DynamicPluginInfo pluginInfo, 
            final TBAccessToken accessToken) {
        this.appModel = appModel;
        this.pluginInfo = pluginInfo;
        this.accessToken = accessToken;
    }
}
