/*
 * Sends follow, unfollow and status requests for a shop, each built from the shop id plus a
 * listener that forwards the answer or the error code and message to a ResultCallback wrapper. It
 * keeps the favored state per shop in a map under the object's lock, and keeps at most one follow
 * bar, which showFollowBar adds to the activity's content view and hideFollowBar removes.
 */
package com.alibaba.triver;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
 * The follow bar is a line with the page's text at the bottom of the screen (above the tab bar when
 * one shows), until it is hidden.
 */
public class TriverFollowProxyImpl implements IFollowProxy {
    /**
     * Holds whatever state was last reported for each shop id, which can include null; reads and
     * writes go through the synchronized methods.
     */
    private final Map<String, Boolean> favored = new HashMap<>();
    private TextView followBar;

    @Override
    public void doFollow(@NonNull String shopId, @Nullable NavigatorBar pageView, @Nullable FollowCallback callback) {
        // Follow and unfollow share DoneListener and differ only in the request types and the
        // callback wrapper they use.
        new aow(new aox(shopId), new DoneListener(new FollowFavorCallback(this, callback))).a();
    }

    @Override
    public void unFollow(@NonNull String shopId, @Nullable NavigatorBar pageView, @Nullable FollowCallback callback) {
        new apm(new apn(shopId), new DoneListener(new FollowCancelCallback(this, callback))).a();
    }

    @Override
    public void checkFollowStatus(@NonNull String shopId, @Nullable FollowCallback followCallback) {
        // The status request's Boolean answer passes straight to the wrapper; a failure passes on
        // its code and message.
        final ResultCallback<Boolean> callback = new FollowFavorCallbackFiltered(this, followCallback);
        new aoq(new aor(shopId), new asz<Boolean, Boolean>() {
            @Override
            public void onRequestSuccess(Boolean result) {
                callback.onResult(result);
            }

            @Override
            public void onRequestFailure(String errorCode, String errorMessage, Boolean response) {
                callback.onStatus(errorCode, errorMessage);
            }
        }).a();
    }

    @Override
    public synchronized boolean isFavored(@NonNull String shopId) {
        // A shop that was never reported, or was reported as null or false, counts as not favored.
        return Boolean.TRUE.equals(favored.get(shopId));
    }

    @Override
    public synchronized void updateFavorStatus(@NonNull String shopId, Boolean favored) {
        this.favored.put(shopId, favored);
    }

    @Override
    public void showFollowBar(Context context, View textView, @NonNull HashMap params, @Nullable FollowCallback followCallback) {
        // The bar is added to an activity's content view, so any other context is refused with
        // error "5" and nothing is shown.
        if (!(context instanceof Activity)) {
            if (followCallback != null) {
                followCallback.onFailure("5", "no screen to show the follow bar");
            }
            return;
        }
        // Any earlier bar is removed first, so repeated calls leave a single bar.
        removeFollowBar();
        followBar = new TextView(context);
        followBar.setText(params.get("text") != null ? String.valueOf(params.get("text")) : "");
        followBar.setBackgroundColor(Color.parseColor("#CC000000"));
        followBar.setTextColor(Color.WHITE);
        followBar.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The margin is applied only when isTabBarShow is Boolean.TRUE and tabBarHeight is an
        // Integer; otherwise the bar sits flush with the bottom.
        if (Boolean.TRUE.equals(params.get("isTabBarShow")) && params.get("tabBarHeight") instanceof Integer) {
            lp.bottomMargin = (Integer) params.get("tabBarHeight");
        }
        ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(followBar, lp);
        if (followCallback != null) {
            followCallback.onSuccess(null);
        }
    }

    @Override
    public void hideFollowBar(HashMap params, @Nullable FollowCallback followCallback) {
        removeFollowBar();
        if (followCallback != null) {
            followCallback.onSuccess(null);
        }
    }

    private void removeFollowBar() {
        if (followBar != null && followBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) followBar.getParent()).removeView(followBar);
        }
        // The field is cleared even when the bar had no parent, so a later hide has nothing left
        // to remove.
        followBar = null;
    }

    /** A follow or unfollow is done when the server answers any data. */
    private static class DoneListener extends asz<String, String> {
        private final ResultCallback<Boolean> callback;

        DoneListener(ResultCallback<Boolean> callback) {
            this.callback = callback;
        }

        @Override
        public void onRequestSuccess(String result) {
            // Any non-null answer counts as success (true); only a null answer reports false.
            callback.onResult(result != null);
        }

        @Override
        public void onRequestFailure(String errorCode, String errorMessage, String response) {
            callback.onStatus(errorCode, errorMessage);
        }
    }
}
