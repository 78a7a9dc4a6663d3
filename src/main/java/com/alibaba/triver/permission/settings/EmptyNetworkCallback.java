/*
 * Network callback that ignores both the success and the failure result. PermissionSettings sends
 * it with the token-invalidation request, so the outcome of that request is never looked at.
 */
package com.alibaba.triver.permission.settings;

import com.alibaba.triver.kit.api.model.NetworkResult;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;

class EmptyNetworkCallback implements INetworkProxy.NetworkCallback {
    final PermissionSettings owner;

    @Override
    public void onFailure(final NetworkResult resp) {
    }

    @Override
    public void onSuccess(final NetworkResult resp) {
    }

    EmptyNetworkCallback(final PermissionSettings owner) {
        this.owner = owner;
    }
}
