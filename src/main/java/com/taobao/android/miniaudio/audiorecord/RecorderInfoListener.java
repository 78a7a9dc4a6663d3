/*
 * Forwards MediaRecorder's max-duration-reached event to the AudioRecorder's completion listener
 * when one is set; any other info code only prints the fixed line and is otherwise ignored.
 */
package com.taobao.android.miniaudio.audiorecord;

import android.media.MediaRecorder;

class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    final AudioRecorder recorder;
    RecorderInfoListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        System.out.println("-------->播放结束了");
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            if (recorder.completionListener != null) {
                recorder.completionListener.onCompletion();
            }
        }
    }
}
