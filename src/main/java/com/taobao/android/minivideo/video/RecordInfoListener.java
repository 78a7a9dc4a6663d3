/*
 * Listens for recorder info. When the maximum recording duration is reached, it stops recording,
 * locks and releases the camera, releases the recorder, reports the recorded video and closes the
 * activity.
 */
package com.taobao.android.minivideo.video;

import android.media.MediaRecorder;

class RecordInfoListener implements MediaRecorder.OnInfoListener {

    final RecordVideoActivity activity;

    RecordInfoListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(MediaRecorder mediarecorder, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            System.out.println("-------->录制结束了");
            activity.stopRecord();
            activity.camera.lock();
            activity.releaseCamera();
            activity.releaseRecorder();
            // Only an empty resultPath falls back to recordPath; a null one stays null.
            if ("".equals(activity.resultPath)) {
                activity.resultPath = activity.recordPath;
            }
            activity.recordTime = 0;
            activity.sendVideoInfo("get_video_info_action");
            activity.finish();
        }
    }

}
