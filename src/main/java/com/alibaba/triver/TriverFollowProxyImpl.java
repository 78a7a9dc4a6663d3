package com.alibaba.triver;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.triver.kit.api.proxy.IFollowProxy;

import java.util.HashMap;
import java.util.Map;

import unnamed.NavigatorBar;

/**
 * Following shops. The follow service is part of the business platform, which answers
 * "unavailable" here, so following, unfollowing and the status check end in that error; the
 * favored state the page reports is kept per shop. No follow bar is shown.
 */
public class TriverFollowProxyImpl implements IFollowProxy {
    private static final String UNAVAILABLE = "FAIL_SYS_SERVICE_UNAVAILABLE";

    private final Map<String, Boolean> favored = new HashMap<>();

    @Override
    public void doFollow(@NonNull String shopId, @Nullable NavigatorBar pageView, @Nullable FollowCallback callback) {
        new FollowFavorCallback(this, callback).onStatus(UNAVAILABLE, "follow service unavailable");
    }

    @Override
    public void unFollow(@NonNull String shopId, @Nullable NavigatorBar pageView, @Nullable FollowCallback callback) {
        new FollowCancelCallback(this, callback).onStatus(UNAVAILABLE, "follow service unavailable");
    }

    @Override
    public void checkFollowStatus(@NonNull String shopId, @Nullable FollowCallback followCallback) {
        new FollowFavorCallbackFiltered(this, followCallback).onStatus(UNAVAILABLE, "follow service unavailable");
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
}
