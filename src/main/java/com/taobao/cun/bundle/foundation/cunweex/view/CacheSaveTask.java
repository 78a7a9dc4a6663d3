package com.taobao.cun.bundle.foundation.cunweex.view;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.BundlePlatform2;

/**
 * Saves the cache key and its save time in SharedPreferences, keyed by the outer view's bundle
 * URL.
 */
public class CacheSaveTask implements Runnable {
    public final CunWeexView.WeexHttpListener holder;
    public final String cacheKey;

    public CacheSaveTask(final CunWeexView.WeexHttpListener holder, final String cacheKey) {
        this.holder = holder;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        SharedPreferences sharedPreferences = BundlePlatform2.getContext()
            .getSharedPreferences("WEEX_VIEW_MODULE", Context.MODE_PRIVATE);
        // Each entry is committed on its own, so if the second commit fails the key is saved
        // without a fresh "_CacheTime".
        sharedPreferences.edit()
            .putString("WeexView_" + CunWeexView.getBundleUrl(CunWeexView.WeexHttpListener.getOuterView(holder)),
                cacheKey).commit();
        // Given a bundle URL u, the time goes under "WeexView_u_CacheTime", next to the key under
        // "WeexView_u".
        sharedPreferences.edit()
            .putLong("WeexView_" + CunWeexView.getBundleUrl(CunWeexView.WeexHttpListener.getOuterView(holder)) + "_CacheTime",
                System.currentTimeMillis()).commit();
    }
}
