/*
 * Reacts to the outcome of a permission request for the embedded video view. When permission is
 * granted, playback is set up with the view's URL; when it is denied, the user is told and the
 * view is hidden.
 */
package com.alibaba.triver.embed.video.fullscreenvideo;

import android.view.View;

import unnamed.ToastHelper;

class VideoPermissionCallback implements TriverEmbedVideoView.PermissionCallback {
    final TriverEmbedVideoView videoView;

    VideoPermissionCallback(TriverEmbedVideoView videoView) {
        this.videoView = videoView;
    }


    @Override
    public void onPermissionGranted() {
        videoView.player.setUp(videoView.videoUrl, "", 0, true);
    }

    @Override
    public void onPermissionDenied(String errorMessage) {
        // The toast says the permission this service needs was refused, so the service cannot work
        // normally.
        ToastHelper.showToast(videoView.activity, "您拒绝了本次服务所需要的权限,本次服务无法正常提供");
        videoView.view.setVisibility(View.INVISIBLE);
    }
}
