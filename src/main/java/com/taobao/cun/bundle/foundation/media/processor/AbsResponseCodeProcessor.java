package com.taobao.cun.bundle.foundation.media.processor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;

import unnamed.UploadCallback2;

/**
 * Set by the media bundle's "response_code_processor" param: gets a photo download's non-200 code
 * (and a failed image load) and may find a new URL for the file.
 */
public abstract class AbsResponseCodeProcessor {

    /**
     * Returns true when it takes the code over; it then answers through success or fail.
     */
    public abstract boolean process(int httpCode, @Nullable FileIdType type, @NonNull String fileId,
                                    @NonNull UploadCallback2 callback);

    /**
     * Returns a URL to retry the image load with, or null.
     */
    public abstract String syncRetry(@NonNull String identifier, @NonNull FileIdType type,
                                     @NonNull String fileId, Throwable e);

    /**
     * Hands the new URL to the download, which retries with it.
     */
    protected final void success(@NonNull UploadCallback2 callback, @NonNull String url) {
        callback.onError(url);
    }

    /**
     * Ends the download: no valid URL was found.
     */
    protected final void fail(@NonNull UploadCallback2 callback) {
        callback.onFinish();
    }
}
