package com.alibaba.triver.embed.video.video;

import android.view.SurfaceHolder;

/**
 * The preview surface: the camera opens with it and is freed when it goes.
 */
class SurfaceStateCallback implements SurfaceHolder.Callback {
    final RecordVideoActivity activity;

    SurfaceStateCallback(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera opens only once the preview surface exists to show it.
        activity.openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Freed when the surface goes, so the camera is not held while there is no preview.
        activity.releaseCamera();
    }
}
