/*
 * Answers the pending save request once the permission check finishes. On grant it records the
 * saved file through VideoRecordTracker with the current time, then sends a success response
 * followed by a separate complete response. On denial it logs, sends a fail object carrying error
 * 4, then the same complete response.
 */
package com.alibaba.triver.embed.video;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.video.video.VideoRecordTracker;

import unnamed.AudioSrcResolver;

class SaveVideoCallback implements TriverVideoBridgeExtension.PermissionCallback {

    final TriverVideoBridgeExtension extension;

    final String path;

    SaveVideoCallback(TriverVideoBridgeExtension extension, String path) {
        this.extension = extension;
        this.path = path;
    }

    @Override
    public void onGranted() {
        VideoRecordTracker.track(extension.activity, AudioSrcResolver.toLocalPath(path),
            System.currentTimeMillis(), 0L);

        JSONObject result = new JSONObject();
        result.put("success", true);
        // callback is used without a null check, so it must be set before this callback
        // runs.
        extension.callback.sendJSONResponse(result);

        // complete is sent after the result in both paths, so a listener waiting for it has
        // already received success or fail.
        JSONObject completeResult = new JSONObject();
        completeResult.put("complete", "");
        extension.callback.sendJSONResponse(completeResult);

    }

    @Override
    public void onDenied(String s) {
        RVLogger.e("VideoBridge", "Permission denied");

        JSONObject error = new JSONObject();
        error.put("error", 4);
        error.put("errorMessage", "没有权限");

        // A denial arrives as {"fail": {"error": 4, "errorMessage": ...}} sent through
        // sendJSONResponse, not as a BridgeResponse error.
        JSONObject result = new JSONObject();
        result.put("fail", error);
        extension.callback.sendJSONResponse(result);

        JSONObject completeResult = new JSONObject();
        completeResult.put("complete", "");
        extension.callback.sendJSONResponse(completeResult);
    }
}
