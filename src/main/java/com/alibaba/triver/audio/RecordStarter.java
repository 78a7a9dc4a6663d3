/*
 * Starts a recording once permission is granted, using the owning extension's shared recorder
 * state. It first copies options into the extension: duration goes into maxDuration, and any
 * frameSize key turns on monitoring. Then, only if no recorder exists yet, it prepares and starts
 * one, starts the amplitude timer, sends the recordStart event and a success response, and arms a
 * one-shot stop timer. If a recorder already exists, nothing is started and no response is sent.
 */
package com.alibaba.triver.audio;

import android.util.Log;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Timer;

import unnamed.ToastHelper;

class RecordStarter implements AudioRecorderBridgeExtension.PermissionCallback {
    final AudioRecorderBridgeExtension extension;
    final JSONObject options;
    final ApiContext apiContext;
    final BridgeCallback callback;

    RecordStarter(AudioRecorderBridgeExtension extension, JSONObject options, ApiContext apiContext, BridgeCallback callback) {
        this.extension = extension;
        this.options = options;
        this.apiContext = apiContext;
        this.callback = callback;
    }

    @Override
    public void onPermissionGranted() {
        if (options != null && options.size() != 0) {
            if (options.containsKey("duration")) {
                extension.maxDuration = options.getInteger("duration");
            }
            if (options.containsKey("frameSize")) {
                extension.monitoring = true;
            }
        }

        if (null == extension.mediaRecorder) {
            extension.prepareRecorder(apiContext, callback);
            try {
                extension.mediaRecorder.prepare();
                extension.mediaRecorder.start();
                // Any earlier amplitude timer is cancelled first so that only one AmplitudeTask
                // runs. It starts after 100 ms and repeats every 33 ms.
                if (extension.amplitudeTimer != null) {
                    extension.amplitudeTimer.cancel();
                    extension.amplitudeTimer = null;
                }
                extension.amplitudeTimer = new Timer();
                extension.amplitudeTimer.schedule(extension.new AmplitudeTask(apiContext, callback), 100, 33);
                apiContext.sendEvent("recordStart", null, null);
                extension.recording = true;
                JSONObject res = new JSONObject();
                res.put("success", true);
                callback.sendJSONResponse(res);
                extension.durationTimer = new Timer();
                // fires once after the configured maximum duration
                extension.durationTimer.schedule(extension.new StopRecordingTask(apiContext, callback), extension.maxDuration);
            } catch (IOException | RuntimeException e) {
                RVLogger.w(Log.getStackTraceString(e));
                // On failure, the half-built recorder is released and cleared so that a later
                // grant can build a new one, and the caller gets success false.
                extension.mediaRecorder.release();
                extension.mediaRecorder = null;
                JSONObject res = new JSONObject();
                res.put("success", false);
                callback.sendJSONResponse(res);
            }
        }
    }

    @Override
    public void onPermissionDenied(String msg) {
        // Denial only shows a fixed toast; the callback gets no response.
        ToastHelper.showToast(apiContext.getActivity(), "您拒绝了本次服务所需要的权限,本次服务无法正常提供");
    }
}
