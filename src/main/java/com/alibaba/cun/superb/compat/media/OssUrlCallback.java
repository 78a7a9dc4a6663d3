/*
 * Adapts a fresh-URL reply for the process() path. Success forwards the new URL and failure
 * forwards nothing to the caller's RetryUrlCallback, both going through the processor's static
 * delivery helpers because success and fail belong to its base class.
 */
package com.alibaba.cun.superb.compat.media;

import android.support.annotation.NonNull;

import unnamed.RetryUrlCallback;

public class OssUrlCallback implements OssFileResponseCodeProcessor.UrlCallback {

    public final OssFileResponseCodeProcessor processor;
    public final RetryUrlCallback callback;

    public OssUrlCallback(OssFileResponseCodeProcessor processor, RetryUrlCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull String urlName) {
        OssFileResponseCodeProcessor.deliverSuccess(processor, callback, urlName);
    }

    @Override
    public void onFailure() {
        OssFileResponseCodeProcessor.deliverFailure(processor, callback);
    }
}
