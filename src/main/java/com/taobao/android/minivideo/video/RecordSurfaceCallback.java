/*
 * Ties the recording activity's camera to the preview surface's life. The camera is initialized
 * when the surface is created and released when it is destroyed; surfaceChanged takes no action.
 */
package com.taobao.android.minivideo.video;

import android.view.SurfaceHolder;

class RecordSurfaceCallback implements SurfaceHolder.Callback {

    final RecordVideoActivity activity;

    RecordSurfaceCallback(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.initCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (activity.surfaceHolder.getSurface() == null) {}
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.releaseCamera();
    }
}
