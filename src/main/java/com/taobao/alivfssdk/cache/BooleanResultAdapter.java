/*
 * Adapts a two-argument boolean callback to the three-argument result callback interface. It drops
 * the name and forwards only the key and the flag.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;

class BooleanResultAdapter implements Cache.BooleanResultCallback {
    final CacheDelegate cache;
    final Cache.BooleanCallback callback;

    BooleanResultAdapter(CacheDelegate cache, Cache.BooleanCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull String key, String name, boolean bool) {
        callback.onResult(key, bool);
    }
}
