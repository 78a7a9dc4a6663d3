/*
 * Gathers the permission scopes shown to the user, each with its grant state and display name.
 * collectScopeStatuses puts the states kept locally by the AuthenticationProxy first. It then
 * appends what fetchRemoteScopeStatuses finds: the server's answer when a usable token is stored,
 * plus declared scopes that have a local record but were missing from that answer.
 * resolveDisplayName finds a label for each scope in the permission declarations, falling back to
 * a fixed table built in the static block. retOf is shared with ScopeChangeCallback to read the
 * token-expiry marker.
 */
package com.alibaba.triver.permission.settings;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;
import com.alibaba.ariver.resource.api.models.PermissionModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;
import com.alibaba.triver.kit.api.model.NetworkResult;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.alibaba.triver.permission.TBAccessToken;
import com.alibaba.triver.utils.PermissionUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StatusGetter {
    
    /**
     * Fallback labels keyed by scope name, filled once in the static initializer; several scopes
     * share a label.
     */
    private static final ConcurrentHashMap<String, String> scopeDisplayNames;

    public static List<StatusItemEntity> getScopeStatuses(final AppModel appModel,
            @Nullable final DynamicPluginInfo imPluginInfo) {
        // Always consults the stored token; calling collectScopeStatuses with useCache false skips
        // the server query.
        return collectScopeStatuses(appModel, imPluginInfo, true);
    }
    
    public static List<StatusItemEntity> collectScopeStatuses(final AppModel appModel, 
            @Nullable final DynamicPluginInfo imPluginInfo, 
            final boolean useCache) {
        // Local items come first, with isLocalApi true and the app id set so applyEntityChanges
        // can write them back; remote items follow without an app id. The two groups are not
        // merged, so one scope name can appear in both.
        final List<StatusItemEntity> items = new ArrayList<StatusItemEntity>();
        final AuthenticationProxy authenticationProxy = RVProxy.get(AuthenticationProxy.class);
        // Without the proxy or a user-info extension the local group is empty, and only remote
        // items are returned.
        if (authenticationProxy != null) {
            final IUserInfoExtension userInfoExt = ExtensionPoint.as(IUserInfoExtension.class).create();
            if (userInfoExt != null) {
                final Map<String, Boolean> localStates = 
                        authenticationProxy.getAllPermissions(userInfoExt.getUserId(), 
                                appModel.getAppId(), 
                                appModel);
                if (localStates != null && localStates.size() > 0) {
                    for (final String scopeName : localStates.keySet()) {
                        final StatusItemEntity entity = new StatusItemEntity();
                        entity.isLocalApi = true;
                        entity.appId = appModel.getAppId();
                        entity.hasAccess = localStates.get(scopeName);
                        entity.scopeName = scopeName;
                        entity.displayName = resolveDisplayName(scopeName, appModel, imPluginInfo);
                        items.add(entity);
                    }
                }
            }
        }
        // The caller waits here while the network request runs whenever a usable token is stored.
        final List<StatusItemEntity> remoteStates = fetchRemoteScopeStatuses(appModel, imPluginInfo, useCache);
        items.addAll(remoteStates);
        return items;
    }
    
    private static String resolveDisplayName(final String scopeName, 
            final AppModel appModel,
            final DynamicPluginInfo imPluginInfo) {
        // Search order is the app's own permission model, then the app's plugins, then the dynamic
        // plugins. In each plugin loop, the first plugin that declares the scope ends the loop,
        // even if its "name" is missing.
        String displayName = null;
        try {
            final PermissionModel appPerm = appModel.getPermissionModel();
            if (appPerm != null && appPerm.getNativeApiScopeConfig() != null && appPerm.getNativeApiScopeConfig().getJSONObject(scopeName) != null) {
                displayName = appPerm.getNativeApiScopeConfig().getJSONObject(scopeName).getString("name");
            }
            final AppInfoModel appInfoModel = appModel.getAppInfoModel();
            if (displayName == null && appInfoModel != null && appInfoModel.getPlugins() != null) {
                for (final PluginModel pm : appInfoModel.getPlugins()) {
                    if (pm == null || pm.getPermission() == null) {
                        continue;
                    }
                    final PermissionModel perm = PermissionModel.generateFromJSON(pm.getPermission());
                    if (perm == null || perm.getNativeApiScopeConfig() == null || perm.getNativeApiScopeConfig().getJSONObject(scopeName) == null) {
                        continue;
                    }
                    displayName = perm.getNativeApiScopeConfig().getJSONObject(scopeName).getString("name");
                    break;
                }
            }
            if (displayName == null && imPluginInfo != null && imPluginInfo.getPluginModels() != null) {
                for (final PluginModel pm : imPluginInfo.getPluginModels()) {
                    if (pm == null || pm.getPermission() == null) {
                        continue;
                    }
                    final PermissionModel perm = PermissionModel.generateFromJSON(pm.getPermission());
                    if (perm == null || perm.getNativeApiScopeConfig() == null || perm.getNativeApiScopeConfig().getJSONObject(scopeName) == null) {
                        continue;
                    }
                    displayName = perm.getNativeApiScopeConfig().getJSONObject(scopeName).getString("name");
                    break;
                }
            }
            // The fixed table may also give null for a scope it does not list.
            if (displayName == null) {
                return StatusGetter.scopeDisplayNames.get(scopeName);
            }
        } catch (final Exception ee) {
            // Any failure while reading the declarations also falls back to the table instead of
            // propagating.
            return StatusGetter.scopeDisplayNames.get(scopeName);
        }
        return displayName;
    }
    
    public static List<StatusItemEntity> fetchRemoteScopeStatuses(final AppModel appModel,
            @Nullable final DynamicPluginInfo imPluginInfo, 
            final boolean useCache) {
        final List<StatusItemEntity> result = new ArrayList<StatusItemEntity>();
        final Set<String> allowedScopes = new HashSet<String>();
        // With useCache false the token stays null, so the server is not asked and only the
        // local-record items below are returned.
        TBAccessToken tbAccessToken = null;
        if (useCache) {
            final String accessTokenStr = RVProxy.get(KVStorageProxy.class).getString(appModel.getAppId(),
                    appModel.getAppInfoModel().getAppKey() + "token");
            if (!TextUtils.isEmpty(accessTokenStr)) {
                tbAccessToken = new TBAccessToken(accessTokenStr);
            }
        }
        // The server is asked only when a token exists and its isFailure is false.
        if (tbAccessToken != null && !tbAccessToken.isFailure()) {
            final BaseNetworkRequest request = new ScopesRequest(appModel, imPluginInfo, tbAccessToken);
            request.name = "mtop.taobao.miniapp.auth.check";
            request.url = "1.0";
            // Waits for the response, unlike the asynchronous requests sent from
            // PermissionSettings.
            final NetworkResult resp = RVProxy.get(INetworkProxy.class).execute(request);
            if (resp.success) {
                try {
                    if (resp.data != null && resp.data.length > 0) {
                        final String respStr = new String(resp.data, Charset.forName("UTF-8"));
                        if (!TextUtils.isEmpty(respStr)) {
                            // Expected body shape: {"data":{"authStatus":{"scope.camera":true}}}.
                            // Each authStatus key becomes an item carrying the server's grant
                            // value.
                            final JSONObject respBody = JSON.parseObject(respStr);
                            final JSONObject data = respBody.getJSONObject("data");
                            if (data != null && !data.isEmpty()) {
                                final JSONObject remoteScopes = data.getJSONObject("authStatus");
                                if (remoteScopes != null && !remoteScopes.isEmpty()) {
                                    for (final String scopeName : remoteScopes.keySet()) {
                                        final StatusItemEntity entity = new StatusItemEntity();
                                        entity.scopeName = scopeName;
                                        entity.displayName = resolveDisplayName(scopeName, appModel, imPluginInfo);
                                        entity.hasAccess = remoteScopes.getBoolean(scopeName);
                                        entity.isLocalApi = false;
                                        result.add(entity);
                                        // Remembered so the loop below adds no second item for
                                        // this scope.
                                        allowedScopes.add(scopeName);
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception e) {
                    // Parse errors are logged, and items already added before the error stay in
                    // the result.
                    RVLogger.e("StatusGetter", "requestRecentlyApp onSuccess parseObject error", e);
                }
            }
            else {
                // Token expiry is signalled in two forms, the errorCode field and the body's "ret"
                // array. Either one drops the stored token, so later calls act as if there is no
                // token.
                if (TextUtils.equals(resp.errorCode, "FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR")) {
                    RVProxy.get(KVStorageProxy.class).remove(appModel.getAppId(),
                            appModel.getAppInfoModel().getAppKey() + "token");
                }
                if (resp.data != null
                        && TextUtils.equals("[\"FAIL_SYS_AUTH_CHECK_FAILED::TOPAUTH_ACCESSTOKEN_EXPIRED\"]",
                        retOf(resp.data))) {
                    RVProxy.get(KVStorageProxy.class).remove(appModel.getAppId(),
                            appModel.getAppInfoModel().getAppKey() + "token");
                }
            }
        }
        // Declared scopes absent from the server answer but holding a stored local status are
        // listed as not granted, whatever value is stored; for example, "scope.album" stored as
        // "true" but missing from authStatus still shows hasAccess false.
        final Set<String> gotApis = new HashSet<String>();
        gotApis.addAll(PermissionUtils.collectNativeApiScopes(appModel, imPluginInfo));
        for (final String apiScope : gotApis) {
            if (!allowedScopes.contains(apiScope)) {
                final String localAuthStatus = RVProxy.get(KVStorageProxy.class).getString(appModel.getAppId(),
                        apiScope + "scope");
                if (!TextUtils.isEmpty(localAuthStatus)) {
                    final StatusItemEntity scopeItem = new StatusItemEntity();
                    scopeItem.scopeName = apiScope;
                    scopeItem.displayName = resolveDisplayName(apiScope, appModel, imPluginInfo);
                    scopeItem.hasAccess = false;
                    scopeItem.isLocalApi = false;
                    result.add(scopeItem);
                }
            }
        }
        return result;
    }
    
    /** The body's "ret" value as text; null when the body is not a JSON object. */
    static String retOf(byte[] data) {
        try {
            // Any exception, including one from a body that does not parse, is caught and yields
            // null, so callers comparing against the expiry marker simply see no match.
            return JSONObject.parseObject(new String(data)).getString("ret");
        } catch (Exception e) {
            RVLogger.w("StatusGetter", "response body is not a JSON object", e);
            return null;
        }
    }

    static {
        // Filled once when the class initializes, before any lookup can run.
        scopeDisplayNames = new ConcurrentHashMap<String, String>();
        StatusGetter.scopeDisplayNames.put("getLocation", "\u5730\u7406\u4f4d\u7f6e");
        StatusGetter.scopeDisplayNames.put("scope.location", "\u5730\u7406\u4f4d\u7f6e");
        StatusGetter.scopeDisplayNames.put("scope.audioRecord", "\u9ea6\u514b\u98ce");
        StatusGetter.scopeDisplayNames.put("scope.scan", "\u76f8\u673a");
        StatusGetter.scopeDisplayNames.put("scope.camera", "\u76f8\u673a");
        StatusGetter.scopeDisplayNames.put("scope.album", "\u76f8\u518c");
        StatusGetter.scopeDisplayNames.put("scope.saveImage", "\u76f8\u518c");
        StatusGetter.scopeDisplayNames.put("scope.stopAudioRecord", "\u9ea6\u514b\u98ce");
        StatusGetter.scopeDisplayNames.put("scope.cancelAudioRecord", "\u9ea6\u514b\u98ce");
        StatusGetter.scopeDisplayNames.put("scope.saveVideoToPhotosAlbum", "\u76f8\u518c");
        StatusGetter.scopeDisplayNames.put("scope.shareTokenImageSilent", "\u76f8\u518c");
        StatusGetter.scopeDisplayNames.put("scope.userInfo", "\u7528\u6237\u4fe1\u606f");
        StatusGetter.scopeDisplayNames.put("scope.addressList", "\u6536\u8d27\u5730\u5740\u5217\u8868");
    }
}
