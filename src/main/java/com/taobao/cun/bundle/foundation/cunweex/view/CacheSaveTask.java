/*
 * Persists a cache key for the outer view's bundle URL to the private SharedPreferences file
 * "WEEX_VIEW_MODULE", together with the time it was saved.
 */
package com.taobao.cun.bundle.foundation.cunweex.view;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.BundlePlatform;

public class CacheSaveTask implements Runnable {
    public final CunWeexView.WeexHttpListener holder;
    public final String cacheKey;

    public CacheSaveTask(final CunWeexView.WeexHttpListener holder, final String cacheKey) {
        this.holder = holder;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        // The outer view may be gone by now; its bundle URL is the key, so nothing is saved.
        CunWeexView view = CunWeexView.WeexHttpListener.getOuterView(holder);
        if (view == null) {
            return;
        }
        SharedPreferences sharedPreferences = BundlePlatform.getContext()
            .getSharedPreferences("WEEX_VIEW_MODULE", Context.MODE_PRIVATE);
        // Each key is built from the view's bundle URL, so a URL of "u" writes "WeexView_u" here
        // and "WeexView_u_CacheTime" below. Each write is a separate edit committed synchronously,
        // so the key can land without its timestamp if the second commit fails.
        sharedPreferences.edit()
            .putString("WeexView_" + CunWeexView.getBundleUrl(view),
                cacheKey).commit();
        sharedPreferences.edit()
            .putLong("WeexView_" + CunWeexView.getBundleUrl(view) + "_CacheTime",
                System.currentTimeMillis()).commit();
    }
}
