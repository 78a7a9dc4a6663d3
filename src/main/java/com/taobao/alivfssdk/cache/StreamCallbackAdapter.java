/*
 * Reduces the three-argument stream result callback to the two-argument stream callback. The key
 * and stream pass through unchanged, and the name is dropped.
 */
package com.taobao.alivfssdk.cache;

import android.support.annotation.NonNull;

import java.io.InputStream;

class StreamCallbackAdapter implements Cache.StreamResultCallback {

    final CacheDelegate cache;
    final Cache.StreamCallback callback;

    StreamCallbackAdapter(CacheDelegate cache, Cache.StreamCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onStream(@NonNull String key, String name, InputStream stream) {
        callback.onStream(key, stream);
    }
}
