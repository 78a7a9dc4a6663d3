/*
 * Bridges a Boolean ResultCallback into IFollowProxy.FollowCallback, passing the result value
 * through instead of judging it. Any non-null result, true or false, goes to onSuccess; only a
 * null result yields onFailure("5", "FavorError"), and a null callback drops every outcome.
 */
package com.alibaba.triver;

import android.text.TextUtils;

import com.alibaba.triver.kit.api.common.ResultCallback;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;

class FollowFavorCallbackFiltered implements ResultCallback<Boolean> {
    final TriverFollowProxyImpl proxy;
    final IFollowProxy.FollowCallback callback;

    FollowFavorCallbackFiltered(TriverFollowProxyImpl proxy, IFollowProxy.FollowCallback callback) {
        this.proxy = proxy;
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean aBoolean) {
        if(aBoolean != null) {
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
            // Status code "108" is reported as a successful false result rather than an error;
            // every other code reaches onFailure unchanged.
            if(TextUtils.equals(errCode, "108")) {
                callback.onSuccess(false);
            } else {
                callback.onFailure(errCode, errMsg);
            }
        }
    }
}
