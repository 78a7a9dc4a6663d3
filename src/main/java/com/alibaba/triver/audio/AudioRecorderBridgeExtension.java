/*
 * Exposes audio recording to mini-app pages through the bridge. startAudioRecord checks or
 * requests storage and microphone permissions, then hands a RecordStarter to the permission flow
 * as its callback. prepareRecorder builds a MediaRecorder that writes AAC in MPEG-4 to a
 * timestamped .m4a file. stopRecording ends a session: it stops and releases the recorder, replies
 * with the file path, fires recordStop and cancels both timers. The recorder, the recording flag,
 * the output path and the timers are shared state between the bridge methods, the timer tasks and
 * the info listener.
 */
package com.alibaba.triver.audio;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.MediaFileUtils;
import unnamed.AudioSrcResolver;

public class AudioRecorderBridgeExtension implements BridgeExtension {
    /**
     * PerReceiver matches this code to pick its own result out of the permission result
     * broadcasts.
     */
    public static final int REQUEST_AUDIO_RECORD_PERMISSION_CODE = 111;

    private static final String FORMAT_MP3 = "mp3";
    private static final String FORMAT_AAC = "aac";
    private static final String FORMAT_SILK = "silk";
    private static final String SOURCE_AUTO = "auto";
    private static final String SOURCE_MIC = "mic";
    private static final String SOURCE_CAMCORDER = "camcorder";
    private static final String SOURCE_VOICE_COMMUNICATION = "voice_communication";
    private static final String SOURCE_VOICE_RECOGNITION = "voice_recognition";


    private static final String TYPE_TEXT = "text";

    //------------------------------事件指令相关------------------------------
    private static final String EVENT_RECORD_START = "recordStart";
    private static final String EVENT_RECORD_STOP = "recordStop";
    private static final String EVENT_RECORD_ERROR = "recordError";
    private static final String EVENT_RECORD_PAUSE = "recordPause";
    private static final String EVENT_FRAME_RECORDED = "recordFrameRecorded";
    private static final String EVENT_RECORD_RESUME = "recordResume";

    //------------------------------字段key------------------------------
    private static final String KEY_ERROR = "error";
    private static final String KEY_AP_FILE_PATH = "apFilePath";
    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_ERROR_MESSAGE = "errorMessage";

    //------------------------------字段value------------------------------
    private static final int CODE_OK = 0;
    private static final int CODE_FAILED = -1;
    private static final int CODE_NOT_SUPPORTED = -2;

    /**
     * Used as the divisor in the dB formula, so with 1 the value is 20*log10(amplitude): an
     * amplitude of 1000 gives 60 dB, and the 16-bit maximum of 32767 gives about 90.3 dB.
     */
    private static int referenceAmplitude = 1;
    /**
     * Non-null only between prepareRecorder and releaseRecorder, and stopAudioRecord and
     * stopRecording use that to tell whether a session exists.
     */
    MediaRecorder mediaRecorder;
    /**
     * Cancelled by stopRecording but never set back to null.
     */
    Timer durationTimer;
    private String outputFilePath;

    /**
     * Milliseconds, 10 seconds by default; prepareRecorder replaces values of 1000 or less.
     */
    int maxDuration = 1000 * 10;

    // default parameter values
    private int audioSource = MediaRecorder.AudioSource.MIC;
    private int sampleRate = 8000;
    private int channelCount = 2;
    private int bitRate = 48000;
    private String audioFormat = "acc";

    // flag to indicate that amplitude monitoring is deployed
    boolean monitoring;
    // flag to indicate that a recording is in progress
    volatile boolean recording;

    /**
     * Set to null both by AmplitudeTask after a failure and by stopRecording, so any code using it
     * must check for null.
     */
    Timer amplitudeTimer = null;

    /**
     * Runs stopRecording on the Timer's own thread, not the UI thread, using the context and
     * callback it captured when it was created.
     */
    class StopRecordingTask extends TimerTask {
        private ApiContext apiContext;
        private BridgeCallback callback;

        public StopRecordingTask(ApiContext apiContext, BridgeCallback callback) {
            this.apiContext = apiContext;
            this.callback = callback;
        }

        @Override
        public void run() {
            stopRecording(apiContext, callback);
        }
    }

    /**
     * On each tick it reads the peak amplitude since the last read, converts it to decibels and
     * sends it as recordFrameRecorded with the shape {data:{db}}.
     */
    class AmplitudeTask extends TimerTask {
        private ApiContext apiContext;
        private BridgeCallback callback;

        public AmplitudeTask(ApiContext apiContext, BridgeCallback callback) {
            this.apiContext = apiContext;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // Ticks do nothing while monitoring is off or no recording is running, so the
                // timer can be left scheduled.
                if (!monitoring) {
                    return;
                }
                if (!recording) {
                    return;
                }
                if (mediaRecorder != null && apiContext != null) {
                    int amplitude = mediaRecorder.getMaxAmplitude();
                    // getMaxAmplitude returns 0 on its first call and during silence; those ticks
                    // send no event at all.
                    if (amplitude == 0) {
                        return;
                    }
                    double db = 0;
                    // An amplitude of exactly 1 would give log10(1) = 0 anyway, so db stays 0 for
                    // it without calling log10.
                    if (amplitude > 1) {
                        db = 20 * Math.log10((double) amplitude / referenceAmplitude);
                    }
                    final JSONObject detailData = new JSONObject();
                    detailData.put("db", db);
                    final JSONObject apiReturnData = new JSONObject();
                    apiReturnData.put("data", detailData);
                    apiContext.sendEvent(EVENT_FRAME_RECORDED, apiReturnData, null);
                }
            } catch (Exception e) {
                // After any failure the timer is cancelled, so a broken recorder stops firing
                // ticks instead of failing on every one.
                RVLogger.w(Log.getStackTraceString(e));
                if (amplitudeTimer != null) {
                    amplitudeTimer.cancel();
                    amplitudeTimer = null;
                }
            }
        }
    }

    /**
     * MediaRecorder requires the source to be set before the output format, and the format before
     * the encoder and output file. This method does not call prepare() or start(), so whoever
     * calls it must do both afterwards.
     */
    void prepareRecorder(ApiContext apiContext, BridgeCallback callback) {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        outputFilePath = buildOutputFilePath(apiContext);
        mediaRecorder.setOutputFile(outputFilePath);
        // A limit of 1000 ms or less falls back to 10 s: 500 becomes 10000, while 60000 is kept.
        mediaRecorder.setMaxDuration(maxDuration <= 1000 ? 10 * 1000 : maxDuration);
        // The listener gets this extension along with the context and callback of the request that
        // started the session.
        mediaRecorder.setOnInfoListener(new RecordInfoListener(this, apiContext, callback));

    }


    /**
     * Called from stopAudioRecord on the UI thread and from StopRecordingTask on a timer thread.
     * Once the recorder has been released, mediaRecorder is null, so a later call does nothing and
     * sends no second response.
     */
    final void stopRecording(ApiContext apiContext, BridgeCallback callback) {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (IllegalStateException ise) {
                RVLogger.w(Log.getStackTraceString(ise));
            }

            recording = false;
            releaseRecorder();

            final JSONObject apiReturnData = new JSONObject();
            // The local file path is turned into an app-facing path before it goes back to the
            // page.
            apiReturnData.put("tempFilePath", AudioSrcResolver.toApFilePath(outputFilePath, "audio"));
            BridgeResponse response = new BridgeResponse(apiReturnData);
            // The same payload is sent twice: once as the direct bridge reply and once wrapped
            // under "data" in the recordStop event.
            callback.sendBridgeResponse(response);
            final JSONObject fireData = new JSONObject();
            fireData.put("data", apiReturnData);
            apiContext.sendEvent(EVENT_RECORD_STOP, fireData, null);
            if (durationTimer != null) {
                durationTimer.cancel();
            }
            // The field is read once into a local, so the null check and cancel() act on the same
            // Timer even if AmplitudeTask clears the field at the same moment.
            Timer amplitudeTimerCopy = amplitudeTimer;
            if (amplitudeTimerCopy != null) {
                amplitudeTimerCopy.cancel();
                amplitudeTimer = null;
            }
        }

    }


    /**
     * 构造临时文件存储路径
     */
    private String buildOutputFilePath(ApiContext apiContext) {
        // The result has the form <dir>/<currentTimeMillis>.m4a, so two sessions started in the
        // same millisecond would get the same file.
        String sdDir = MediaFileUtils.getStorageDir(apiContext.getAppContext());
        if (sdDir == null) {
            //拿不到存储目录则兜底到getCacheDir();
            sdDir = apiContext.getAppContext().getCacheDir().getAbsolutePath();
        }
        return sdDir + File.separator + System.currentTimeMillis() + ".m4a";
    }

    @ThreadType(ExecutorType.UI)
    @ActionFilter
    public BridgeResponse startAudioRecord(@BindingApiContext ApiContext apiContext, @BindingRequest JSONObject params, @BindingCallback BridgeCallback bridgeCallback) {
        RVLogger.d("AudioRecord", "startAudioRecord, apiContext=" + apiContext + ", params=" + params + ", bridgeCallback=" + bridgeCallback);

        // Only one session at a time: a second start fires recordError with no data and fails at
        // once.
        if (recording) {
            apiContext.sendEvent(EVENT_RECORD_ERROR, null, null);
            return BridgeResponse.Error.UNKNOWN_ERROR;
        }

        // The permission check may finish later through a broadcast, so recording can begin after
        // this method has already returned SUCCESS. That success only acknowledges the request.
        checkAndRequestPermissions(apiContext.getActivity(), new RecordStarter(this, params, apiContext, bridgeCallback),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        return BridgeResponse.SUCCESS;
    }

    @ThreadType(ExecutorType.UI)
    @ActionFilter
    @AutoCallback
    public void stopAudioRecord(@BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback bridgeCallback) {
        RVLogger.d("AudioRecord", "stopAudioRecord, apiContext=" + apiContext + ", bridgeCallback=" + bridgeCallback);
        // With no recorder there is nothing to stop: only an error is logged, and this method
        // sends no response of its own.
        if (mediaRecorder != null) {
            stopRecording(apiContext, bridgeCallback);
        } else {
            RVLogger.e("AudioRecord", "stopAudioRecord called when RecordService NULL!");
        }
    }


    @ThreadType(ExecutorType.UI)
    @ActionFilter
    @AutoCallback
    public BridgeResponse resumeAudioRecord(@BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback bridgeCallback) {
        // Resuming is not implemented on this platform, so every call fails with UNKNOWN_ERROR.
        RVLogger.d("AudioRecord", "cancelRecord, apiContext=" + apiContext + ", bridgeCallback=" + bridgeCallback);
        RVLogger.e("AudioRecord", "Android platform do not support Pause and Resume Record operation ");
        return BridgeResponse.Error.UNKNOWN_ERROR;
    }

    @ThreadType(ExecutorType.UI)
    @ActionFilter
    @AutoCallback
    public BridgeResponse pauseAudioRecord(@BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback bridgeCallback) {
        // Pausing is not implemented either and fails the same way on every call.
        RVLogger.d("AudioRecord", "pauseRecord, apiContext=" + apiContext + ", bridgeCallback=" + bridgeCallback);
        RVLogger.e("AudioRecord", "Android platform do not support Pause and Resume Record operation ");
        return BridgeResponse.Error.UNKNOWN_ERROR;
    }

    /**
     * release recorder resources
     */
    private void releaseRecorder() {
        // The field is set to null after release(), which is what makes later stopRecording and
        // stopAudioRecord calls do nothing.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }


    /**
     * Receiver registered for a single use on the local "actionRequestPermissionsResult"
     * broadcast, carrying the callback of one permission request.
     */
    private static class PerReceiver extends BroadcastReceiver {
        PermissionCallback callback;

        PerReceiver(PermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent data) {
            try {
                // A broadcast with another request code is ignored, yet the receiver still
                // unregisters itself below, so the callback would then never run.
                if (data.getIntExtra("requestCode", 0) == REQUEST_AUDIO_RECORD_PERMISSION_CODE) {
                    int[] grantResults = data.getIntArrayExtra("grantResults");
                    String[] permissions = data.getStringArrayExtra("permissions");
                    boolean grantAll = true;
                    // If grantResults is null or empty, the loop does not run and grantAll stays
                    // true, so the request is reported as granted.
                    for (int index = 0; grantResults != null && index < grantResults.length; index++) {
                        if (grantResults[index] != PermissionChecker.PERMISSION_GRANTED) {
                            // only the first denied permission is reported
                            callback.onPermissionDenied(permissions[index]);
                            grantAll = false;
                            break;
                        }
                    }
                    if (grantAll) {
                        callback.onPermissionGranted();
                    }
                }
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            } catch (Throwable e) {
                RVLogger.e("Bridge",Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Receives the outcome of checkAndRequestPermissions: either a single grant, or the first
     * permission that was denied.
     */
    interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied(String permission);
    }

    private void checkAndRequestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android 6.0 and later it checks these three fixed permissions, not the
                // varargs. If all are held, the callback runs at once on the calling thread.
                if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED &&
                        PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED &&
                        PermissionChecker.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED) {
                    callback.onPermissionGranted();
                } else {
                    // requestPermissions only prompts the user; the result comes back through the
                    // local broadcast that PerReceiver listens for.
                    ActivityCompat.requestPermissions(activity,
                            permissions,
                            REQUEST_AUDIO_RECORD_PERMISSION_CODE);
                    LocalBroadcastManager.getInstance(activity).registerReceiver(new PerReceiver(callback),
                            new IntentFilter("actionRequestPermissionsResult"));
                }
            } else {
                // Before Android 6.0, permissions are granted at install, so the callback is told
                // they are granted without any check.
                if (callback != null) {
                    callback.onPermissionGranted();
                }
            }
        } catch (Throwable e) {
            // Errors are swallowed, so the callback may never be told anything and the page gets
            // no further reply.
            RVLogger.e("Bridge",Log.getStackTraceString(e));
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {
        // Releases the recorder without calling stop(), sending no response or stop event, and
        // without cancelling the timers.
        releaseRecorder();
    }

    @Override
    public Permission permit() {
        // No permission object is returned for this extension.
        return null;
    }
}
