/*
 * Runs when the recorder reports its maximum duration: it stops and drops the bridge's recorder,
 * reads the file's duration in whole seconds and sends it, with the path from importToTmp, to the
 * startRecord callback held by the permission handler, or sends an error string if any step fails.
 */
package com.taobao.android.miniaudio.audiorecord;

import android.media.MediaMetadataRetriever;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.Map;

import unnamed.WmlFileManager;

//达到最长录音时长时结束录音并回调录音结果
class AutoStopListener implements AudioRecorder.CompletionCallback {
    final RecordPermissionHandler handler;

    AutoStopListener(RecordPermissionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCompletion() {
        MediaMetadataRetriever m = null;
        try {

            // chattingRecorder is read without a null check; if stopRecord or cancelRecord already
            // cleared it, the NullPointerException lands in the catch and the caller gets the
            // error message.
            handler.bridge.chattingRecorder.stop();
            handler.bridge.chattingRecorder.release();
            handler.bridge.chattingRecorder.cancelPolling();
            handler.bridge.chattingRecorder = null;
            m = new MediaMetadataRetriever();
            //把录制好的音频文件设为数据源
            m.setDataSource(handler.bridge.pathName);
            // 音频时长
            String d = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Milliseconds divided by 1000 truncate, so 59999 reports 59 seconds.
            long duration = Long.parseLong(d) / 1000;
            Map<String, String> resultMap = new ArrayMap<>();
            String apFilePath = WmlFileManager.getInstance().importToTmp(handler.bridge.pathName);
            if (!TextUtils.isEmpty(apFilePath)) {
                resultMap.put("apFilePath",apFilePath);
                resultMap.put("duration", "" + duration);
                handler.callback.a(resultMap);
            } else {
                handler.callback.b("获取音频相对路径失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
            handler.callback.b("自然结束录制异常");
        } finally {
            if (m != null) {
                try {
                    m.release();
                } catch (java.io.IOException ignored) {
                }
            }
        }

    }
}
