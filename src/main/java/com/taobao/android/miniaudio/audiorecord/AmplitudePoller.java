/*
 * Posted to AudioRecorder's Handler so that each run calls pollAmplitude again, which reposts it
 * and keeps the 100 ms polling loop going.
 */
package com.taobao.android.miniaudio.audiorecord;

class AmplitudePoller implements Runnable {
    final AudioRecorder recorder;
    AmplitudePoller(AudioRecorder recorder) {
        this.recorder = recorder;
    }
    @Override
    public void run() {
        recorder.pollAmplitude();
    }
}
