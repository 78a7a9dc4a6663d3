/*
 * Bridges a Boolean ResultCallback into IFollowProxy.FollowCallback for a favor request. onResult
 * reports success only for a non-null true value; false and null both map to onFailure("5",
 * "FavorError"). onStatus forwards the error code and message unchanged, and when no callback was
 * given nothing is reported at all.
 */
package com.alibaba.triver;

import com.alibaba.triver.kit.api.common.ResultCallback;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;

class FollowFavorCallback implements ResultCallback<Boolean> {
    final TriverFollowProxyImpl proxy;
    final IFollowProxy.FollowCallback callback;

    FollowFavorCallback(TriverFollowProxyImpl proxy, IFollowProxy.FollowCallback callback) {
        this.proxy = proxy;
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean aBoolean) {
        if(aBoolean != null && aBoolean) {
            if(callback != null) {
                callback.onSuccess(aBoolean);
            }
        } else {
            if(callback != null) {
                callback.onFailure("5", "FavorError");
            }
        }
    }

    @Override
    public void onStatus(String errCode, String errMsg) {
        if(callback != null) {
            callback.onFailure(errCode, errMsg);
        }
    }
}
