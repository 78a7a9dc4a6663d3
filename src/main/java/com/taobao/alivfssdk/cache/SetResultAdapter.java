/*
 * Maps the three-argument set result callback onto the two-argument object-set callback. It
 * forwards the key and the boolean result and ignores the name.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;

class SetResultAdapter implements Cache.SetResultCallback {

    final CacheDelegate cache;
    final Cache.ObjectSetCallback callback;

    SetResultAdapter(CacheDelegate cache, Cache.ObjectSetCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onSet(@NonNull String key, String name, boolean result) {
        callback.onObjectSetCallback(key, result);
    }
}
