/*
 * Converts the three-argument remove result callback into the two-argument object-remove callback.
 * It passes on the key and the result and drops the name.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;

class RemoveResultAdapter implements Cache.RemoveResultCallback {

    final CacheDelegate cache;
    final Cache.ObjectRemoveCallback callback;

    RemoveResultAdapter(CacheDelegate cache, Cache.ObjectRemoveCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onRemove(@NonNull String key, String name, boolean result) {
        callback.onObjectRemoveCallback(key, result);
    }
}
