/*
 * Narrows the three-argument object callback to the two-argument one. It forwards the key and the
 * object and discards the name.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;

class ObjectResultAdapter implements Cache.GetObjectCallback {

    final CacheDelegate cache;
    final Cache.ObjectCallback callback;

    ObjectResultAdapter(CacheDelegate cache, Cache.ObjectCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onObject(@NonNull String key, String name, Object obj) {
        callback.onObject(key, obj);
    }
}
