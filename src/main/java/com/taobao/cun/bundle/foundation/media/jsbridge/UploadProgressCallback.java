/*
 * Replies once to the page's sendPhotosList call, through the callback context stored at
 * construction, with the JSON that PhotoJsBridge.getPhotoResult builds. Status, progress and
 * single-file failure events are dropped, so the page hears nothing until loading or selection
 * finishes.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.support.annotation.NonNull;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.cun.bundle.foundation.lbs.jsbridge.JsResult;
import com.taobao.cun.bundle.foundation.media.bean.PhotoInfo;

import java.util.List;

import unnamed.MediaCallback;

/**
 * sendPhotosList's upload callback: once the upload task ends (done or cancelled) the page gets the
 * upload result JSON; progress is not streamed.
 */
public class UploadProgressCallback implements MediaCallback {
    public final PhotoJsBridge bridge;
    public final WVCallBackContext callBackContext;

    public UploadProgressCallback(PhotoJsBridge bridge, WVCallBackContext callBackContext) {
        this.bridge = bridge;
        this.callBackContext = callBackContext;
    }

    @Override
    public void onMediaLoaded(@NonNull List<PhotoInfo> medias, @NonNull List<String> displayPaths) {
        // Loaded media have no ready paths, so null goes where onMediaSelected passes readyPaths.
        JsResult.replyResult(PhotoJsBridge.getPhotoResult(medias, displayPaths, null), callBackContext);
    }

    @Override
    public void onMediaSelected(@NonNull List<PhotoInfo> medias, @NonNull List<String> displayPaths,
                                @NonNull List<String> readyPaths) {
        JsResult.replyResult(PhotoJsBridge.getPhotoResult(medias, displayPaths, readyPaths), callBackContext);
    }

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onProgress(int progress, int total, int status) {
    }

    /**
     * A failure of a single file sends nothing to the page here.
     */
    @Override
    public void onFailure(@NonNull String displayPath, int errorCode, @NonNull String error) {
    }
}
