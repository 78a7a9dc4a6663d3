/*
 * Receives decibel levels from AudioRecorder's polling and passes each one, in a map under
 * averagePower, to the callback the bridge kept from its latest startRecord call.
 */
package com.taobao.android.miniaudio.audiorecord;

import android.support.v4.util.ArrayMap;

import java.util.Map;

class AmplitudeListener implements AudioRecorder.AmplitudeCallback{
    final RecordPermissionHandler handler;
    AmplitudeListener(RecordPermissionHandler handler) {
        this.handler = handler;
    }
    @Override
    public void onAmplitude(double amplitude) {
        System.out.println("-------->监听到的音量是: " + amplitude);
        Map<String,Double> map = new ArrayMap<>();
        map.put("averagePower",amplitude);
        handler.bridge.startRecordCallback.a(map);
    }
}
