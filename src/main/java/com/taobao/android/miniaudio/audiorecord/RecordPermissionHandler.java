/*
 * Holds the bridge, request parameters, context and callback of one startRecord call and acts on
 * the permission outcome. On grant it builds a new AudioRecorder writing to a path under the app's
 * audio root, wires the auto-stop and volume listeners back to itself and starts it; on denial it
 * reports a NO_PERMISSION status with a message.
 */
package com.taobao.android.miniaudio.audiorecord;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.module.base.b;

import java.io.File;
import java.util.Map;

import unnamed.AudioFileUtils;

//录音权限结果处理：授权后开始录音，拒绝时回调无权限
class RecordPermissionHandler implements AudioRecordBridge.PermissionCallback {
    final AudioRecordBridge bridge;
    final JSONObject object;
    final  Context context;
    final b callback;

    RecordPermissionHandler(AudioRecordBridge bridge, JSONObject object,
                            Context context, b callback) {
        this.bridge = bridge;
        this.object = object;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPermissionGranted() {
        System.out.println("------>申请了权限");
        int maxDuration;
        int minDuration;
        // A missing maxDuration becomes 0, which start passes on as setMaxDuration(0), so the
        // recording has no time limit.
        if (object.containsKey("maxDuration")) {
            maxDuration = object.getInteger("maxDuration");
        } else {
            maxDuration = 0;
        }

        if (object.containsKey("minDuration")) {
            minDuration = object.getInteger("minDuration");
        } else {
            minDuration = 0;
        }


        bridge.chattingRecorder = new AudioRecorder();
        // Stored on the bridge because stopRecord and AutoStopListener later read the same file.
        bridge.pathName = AudioFileUtils.getRootPath(context) + AudioFileUtils.toLocalPath(AudioFileUtils.AUDIO_FILE_NAME);
        bridge.chattingRecorder.setOutputFile(new File(bridge.pathName));
        //1、达到最长录音时长后自动结束录音
        bridge.chattingRecorder.setCompletionListener(new AutoStopListener(this));
        //2、amplitudeListener实现监听音量，间隔100ms
        bridge.chattingRecorder.setAmplitudeListener(new AmplitudeListener(this));
        bridge.chattingRecorder.start(maxDuration);
        // A recorder that failed to prepare or start is not recording; the caller is told so.
        if (!bridge.chattingRecorder.isRecording()) {
            callback.b("录音失败");
        }
    }

    @Override
    public void onPermissionDenied(String deniedPermission) {
        System.out.println("------>拒绝了权限");
        Log.v("AudioRecordBridge","AudioRecordBridge,用户拒绝了权限");

        Map<String,String> map = new ArrayMap<>();
        map.put("msg","AudioRecordBridge,用户拒绝了权限");
        callback.a(Status.NO_PERMISSION,map);
    }
}
