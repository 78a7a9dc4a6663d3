/*
 * Handles the server's answer to a scope-change request. On success it records each added scope as
 * "true" and each removed scope as "false" in KV storage under scopeName + "scope", then reports
 * success. On failure it drops the stored token if the server reports it expired, then passes the
 * error code to the caller's callback.
 */
package com.alibaba.triver.permission.settings;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.triver.kit.api.model.NetworkResult;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;

import java.util.List;

class ScopeChangeCallback implements INetworkProxy.NetworkCallback {
    final PermissionSettings owner;
    final List addedScopes;
    final List removedScopes;
    final PermissionSettings.AuthCallback callback;

    @Override
    public void onFailure(final NetworkResult resp) {
        // Expiry is checked both in errorCode and in the body's ret array; either one clears the
        // token, so the next syncScopeChanges requests a new token.
        if (TextUtils.equals(resp.errorCode, "FAIL_SYS_TOPAUTH_ACCESSTOKENEXPIRED_ERROR")) {
            RVProxy.get(KVStorageProxy.class).remove(owner.context.getAppId(),
                    owner.context.getAppKey2() + "token");
        }
        if (resp.data != null
                && TextUtils.equals("[\"FAIL_SYS_AUTH_CHECK_FAILED::TOPAUTH_ACCESSTOKEN_EXPIRED\"]",
                StatusGetter.retOf(resp.data))) {
            RVProxy.get(KVStorageProxy.class).remove(owner.context.getAppId(),
                    owner.context.getAppKey2() + "token");
        }
        callback.onResult(false, resp.errorCode);
    }

    @Override
    public void onSuccess(final NetworkResult resp) {
        // Removed scopes are written after added ones, so a scope that appears in both lists ends
        // as "false".
        for (final Object addedScope : addedScopes) {
            RVProxy.get(KVStorageProxy.class).putString(owner.context.getAppId(), addedScope + "scope",
                    "true");
        }
        for (final Object erasedScope : removedScopes) {
            RVProxy.get(KVStorageProxy.class).putString(owner.context.getAppId(), erasedScope + "scope",
                    "false");
        }
        callback.onResult(true, null);
    }

    ScopeChangeCallback(final PermissionSettings owner, 
            final List addedScopes, 
            final List removedScopes, 
            final PermissionSettings.AuthCallback callback) {
        this.owner = owner;
        this.addedScopes = addedScopes;
        this.removedScopes = removedScopes;
        this.callback = callback;
    }
}
