package com.taobao.cun.bundle.foundation.media.processor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;

import unnamed.RetryUrlCallback;

/**
 * Set by the media bundle's "response_code_processor" param: gets a photo download's non-200 code
 * (and a failed image load) and may find a new URL for the file.
 */
public abstract class AbsResponseCodeProcessor {

    /**
     * Returns true when it takes the code over; it then answers through success or fail.
     */
    public abstract boolean process(int httpCode, @Nullable FileIdType type, @NonNull String fileId,
                                    @NonNull RetryUrlCallback callback);

    /**
     * Returns a URL to retry the image load with, or null.
     */
    public abstract String syncRetry(@NonNull String identifier, @NonNull FileIdType type,
                                     @NonNull String fileId, Throwable e);

    /**
     * Hands the new URL to the download, which retries with it.
     */
    protected final void success(@NonNull RetryUrlCallback callback, @NonNull String url) {
        // The new URL travels through onError, which the download takes as the request to retry
        // with it.
        callback.onError(url);
    }

    /**
     * Ends the download: no valid URL was found.
     */
    protected final void fail(@NonNull RetryUrlCallback callback) {
        // onFinish without a URL ends the download; a taken code should get one answer, success or
        // fail.
        callback.onFinish();
    }
}
