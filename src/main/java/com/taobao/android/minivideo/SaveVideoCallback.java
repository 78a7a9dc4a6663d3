/*
 * Finishes saveVideoToPhotosAlbum after the permission check. On grant it saves the file through
 * VideoSaver and answers with an empty map; on denial it answers NO_PERMISSION through the
 * responder given at construction.
 */
package com.taobao.android.minivideo;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.taobao.android.minivideo.video.VideoSaver;
import com.taobao.windmill.module.base.Status;

import java.util.Map;

import unnamed.BridgeResponder;

class SaveVideoCallback implements AriverVideoExtension.PermissionCallback {
    final AriverVideoExtension extension;
    final String videoPath;
    final BridgeResponder bridgeCallback;

    SaveVideoCallback(AriverVideoExtension extension, String videoPath, BridgeResponder bridgeCallback) {
        this.extension = extension;
        this.videoPath = videoPath;
        this.bridgeCallback = bridgeCallback;
    }

    @Override
    public void onGranted() {
        // The answer follows as soon as this call returns, and no outcome of the save is included
        // in it.
        VideoSaver.saveToAlbum(extension.activity, videoPath,
                System.currentTimeMillis(), 0L);
        ArrayMap<String, Object> result = new ArrayMap<>();
        bridgeCallback.respondWithMap(result);
    }

    @Override
    public void onDenied(String permission) {
        Log.e("VideoBridge", "Permission denied");
        Map<String, Object> errorV = new ArrayMap<>();
        errorV.put("msg", "VideoBridge 没有权限进行录制操作");
        bridgeCallback.respondWithStatusMap(Status.NO_PERMISSION, errorV);
    }
}
