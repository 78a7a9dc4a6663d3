package com.alibaba.triver;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.triver.kit.api.common.ResultCallback;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;

import java.util.HashMap;
import java.util.Map;

import unnamed.NavigatorBar;
import unnamed.aoq;
import unnamed.aor;
import unnamed.aow;
import unnamed.aox;
import unnamed.apm;
import unnamed.apn;
import unnamed.asz;

/**
 * Following shops: following, unfollowing and the status check send the e-business follow requests,
 * and their answers reach the follow callbacks; the favored state the page reports is kept per shop.
 * No follow bar is shown.
 */
public class TriverFollowProxyImpl implements IFollowProxy {
    private final Map<String, Boolean> favored = new HashMap<>();

    @Override
    public void doFollow(@NonNull String shopId, @Nullable NavigatorBar pageView, @Nullable FollowCallback callback) {
        new aow(new aox(shopId), new DoneListener(new FollowFavorCallback(this, callback))).a();
    }

    @Override
    public void unFollow(@NonNull String shopId, @Nullable NavigatorBar pageView, @Nullable FollowCallback callback) {
        new apm(new apn(shopId), new DoneListener(new FollowCancelCallback(this, callback))).a();
    }

    @Override
    public void checkFollowStatus(@NonNull String shopId, @Nullable FollowCallback followCallback) {
        final ResultCallback<Boolean> callback = new FollowFavorCallbackFiltered(this, followCallback);
        new aoq(new aor(shopId), new asz<Boolean, Boolean>() {
            @Override
            public void a(Boolean result) {
                callback.onResult(result);
            }

            @Override
            public void a(String errorCode, String errorMessage, Boolean response) {
                callback.onStatus(errorCode, errorMessage);
            }
        }).a();
    }

    @Override
    public synchronized boolean isFavored(@NonNull String shopId) {
        return Boolean.TRUE.equals(favored.get(shopId));
    }

    @Override
    public synchronized void updateFavorStatus(@NonNull String shopId, Boolean favored) {
        this.favored.put(shopId, favored);
    }

    @Override
    public void showFollowBar(Context context, View textView, @NonNull HashMap params, @Nullable FollowCallback followCallback) {
    }

    @Override
    public void hideFollowBar(HashMap params, @Nullable FollowCallback followCallback) {
    }

    /** A follow or unfollow is done when the server answers any data. */
    private static class DoneListener extends asz<String, String> {
        private final ResultCallback<Boolean> callback;

        DoneListener(ResultCallback<Boolean> callback) {
            this.callback = callback;
        }

        @Override
        public void a(String result) {
            callback.onResult(result != null);
        }

        @Override
        public void a(String errorCode, String errorMessage, String response) {
            callback.onStatus(errorCode, errorMessage);
        }
    }
}
