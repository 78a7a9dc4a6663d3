/*
 * Defers a stream read. When run, it fetches the stream for key and name from the delegate and
 * passes it, with the key and name, to the callback on the running thread.
 */
package com.taobao.alivfssdk.cache;

class GetStreamTask implements Runnable {

    final CacheDelegate cache;
    final Cache.StreamResultCallback callback;
    final String key;
    final String name;
    GetStreamTask(CacheDelegate cache, Cache.StreamResultCallback callback, String key, String name) {
        this.cache = cache;
        this.callback = callback;
        this.key = key;
        this.name = name;
    }

    @Override
    public void run() {
        callback.onStream(key, name, cache.getStream(key, name));
    }
}
