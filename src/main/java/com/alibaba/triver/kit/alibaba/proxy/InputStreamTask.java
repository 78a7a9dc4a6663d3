/*
 * Drains a response stream into the callback's shared buffer in 8 KB chunks, creating the buffer
 * if needed; FinishTask later wraps that buffer as the response body.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import anetwork.channel.aidl.ParcelableInputStream;

import java.io.ByteArrayOutputStream;

/**
 * Reads the whole response body into the callback's buffer.
 */
class InputStreamTask implements Runnable {
    final AsyncRequestCallback callback;
    final ParcelableInputStream inputStream;

    InputStreamTask(AsyncRequestCallback callback, ParcelableInputStream inputStream) {
        this.callback = callback;
        this.inputStream = inputStream;
    }

    @Override
    public void run() {
        if (inputStream == null) {
            return;
        }
        // An existing buffer is kept, so a second stream appends to it.
        if (callback.buffer == null) {
            callback.buffer = new ByteArrayOutputStream();
        }
        byte[] chunk = new byte[8192];
        // The loop stops on any read result of 0 or less, not only -1.
        for (int n = inputStream.read(chunk); n > 0; n = inputStream.read(chunk)) {
            callback.buffer.write(chunk, 0, n);
        }
        inputStream.close();
    }
}
