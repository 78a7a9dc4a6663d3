/*
 * Builds the parameters for the token-invalidation request. The access token is fixed at
 * construction, while the app key is read from the owner's context each time toParams runs.
 */
package com.alibaba.triver.permission.settings;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

class InvalidateTokenRequest extends BaseNetworkRequest {
    final PermissionSettings owner;
    final String accessToken;

    @Override
    public Map<String, Object> toParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", accessToken);
        params.put("appKey", owner.context.getAppKey2());
        return params;
    }

    InvalidateTokenRequest(final PermissionSettings owner, final String accessToken) {
        this.owner = owner;
        this.accessToken = accessToken;
    }
}
