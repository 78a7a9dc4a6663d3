package com.alibaba.triver.embed.video.video;

import android.media.MediaRecorder;

/**
 * At the page's maximum duration the recording ends and the video is handed back as if stop was tapped.
 */
class MaxDurationInfoListener implements MediaRecorder.OnInfoListener {
    final RecordVideoActivity activity;

    MaxDurationInfoListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Acts only while recording, and takes the same path as a tap on the control button. Other
        // info codes are ignored.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                && activity.state == RecordVideoActivity.STATE_RECORDING) {
            activity.onClick(activity.controlButton);
        }
    }
}
