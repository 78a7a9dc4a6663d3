package com.alibaba.cun.superb.compat.media;

import android.support.annotation.NonNull;

import unnamed.UploadCallback2;

/**
 * Carries a 403 retry result back to the upload callback given to process.
 */
public class OssUrlCallback implements OssFileResponseCodeProcessor.UrlCallback {

    public final OssFileResponseCodeProcessor processor;
    public final UploadCallback2 callback;

    public OssUrlCallback(OssFileResponseCodeProcessor processor, UploadCallback2 callback) {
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
