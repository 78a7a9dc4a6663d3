/*
 * Defers writing a stream. When run, it passes the key, the name, the stream and a fixed 0 as the
 * last argument to putStream, then reports the boolean result with the key and name.
 */
package com.taobao.alivfssdk.cache;

import java.io.InputStream;

class PutStreamTask implements Runnable {

    final CacheDelegate cache;
    final Cache.BooleanResultCallback callback;
    final String key;
    final String name;
    /**
     * The stream is only held until run, so the caller must keep it open until the task executes.
     */
    final InputStream stream;

    PutStreamTask(CacheDelegate cache, Cache.BooleanResultCallback callback, String key, String name, InputStream stream) {
        this.cache = cache;
        this.callback = callback;
        this.key = key;
        this.name = name;
        this.stream = stream;
    }

    @Override
    public void run() {
        callback.onResult(key, name, cache.putStream(key, name, stream, 0));
    }
}
