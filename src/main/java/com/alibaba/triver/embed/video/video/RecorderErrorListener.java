/*
 * On a recorder error, stops the activity's recording, frees its camera and puts it back to idle.
 */
package com.alibaba.triver.embed.video.video;

import android.media.MediaRecorder;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * A recorder error ends the recording and frees the camera.
 */
class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final RecordVideoActivity activity;

    RecorderErrorListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        RVLogger.e("RecordVideoActivity", "recorder error " + what);
        // Stopping may throw; swallowing that keeps the camera release and the idle state from
        // being skipped.
        try {
            activity.stopRecording();
        } catch (RuntimeException ignored) {
        }
        activity.releaseCamera();
        activity.state = RecordVideoActivity.STATE_IDLE;
    }
}
