/*
 * Exposes start, stop and cancel recording to the JS bridge around one shared AudioRecorder held
 * in chattingRecorder. startRecord stores its callback, requests microphone and storage
 * permissions, and leaves the rest to a RecordPermissionHandler, which creates the recorder, sets
 * pathName and starts it. stopRecord, cancelRecord, AutoStopListener and onDestroy tear the
 * recorder down and null the field. stopRecord reads the file's duration in seconds and reports it
 * with the path returned by importToTmp. Permission results arrive asynchronously through a local
 * broadcast that PerReceiver picks up.
 */
package com.taobao.android.miniaudio.audiorecord;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.a;
import com.taobao.windmill.module.base.b;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.WmlFileManager;

public class AudioRecordBridge extends JSBridge {
    private static final String TAG = "AudioRecordBridge";
    // 录音权限requestCode
    private static final int REQUEST_MEDIA_PERMISSION_CODE = 25;
    private Map<Integer, AudioRecorder> sources = new HashMap<>();
    /**
     * Recorder for the current session; set by RecordPermissionHandler once permission is granted
     * and nulled by every teardown path, so a null value sends stopRecord to its error branch.
     */
    AudioRecorder chattingRecorder;

    /**
     * Absolute path of the file being recorded, written before start and read back by stopRecord
     * and AutoStopListener to get the duration and import the file.
     */
    String pathName;
    /**
     * Callback of the latest startRecord call; AmplitudeListener sends volume updates through it
     * for as long as polling runs.
     */
    b startRecordCallback;

    @a
    public void startVoice(JSONObject params, b cb) {
        System.out.println("-------->startVoice");
    }


    @a
    public void startRecord(JSONObject params, final b cb) {
        // Stored on the bridge before the permission request because AmplitudeListener reaches
        // this callback through the bridge, not through the handler.
        startRecordCallback = cb;

        // The Context from cb is cast to Activity for the permission request, so a caller whose
        // Context is not an Activity makes startRecord throw ClassCastException.
        final Context context = cb.b();
        requestPermission((Activity)context, new RecordPermissionHandler(this, params, context, cb), Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }



    @a
    public void stopRecord(JSONObject params, b cb) throws IOException {
        // Stop, release and cancelPolling run before the file is read so the recorder has
        // finalized the file and no poll is left queued; nulling the field makes a second
        // stopRecord take the else branch.
        if (chattingRecorder != null) {
            chattingRecorder.stop();
            chattingRecorder.release();
            chattingRecorder.cancelPolling();
            chattingRecorder = null;
            MediaMetadataRetriever m = null;
            try {
                m = new MediaMetadataRetriever();
                //把录制好的音频文件设为数据源
                m.setDataSource(pathName);
                // 音频时长
                String d = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The metadata duration is in milliseconds and integer division truncates to whole
                // seconds, e.g. 4500 becomes 4; a missing value makes parseLong throw, which the
                // catch turns into an error.
                long duration = Long.parseLong(d) / 1000;
                Map<String, String> resultMap = new ArrayMap<>();
                // Only a non-empty path from importToTmp is reported; an empty or null one goes
                // back to the caller as an error instead.
                String apFilePath = WmlFileManager.getInstance().importToTmp(pathName);
                if (!TextUtils.isEmpty(apFilePath)) {
                    resultMap.put("apFilePath", apFilePath);
                    resultMap.put("duration", "" + duration);
                    cb.a(resultMap);
                } else {
                    cb.b("获取音频相对路径失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                cb.b("录音失败");
            } finally {
                if (m != null) {
                    m.release();
                }
            }
        } else {
            cb.b("结束录制");
        }
    }

    @a
    public void cancelRecord(JSONObject params, b cb) {

        // Unlike stopRecord, this discards the recording and answers cb with an empty result.
        if (chattingRecorder != null) {
            chattingRecorder.stop();
            chattingRecorder.release();
            chattingRecorder.cancelPolling();
            chattingRecorder = null;
        }
        cb.a(new ArrayMap<String, String>());
    }


    /**
     * Waits for the local broadcast carrying a permission result, turns the first denied entry
     * into onPermissionDenied or, if none, into onPermissionGranted, then unregisters itself.
     */
    private static class PerReceiver extends BroadcastReceiver {

        PermissionCallback permissionCallback;

        PerReceiver(PermissionCallback permissionCallback) {
            this.permissionCallback = permissionCallback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                int requestCode = intent.getIntExtra("requestCode", 0);
                // Broadcasts with another request code are ignored, but the receiver still
                // unregisters at the end, so such a broadcast also ends the wait.
                if (requestCode == REQUEST_MEDIA_PERMISSION_CODE) {
                    int[] grantResults = intent.getIntArrayExtra("grantResults");
                    String[] permissions = intent.getStringArrayExtra("permissions");
                    boolean success = true;
                    // A null or empty grantResults array leaves success true and so counts as
                    // granted; the loop stops at the first denial, so at most one denied
                    // permission is reported.
                    for (int i = 0; grantResults != null && i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // permissions must line up with grantResults index for index; a
                            // shorter array throws here and the Throwable is only logged.
                            permissionCallback.onPermissionDenied(permissions[i]);
                            success = false;
                            break;
                        }
                    }
                    if (success) {
                        permissionCallback.onPermissionGranted();
                    }

                }
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            } catch (Throwable e) {
                Log.e("Bridge", Log.getStackTraceString(e));
            }
        }
    }


    interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied(String deniedPermission);
    }


    /**
     * Calls permissionCallback synchronously when nothing is missing or the platform predates
     * runtime permissions; otherwise it asks only for the missing ones and waits for the result
     * broadcast.
     */
    private void requestPermission(Activity activity, PermissionCallback permissionCallback, String... permissions) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//是6.0以上版本，需要动态权限
            List<String> strings = new ArrayList<>();
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {//还没有这个权限
                    strings.add(permission);
                }
            }
            if (strings.size() == 0) {//都拥有权限，那么回调
                if (permissionCallback != null) {
                    permissionCallback.onPermissionGranted();
                }
            } else {//有需要请求的权限
                try {
                    ActivityCompat.requestPermissions(activity, strings.toArray(new String[strings.size()]), REQUEST_MEDIA_PERMISSION_CODE);
                    // The receiver listens for the actionRequestPermissionsResult local broadcast,
                    // which has to be sent with requestCode, grantResults and permissions extras;
                    // without it neither callback method ever runs.
                    LocalBroadcastManager.getInstance(activity).registerReceiver(new PerReceiver(permissionCallback), new IntentFilter("actionRequestPermissionsResult"));
                } catch (Throwable e) {
                    Log.e("Bridge", Log.getStackTraceString(e));
                }
            }
        } else {//不是6.0以上版本，无需动态权限,直接回调
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chattingRecorder != null) {
            chattingRecorder.release();
            chattingRecorder = null;
        }
    }
}
