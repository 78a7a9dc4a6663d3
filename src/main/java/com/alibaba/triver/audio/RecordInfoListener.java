/*
 * Stops recording when the MediaRecorder reports that its maximum duration or maximum file size
 * has been reached. It does this by calling stopRecording on the owning extension with the context
 * and callback captured at construction; any other info code is only logged.
 */
package com.alibaba.triver.audio;

import android.media.MediaRecorder;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

class RecordInfoListener implements MediaRecorder.OnInfoListener {
    final AudioRecorderBridgeExtension extension;
    final BridgeCallback callback;
    final ApiContext apiContext;

    RecordInfoListener(AudioRecorderBridgeExtension extension, ApiContext apiContext, BridgeCallback callback) {
        this.extension = extension;
        this.apiContext = apiContext;
        this.callback = callback;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            extension.stopRecording(apiContext, callback);
            RVLogger.e("recordStop", "Yes");
        } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            extension.stopRecording(apiContext, callback);
            RVLogger.e("recordStop", "Yes1");
        } else {
            // Other info codes are logged as JSON with the raw code under errorMessage, and
            // recording keeps going.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errorMessage", what);
            RVLogger.e("recordStop", jsonObject.toJSONString());
        }
    }
}
