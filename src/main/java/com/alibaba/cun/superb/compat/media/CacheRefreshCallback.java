/*
 * Handles the reply to a fresh-URL request made after a cached photo load failed with a 403. On
 * success it finds the pending display target by cache key, removes it from the tracker, and
 * reloads the same view with a URL built from the new name and the OSS file id. If there is no
 * live target, or the request failed, the key is marked failed.
 */
package com.alibaba.cun.superb.compat.media;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.media.PhotoUrlBuilder;
import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;

import unnamed.ImageTarget;
import unnamed.PhotoLoader;
import unnamed.RequestTracker;

public class CacheRefreshCallback implements OssFileResponseCodeProcessor.UrlCallback {

    public final OssFileResponseCodeProcessor processor;
    public final String cacheKey;
    public final String fileId;

    public CacheRefreshCallback(OssFileResponseCodeProcessor processor, String cacheKey, String fileId) {
        this.processor = processor;
        this.cacheKey = cacheKey;
        this.fileId = fileId;
    }

    @Override
    public void onSuccess(@NonNull String urlName) {
        RequestTracker tracker = PhotoLoader.getInstance().getTaskTracker();
        ImageTarget target = tracker.findTarget(cacheKey);
        // The target or its view may be gone by the time the network reply arrives, so that case
        // is treated like a failure.
        if (target != null && target.getView() != null) {
            tracker.unbind(target);
            String newUrl = PhotoUrlBuilder.withFileIdType(urlName, FileIdType.OSS, fileId);
            PhotoLoader.getInstance().load(newUrl, target.getView(), target.getPhotoSize(),
                target.getMediaModel(), target.getLoadListener());
        } else {
            tracker.markFailed(cacheKey);
        }
    }

    @Override
    public void onFailure() {
        PhotoLoader.getInstance().getTaskTracker().markFailed(cacheKey);
    }
}
