/*
 * Bridges an exists check to a remove-style callback. The exists flag from the three-argument
 * callback is reported as the remove result, and the name is dropped.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;

class ExistsCallbackAdapter implements Cache.ExistsCallback {

    final CacheDelegate cache;
    final Cache.RemoveCallback callback;

    ExistsCallbackAdapter(CacheDelegate cache, Cache.RemoveCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onExists(@NonNull String key, String name, boolean exist) {
        callback.onRemove(key, exist);
    }
}
