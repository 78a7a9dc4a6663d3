/*
 * Reacts to photo download errors on OSS-hosted files by asking a backend API for a fresh image
 * URL. process() takes a 403 on an OSS id, starts the request and returns true. The reply flows
 * through ScaleUrlRequestCallback into an OssUrlCallback, which hands it to the base class's
 * success or fail for the caller's RetryUrlCallback. syncRetry() covers the photo loader's task
 * path: it marks the task finished and starts the same request with a CacheRefreshCallback that
 * reloads the view itself.
 */
package com.alibaba.cun.superb.compat.media;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.media.bean.CommonNetworkResponse;
import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;
import com.taobao.cun.bundle.foundation.media.processor.AbsResponseCodeProcessor;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.util.CunLogger;
import com.taobao.phenix.loader.network.HttpCodeResponseException;

import java.util.HashMap;

import unnamed.BundlePlatform;
import unnamed.CommonAccountService;
import unnamed.PhotoLoader;
import unnamed.RetryUrlCallback;

@Keep
public final class OssFileResponseCodeProcessor extends AbsResponseCodeProcessor {
    static final String TAG = "OssFileResponseCodeProcessor";

    /**
     * Receives the outcome of one fresh-URL request; ScaleUrlRequestCallback calls exactly one of
     * these methods per reply.
     */
    interface UrlCallback {

        void onSuccess(@NonNull String urlName);

        void onFailure();
    }

    // Lets the callbacks in this package report through the base class's success/fail.
    static void deliverSuccess(OssFileResponseCodeProcessor processor, RetryUrlCallback callback, String url) {
        processor.success(callback, url);
    }

    static void deliverFailure(OssFileResponseCodeProcessor processor, RetryUrlCallback callback) {
        processor.fail(callback);
    }

    @Override
    public boolean process(int httpCode, @Nullable FileIdType type, @NonNull String fileId,
                           @NonNull RetryUrlCallback callback) {
        // Any other case returns false, telling the caller this processor did not take the error,
        // for example a 404, or a 403 with no type.
        if (httpCode == 403 && type != null && type == FileIdType.OSS) {
            getNewOssUrl(fileId, new OssUrlCallback(this, callback));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String syncRetry(@NonNull String identifier, @NonNull FileIdType type, @NonNull String fileId, Throwable e) {
        String result = null;

        // Only a 403 on a non-empty OSS id marks the task finished and asks for a new URL.
        if (e instanceof HttpCodeResponseException && ((HttpCodeResponseException) e).getHttpCode() == 403
                && type == FileIdType.OSS && !TextUtils.isEmpty(fileId)) {
            // The task is marked finished before the asynchronous request starts;
            // CacheRefreshCallback later either loads the view again or marks the same key failed.
            PhotoLoader.getInstance().getTaskTracker().markFinished(identifier);
            CunLogger.debug(TAG, "get oss photo out of time");
            getNewOssUrl(fileId, new CacheRefreshCallback(this, identifier, fileId));
        }

        // result is never assigned, so this returns null and any reload happens later through
        // CacheRefreshCallback.
        return result;
    }

    private static void getNewOssUrl(@NonNull String fileId, @NonNull UrlCallback callback) {
        CunLogger.debug(TAG, "Get a new oss url, the fileId = " + fileId);

        HashMap<String, Object> request = new HashMap<>();
        // The request carries the current account's session token, the file id as identifier, and
        // an expiry time.
        request.put("accessToken", BundlePlatform.getService(CommonAccountService.class).getSessionToken());
        request.put("identifier", fileId);
        // Expiry is one minute ahead in epoch milliseconds, sent as a string; a call at 1000000 ms
        // asks for 1060000.
        request.put("urlExpireDate", String.valueOf(System.currentTimeMillis() + 60000));

        ScaleUrlRequestCallback requestCallback = new ScaleUrlRequestCallback(fileId, callback);
        // The reply arrives asynchronously as a CommonNetworkResponse in ScaleUrlRequestCallback,
        // so this method returns before any URL is known.
        BundlePlatform.getService(NetworkClient.class)
            .sendApiRequestWithParams("mtop.cuntao.wireless.cunpartnerbasic.scaleimageurl.get", "1.0"
                , requestCallback, request, CommonNetworkResponse.class);
    }

}
