/*
 * Applies a user's edits to mini-app permission scopes and manages the stored access token those
 * edits need. applyEntityChanges splits the edited items: local scopes go straight to the
 * AuthenticationProxy, and remote ones go to syncScopeChanges, or to invalidateAccessToken when
 * none is granted. Both of those read the token kept in KV storage under the app id, with key
 * getAppKey2 + "token". syncScopeChanges requests a fresh token when none is usable and otherwise
 * sends the scope diff; its callbacks write the results back to KV storage. getRequiredPermissions
 * is a separate static helper over the permission declarations.
 */
package com.alibaba.triver.permission.settings;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.alibaba.triver.permission.TBAccessToken;
import unnamed.MiniAppInstance;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.ariver.resource.api.models.PermissionModel;
import com.alibaba.ariver.resource.api.models.PluginModel;


import com.alibaba.triver.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PermissionSettings {
    
    /**
     * The running mini-app; every request parameter and storage key here is derived from its app
     * id, its invoker app id and getAppKey2.
     */
    MiniAppInstance context;

    public BridgeResponse invalidateAccessToken() {
        // The token is stored per app: for getAppKey2 "k1" the key is "k1token" in the app id's
        // namespace, and an empty or missing value means there is no token.
        final String accessTokenStr = RVProxy.get(KVStorageProxy.class).getString(context.getAppId(),
                context.getAppKey2() + "token");
        TBAccessToken tbAccessToken = null;
        if (!TextUtils.isEmpty(accessTokenStr)) {
            tbAccessToken = new TBAccessToken(accessTokenStr);
        }
        final String accessToken = (tbAccessToken != null) ? tbAccessToken.accessToken : null;
        if (!TextUtils.isEmpty(accessToken)) {
            final BaseNetworkRequest request = new InvalidateTokenRequest(this, accessToken);
            request.name = "mtop.taobao.openlink.auth.accesstoken.invalid";
            request.url = "1.0";
            // The request is queued asynchronously and its result is ignored, while the local
            // token is removed at once, so later reads see no token whether or not the server call
            // succeeds.
            RVProxy.get(INetworkProxy.class).executeAsync(request, new EmptyNetworkCallback(this));
            RVProxy.get(KVStorageProxy.class).remove(context.getAppId(), context.getAppKey2() + "token");
            return BridgeResponse.SUCCESS;
        }
        // Returned when nothing is stored or the stored token has no access-token value; no
        // request is sent in that case.
        return BridgeResponse.UNAUTHORIZED_USERINFO_ERROR;
    }

    public void syncScopeChanges(final List<String> addedScopes, 
            final List<String> erasedScopes, 
            final AuthCallback callback) {
        final String accessTokenStr = RVProxy.get(KVStorageProxy.class).getString(context.getAppId(),
                context.getAppKey2() + "token");
        TBAccessToken tbAccessToken = null;
        if (!TextUtils.isEmpty(accessTokenStr)) {
            tbAccessToken = new TBAccessToken(accessTokenStr);
        }
        // With no stored token, or one whose isFailure is true, a new token is requested for the
        // added scopes instead of sending the change; erasedScopes and callback are not passed on
        // along this path.
        if (tbAccessToken == null || tbAccessToken.isFailure()) {
            // An empty invoker app id falls back to the app's own id, the same rule
            // ScopeChangeRequest applies.
            final BaseNetworkRequest request = new AuthTokenRequest(context.getAppId(), TextUtils.isEmpty(context.getInvokerAppId()) ? context.getAppId() : context.getInvokerAppId(), addedScopes);
            request.name = "mtop.taobao.openlink.miniapp.auth.token.get";
            request.url = "1.0";
            RVProxy.get(INetworkProxy.class).executeAsync(request, new TokenFetchCallback(this, addedScopes));
            return;
        }
        final String accessToken = tbAccessToken.accessToken;
        // The scope diff goes out with the stored token; ScopeChangeCallback writes the per-scope
        // flags and then reports to callback.
        final BaseNetworkRequest request = new ScopeChangeRequest(this, addedScopes, erasedScopes, accessToken);
        request.name = "mtop.taobao.miniapp.auth.change";
        request.url = "1.0";
        RVProxy.get(INetworkProxy.class).executeAsync(request,
                new ScopeChangeCallback(this, addedScopes, erasedScopes, callback));
    }

    /**
     * A null list returns at once without calling callback.
     */
    public void applyEntityChanges(final List<StatusItemEntity> statusItems, final AuthCallback callback) {
        if (statusItems == null) {
            return;
        }
        final List<String> addedScopes = new ArrayList<String>();
        final List<String> erasedScopes = new ArrayList<String>();
        final AuthenticationProxy authenticationProxy = RVProxy.get(AuthenticationProxy.class);
        final IUserInfoExtension userInfoExt = ExtensionPoint.as(IUserInfoExtension.class).create();
        String userId = null;
        if (userInfoExt != null) {
            userId = userInfoExt.getUserId();
        }
        for (final StatusItemEntity entity : statusItems) {
            if (entity.isLocalApi) {
                // Local scopes are written only when both the proxy and a non-empty user id exist;
                // otherwise that item's change is dropped.
                if (authenticationProxy != null && !TextUtils.isEmpty(userId)) {
                    authenticationProxy.setPermissionState(userId, entity.appId, entity.scopeName, entity.hasAccess);
                }
            }
            else if (entity.hasAccess) {
                addedScopes.add(entity.scopeName);
            }
            else {
                erasedScopes.add(entity.scopeName);
            }
        }
        // The remote path needs at least one granted scope. For example, items {a granted, b
        // revoked} send {a:true, b:false}. Items {b revoked} alone send nothing, invalidate the
        // token instead, and never call callback.
        if (!addedScopes.isEmpty()) {
            syncScopeChanges(addedScopes, erasedScopes, callback);
        }
        else {
            invalidateAccessToken();
        }
    }

    public PermissionSettings(final MiniAppInstance context) {
        this.context = context;
    }

    public static class AuthTokenRequest extends BaseNetworkRequest {
        private String invokerAppId;
        private String mainAppId;
        private JSONArray authScopes;

        @Override
        public Map<String, Object> toParams() {
            final HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("mainAppId", mainAppId);
            params.put("invokerAppId", invokerAppId);
            // authScopes is sent as a JSON array string such as ["scope.camera"]; the constructor
            // copies the list into a new JSONArray, so later edits to the caller's list do not
            // change the request.
            params.put("authScopes", authScopes.toJSONString());
            return params;
        }

        public AuthTokenRequest(final String mainAppId, 
                final String invokerAppId, 
                final List<String> authScopes) {
            this.invokerAppId = invokerAppId;
            this.mainAppId = mainAppId;
            this.authScopes = new JSONArray();
            this.authScopes.addAll(authScopes);
        }
    }
    
    public interface AuthCallback {
        /**
         * errorCode is null on success; on failure it is the network result's error code, as
         * ScopeChangeCallback passes it.
         */
        void onResult(boolean success, String errorCode);
    }

    /**
     * The native API scopes the plugins loaded at run time declare; with includeApp also those the
     * app and its own plugins declare (PermissionUtils.collectNativeApiScopes). The declarations are
     * read, no server is asked.
     */
    public static Set<String> getRequiredPermissions(AppModel appModel, DynamicPluginInfo dynamicPluginInfo, boolean includeApp) {
        // With includeApp the whole collection is delegated; otherwise only the dynamic plugins'
        // declarations are read.
        if (includeApp) {
            return PermissionUtils.collectNativeApiScopes(appModel, dynamicPluginInfo);
        }
        Set<String> permissions = new HashSet<>();
        if (dynamicPluginInfo != null && dynamicPluginInfo.getPluginModels() != null) {
            for (PluginModel model : dynamicPluginInfo.getPluginModels()) {
                // Null plugin entries are skipped. The keys of each nativeApiScopeConfig are the
                // scope names, and the set merges any names declared by more than one plugin.
                PermissionModel permission = model != null ? PermissionModel.generateFromJSON(model.getPermission()) : null;
                if (permission != null && permission.getNativeApiScopeConfig() != null) {
                    permissions.addAll(permission.getNativeApiScopeConfig().keySet());
                }
            }
        }
        // Empty when there is no dynamic plugin info or no plugin declares scopes.
        return permissions;
    }
}
