/*
 * Builds the parameters for sending scope grant changes: a JSON object mapping each scope to true
 * or false, the access token, and the main and invoker app ids taken from the owner's context when
 * toParams runs.
 */
package com.alibaba.triver.permission.settings;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ScopeChangeRequest extends BaseNetworkRequest {
    final PermissionSettings owner;
    final List addedScopes;
    final List removedScopes;
    final String accessToken;

    @Override
    public Map<String, Object> toParams() {
        final JSONObject scopeAuthDiffs = new JSONObject();
        // Removed scopes are put after added ones, so a scope in both lists ends as false; for
        // example, added [a] and removed [b] give {"a":true,"b":false}.
        for (final String addedScope : (List<String>) this.addedScopes) {
            scopeAuthDiffs.put(addedScope, (Object) true);
        }
        for (final String erasedScope : (List<String>) this.removedScopes) {
            scopeAuthDiffs.put(erasedScope, (Object) false);
        }
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("scopeAuthDiffs", scopeAuthDiffs.toJSONString());
        params.put("accessToken", accessToken);
        params.put("mainAppId", owner.context.getAppId());
        // An empty invoker app id falls back to the app's own id.
        params.put("invokerAppId", !TextUtils.isEmpty(owner.context.getInvokerAppId()) ? owner.context.getInvokerAppId() : owner.context.getAppId());
        return params;
    }

    ScopeChangeRequest(final PermissionSettings owner, 
            final List addedScopes, 
            final List removedScopes, 
            final String accessToken) {
        this.owner = owner;
        this.addedScopes = addedScopes;
        this.removedScopes = removedScopes;
        this.accessToken = accessToken;
    }
}
