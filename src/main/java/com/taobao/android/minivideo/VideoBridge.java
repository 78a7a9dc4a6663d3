/*
 * Offers the same chooseVideo and saveVideoToPhotosAlbum flow on the JSBridge base, with fastjson
 * parameters. chooseVideo stores the b object it receives, the duration limit and the source
 * lists. The first call that finds activity null registers the receiver with the application, and
 * then SourceChooseCallback waits on the permission request. Broadcast results are matched against
 * sequenceIds, and each id is answered once. Video data goes to context.a, and a failure message
 * goes to context.b. onDestroy clears the stored object and activity and unregisters the receiver.
 */
package com.taobao.android.minivideo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.minivideo.video.VideoModel;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.Status;
import com.taobao.windmill.module.base.a;
import com.taobao.windmill.module.base.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.WmlFileManager;

public class VideoBridge extends JSBridge {
    /**
     * Set by chooseVideo past its version check and read by the receiver; nulled in onDestroy.
     */
    b context;
    /**
     * Set only while null, from context.b() cast to Activity, and the receiver is registered at
     * the same moment, so registration happens once until onDestroy.
     */
    Activity activity;
    // Handles the videos sent back by the record and select screens; only sequence ids issued here are answered.
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only select-screen results are checked against maxDuration; every other filtered
            // action is read as a recorder result keyed by VIDEO_SEQ_ID.
            if ("select_video_info".equals(intent.getAction())) {
                String sequenceId = intent.getStringExtra("VIDEO_SELECT_SEQ_ID");
                if (TextUtils.isEmpty(sequenceId)) {
                    return;
                }
                // Removing the id first means a repeated broadcast is ignored; ids this bridge did
                // not issue get no answer.
                if (sequenceIds.contains(sequenceId)) {
                    sequenceIds.remove(sequenceId);
                    VideoModel videoModel = (VideoModel) intent.getExtras().get("video_model");
                    // Example: maxDuration 15 and a video of duration 20 go to the video activity,
                    // with no call on context for this id.
                    if (videoModel.duration > maxDuration) {
                        // Too long: hand the video to the video activity together with the limit.
                        Intent intent1 = new Intent("com.taobao.miniapp.video.videoactivity");
                        intent1.putExtra("path", videoModel.apFilePath);
                        intent1.putExtra("maxDuration", maxDuration);
                        intent1.putExtra("duration", videoModel.duration);
                        activity.startActivity(intent1);
                    } else {
                        Map<String, Object> data = new HashMap<>();
                        // A null or empty path from importToTmp sends the failure message to
                        // context.b instead of the data.
                        String finalPath = WmlFileManager.getInstance().importToTmp(videoModel.apFilePath);
                        if (!TextUtils.isEmpty(finalPath)) {
                            data.put("apFilePath", finalPath);
                            // Values go out as strings, so width 720 becomes "720".
                            data.put("width", "" + videoModel.width);
                            data.put("height", "" + videoModel.height);
                            data.put("duration", "" + videoModel.duration);
                            data.put("size", "" + videoModel.size);
                            VideoBridge.this.context.a(data);
                        } else {
                            VideoBridge.this.context.b("获取视频文件相对路径失败");
                        }
                    }

                }


            } else {
                String sequenceId = intent.getStringExtra("VIDEO_SEQ_ID");
                if (TextUtils.isEmpty(sequenceId)) {
                    return;
                }
                if (sequenceIds.contains(sequenceId)) {
                    sequenceIds.remove(sequenceId);
                    // This branch reads the model from the vedio_model extra, while the select
                    // branch reads video_model.
                    VideoModel videoModel = (VideoModel) intent.getExtras().get("vedio_model");
                    Map<String, Object> data = new HashMap<>();
                    String finalPath = WmlFileManager.getInstance().importToTmp(videoModel.apFilePath);
                    if (!TextUtils.isEmpty(finalPath)) {
                        data.put("apFilePath", finalPath);
                        data.put("width", "" + videoModel.width);
                        data.put("height", "" + videoModel.height);
                        data.put("duration", "" + videoModel.duration);
                        data.put("size", "" + videoModel.size);
                        VideoBridge.this.context.a(data);
                    } else {
                        VideoBridge.this.context.b("获取视频文件相对路径失败");
                    }
                }
            }
        }
    };
    private static final String TAG = "VideoBridge";
    private static final int REQUEST_VIDEO_PERMISSION_CODE = 32;
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 2;
    private IntentFilter filter;
    List<String> sequenceIds = new Vector<>();
    String[] sourceItems;
    String[] sourceNames;
    int maxDuration;

    public VideoBridge() {
        filter = new IntentFilter();
        // Action names as registered; apart from select_video_info, the receiver treats each as a
        // recorder result.
        filter.addAction("get_vedio_info_action");
        filter.addAction("get_video_info_from_album_action");
        filter.addAction("select_video_info");
    }

    @a
    public void chooseVideo(JSONObject params, b context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            Map<String, Object> errorV = new HashMap<>();
            errorV.put("msg", "当前的系统版本暂不支持chooseVideo API");
            context.a(Status.NOT_SUPPORTED, errorV);
        } else {
            // Fields change only past the version check, so an unsupported call leaves the
            // previous call's state in place.
            maxDuration = params.getInteger("maxDuration");
            JSONArray sourceType = params.getJSONArray("sourceType");
            sourceItems = new String[sourceType.size()];
            sourceNames = new String[sourceType.size()];
            // The receiver answers through this object, so a newer chooseVideo takes over any
            // pending result.
            this.context = context;
            for (int num = 0; num < sourceType.size(); num++) {
                sourceItems[num] = sourceType.getString(num);
                if ("album".equals(sourceItems[num])) {
                    sourceNames[num] = "相册";
                } else if ("camera".equals(sourceItems[num])) {
                    sourceNames[num] = "相机";
                } else {
                    sourceNames[num] = "其他来源";
                }
            }

            try {
                // Only the first call registers the receiver; later calls reuse the stored
                // activity.
                if (activity == null) {
                    activity = (Activity) context.b();
                    activity.getApplication().registerReceiver(receiver, filter);
                }
                // A registration or request exception is only printed, and this method sends no
                // answer.
                requestPermission(activity, new SourceChooseCallback(this, context), Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks only for missing permissions. With none missing, or below API 23, the callback runs
     * synchronously; otherwise a PerReceiver delivers the outcome.
     */
    private void requestPermission(Activity activity, PermissionCallback permissionCallback, String... permissions) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> needRequestPermission = new ArrayList<>();
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermission.add(permission);
                }
            }
            if (needRequestPermission.size() == 0) {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionGranted();
                }
            } else {
                try {
                    // PerReceiver acts only on a broadcast carrying this requestCode.
                    ActivityCompat.requestPermissions(activity, needRequestPermission.toArray(new String[needRequestPermission.size()]), REQUEST_VIDEO_PERMISSION_CODE);
                    // One PerReceiver per request, removed after its first broadcast.
                    LocalBroadcastManager.getInstance(activity).registerReceiver(new PerReceiver(permissionCallback), new IntentFilter("actionRequestPermissionsResult"));
                } catch (Throwable e) {
                    Log.e("Bridge", Log.getStackTraceString(e));
                }
            }
        } else {
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted();
            }
        }
    }

    @a
    public void saveVideoToPhotosAlbum(JSONObject params, b context) {
        // The context's b() must return an Activity or the cast throws; registering here lets
        // onDestroy unregister later.
        if (activity == null) {
            activity = (Activity) context.b();
            activity.getApplication().registerReceiver(receiver, filter);
        }
        // Only storage permissions are asked here, and EditVideoCallback receives the raw params
        // and context.
        requestPermission(activity, new EditVideoCallback(this, params, context), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context = null;
        // receiver is nulled after unregistering, so a second onDestroy skips this block.
        if (receiver != null && activity != null) {
              activity.getApplication().unregisterReceiver(receiver);
              receiver = null;
        }

        activity = null;
    }


    /**
     * onPermissionGranted runs once all permissions are held; onPermissionDenied gets only the
     * first refused one.
     */
    interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied(String permission);
    }

    // Passes the broadcast permission result to the waiting callback, then unregisters itself.
    private static class PerReceiver extends BroadcastReceiver {
        PermissionCallback permissionCallback;

        PerReceiver(PermissionCallback pc) {
            permissionCallback = pc;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A missing requestCode reads as 0 and is ignored, but the receiver still
                // unregisters.
                int requestReceivedCode = intent.getIntExtra("requestCode", 0);
                if (requestReceivedCode == REQUEST_VIDEO_PERMISSION_CODE) {
                    int[] grantResults = intent.getIntArrayExtra("grantResults");
                    String[] permissions = intent.getStringArrayExtra("permissions");
                    boolean granded = true;
                    // A missing grantResults counts as granted; otherwise the first refusal is
                    // reported with the permission at the same index.
                    if (grantResults != null) {
                        for (int i = 0; i < grantResults.length; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                permissionCallback.onPermissionDenied(permissions[i]);
                                granded = false;
                                break;
                            }
                        }
                    }
                    if (granded) {
                        permissionCallback.onPermissionGranted();
                    }
                }
                // Unregisters after any broadcast on the action, so each PerReceiver handles one
                // result.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            } catch (Throwable e) {
                Log.e("Bridge", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Built on the stored activity. Item taps go to SourceDialogClickListener with the display
     * names, and the positive button goes to DismissDialogClickListener.
     */
    final void showSelectDialog(String[] sourceNames) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("请选择视频来源");
        builder.setItems(sourceNames, new SourceDialogClickListener(this, sourceNames));
        builder.setPositiveButton("取消", new DismissDialogClickListener(this));
        builder.create().show();
    }


}
