/*
 * Exposes chooseVideo and saveVideoToPhotosAlbum as bridge calls under the name video. The result
 * of chooseVideo arrives later by broadcast. chooseVideo stores the activity, a BridgeResponder,
 * the duration limit and the source lists on the instance, registers the receiver with the
 * application, then requests permissions. ChooseVideoCallback then opens the record or select
 * screen, or shows the source dialog. Each screen launch adds a fresh sequence id to sequenceIds.
 * The receiver answers only a broadcast carrying one of those ids, through the responder stored by
 * the most recent chooseVideo.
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

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.taobao.android.minivideo.video.VideoModel;
import com.taobao.windmill.module.base.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;

import unnamed.AudioSrcResolver;
import unnamed.BridgeResponder;

public class AriverVideoExtension implements BridgeExtension {
    public static final String NAME = "video";
    /**
     * Replaced on every chooseVideo and read by the receiver, ChooseVideoCallback.onDenied and
     * CancelClickListener, so a newer call takes over any result still pending.
     */
    BridgeResponder bridgeCallback;
    /**
     * Set by chooseVideo, or from the responder's context in saveVideoToPhotosAlbum when still
     * null; used to launch screens, build the dialog and unregister the receiver.
     */
    Activity activity;
    /**
     * Requested source keys as given. sourceNames holds each key's display name at the same index,
     * and both are filled together in chooseVideo.
     */
    String[] sourceItems;
    String[] sourceNames;
    // Handles the videos sent back by the record and select screens; only sequence ids issued here are answered.
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only select-screen results are checked against maxDuration; any other action in the
            // filter is read as a recorder result keyed by VIDEO_SEQ_ID.
            if ("select_video_info".equals(intent.getAction())) {
                String sequenceId = intent.getStringExtra("VIDEO_SELECT_SEQ_ID");
                if (TextUtils.isEmpty(sequenceId)) {
                    return;
                }
                // The id is removed before answering, so a repeated broadcast with the same id is
                // ignored; unknown ids are dropped without an answer.
                if (sequenceIds.contains(sequenceId)) {
                    sequenceIds.remove(sequenceId);
                    VideoModel videoModel = (VideoModel) intent.getExtras().get("video_model");
                    // Example: maxDuration 15 and a video of duration 20 take this branch, so no
                    // bridge answer is sent here and the id is already gone.
                    if (videoModel.duration > maxDuration) {
                        // Too long: hand the video to the video activity together with the limit.
                        Intent intent1 = new Intent("com.taobao.miniapp.video.videoactivity");
                        intent1.putExtra("path", videoModel.apFilePath);
                        intent1.putExtra("maxDuration", maxDuration);
                        intent1.putExtra("duration", videoModel.duration);
                        activity.startActivity(intent1);
                    } else {
                        Map<String, Object> data = new HashMap<>();
                        // A null or empty resolved path answers PARAM_ERR with a message instead
                        // of the video data.
                        String finalPath = AudioSrcResolver.resolve(videoModel.apFilePath, "video");
                        if (!TextUtils.isEmpty(finalPath)) {
                            data.put("apFilePath", finalPath);
                            // Numbers are sent as strings, so width 720 becomes "720"; height,
                            // duration and size follow the same pattern.
                            data.put("width", "" + videoModel.width);
                            data.put("height", "" + videoModel.height);
                            data.put("duration", "" + videoModel.duration);
                            data.put("size", "" + videoModel.size);
                            bridgeCallback.respondWithMap(data);
                        } else {
                            Map<String, Object> extra = new HashMap<>();
                            extra.put("msg", "获取视频文件相对路径失败");
                            bridgeCallback.respondWithStatusMap(Status.PARAM_ERR, extra);
                        }
                    }

                }


            } else {
                // Recorder results skip the maxDuration check; the recorder got the limit as an
                // extra when it was launched.
                String sequenceId = intent.getStringExtra("VIDEO_SEQ_ID");
                if (TextUtils.isEmpty(sequenceId)) {
                    return;
                }
                if (sequenceIds.contains(sequenceId)) {
                    sequenceIds.remove(sequenceId);
                    VideoModel videoModel = (VideoModel) intent.getExtras().get("video_model");
                    Map<String, Object> data = new HashMap<>();
                    String finalPath = AudioSrcResolver.resolve(videoModel.apFilePath, "video");
                    if (!TextUtils.isEmpty(finalPath)) {
                        data.put("apFilePath", finalPath);
                        data.put("width", "" + videoModel.width);
                        data.put("height", "" + videoModel.height);
                        data.put("duration", "" + videoModel.duration);
                        data.put("size", "" + videoModel.size);
                        bridgeCallback.respondWithMap(data);
                    } else {
                        Map<String, Object> extra = new HashMap<>();
                        extra.put("msg", "获取视频文件相对路径失败");
                        bridgeCallback.respondWithStatusMap(Status.PARAM_ERR, extra);
                    }
                }
            }
        }
    };
    private static final String TAG = "VideoBridge";
    private static final int REQUEST_VIDEO_PERMISSION_CODE = 32;
    private IntentFilter filter;
    /**
     * Outstanding ids added by ChooseVideoCallback and ExtensionSourceDialogClickListener; as a
     * Vector, each add, contains and remove is synchronized on its own.
     */
    List<String> sequenceIds = new Vector<>();
    /**
     * Limit from the latest chooseVideo, read by the receiver and by the dialog listener when it
     * launches the recorder.
     */
    int maxDuration;

    /**
     * Only builds the filter; the receiver is registered with it later in chooseVideo or
     * saveVideoToPhotosAlbum.
     */
    public AriverVideoExtension() {
        filter = new IntentFilter();
        filter.addAction("get_video_info_action");
        filter.addAction("get_video_info_from_album_action");
        filter.addAction("select_video_info");
    }

    @ActionFilter
    public void chooseVideo(@BindingApiContext ApiContext apiContext, @BindingParam(value = {"sourceType"}) String[] sourceType, @BindingParam(value = {"compressed"}) boolean compressed, @BindingParam(value = {"maxDuration"}) int maxDuration, @BindingRequest JSONObject request, @BindingCallback BridgeCallback callback) {
        // Both fields are replaced before the version check, so even an unsupported call becomes
        // the target of later broadcasts.
        activity = apiContext.getActivity();
        bridgeCallback = new BridgeResponder(callback, apiContext.getActivity());

        // Below API 16 the call ends at once with NOT_SUPPORTED, and no receiver is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            Map<String, Object> errorV = new HashMap<>();
            errorV.put("msg", "当前的系统版本暂不支持chooseVideo API");
            bridgeCallback.respondWithStatusMap(Status.NOT_SUPPORTED, errorV);
        } else {
            this.maxDuration = maxDuration;
            // Example: sourceType {"album", "video"} gives the album display name and the generic
            // name; two entries lead to the dialog rather than a direct launch.
            sourceItems = new String[sourceType.length];
            sourceNames = new String[sourceType.length];
            // Each source key gets a display name, and unknown keys share a generic one.
            // ExtensionSourceDialogClickListener matches these exact names, so both places must stay in
            // step.
            for (int num = 0; num < sourceType.length; num++) {
                sourceItems[num] = sourceType[num];
                if ("album".equals(sourceItems[num])) {
                    sourceNames[num] = "相册";
                } else if ("camera".equals(sourceItems[num])) {
                    sourceNames[num] = "相机";
                } else {
                    sourceNames[num] = "其他来源";
                }
            }

            try {
                // Runs on every chooseVideo and targets the application context; unregistering
                // happens only in onFinalized.
                activity.getApplication().registerReceiver(receiver, filter);
                // All four permissions are requested even for an album-only call. An exception
                // here is only printed, and this method sends no answer.
                requestPermission(activity, new ChooseVideoCallback(this, activity, maxDuration), Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks only for permissions not yet held. When none are missing, or below API 23, the callback
     * runs synchronously; otherwise a PerReceiver waits for the result broadcast.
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
                    permissionCallback.onGranted();
                }
            } else {
                try {
                    // PerReceiver acts only on a broadcast whose requestCode extra equals this
                    // code.
                    ActivityCompat.requestPermissions(activity, needRequestPermission.toArray(new String[needRequestPermission.size()]), REQUEST_VIDEO_PERMISSION_CODE);
                    // A new PerReceiver is registered for each request and removes itself after
                    // its first broadcast.
                    LocalBroadcastManager.getInstance(activity).registerReceiver(new PerReceiver(permissionCallback), new IntentFilter("actionRequestPermissionsResult"));
                } catch (Throwable e) {
                    Log.e("Bridge", Log.getStackTraceString(e));
                }
            }
        } else {
            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
        }
    }

    @ActionFilter
    public void saveVideoToPhotosAlbum(@BindingApiContext ApiContext apiContext, @BindingParam(value = {"filePath"}) final String filePath, @BindingRequest JSONObject request, @BindingCallback BridgeCallback callback) {
        // This responder goes straight to SaveVideoCallback, so the answer does not use the
        // bridgeCallback field.
        BridgeResponder context = new BridgeResponder(callback, apiContext.getActivity());
        // With no prior chooseVideo, the responder's context must be an Activity or the cast
        // throws; the receiver is registered here so onFinalized can unregister it.
        if (activity == null) {
            activity = (Activity) context.getContext();
            activity.getApplication().registerReceiver(receiver, filter);
        }
        requestPermission(activity, new SaveVideoCallback(this, filePath, context), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
        // An unregister that fails, as after a chooseVideo that stopped at the version check, is
        // caught and printed.
        if (activity != null) {
            try {
                activity.getApplication().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Permission permit() {
        return null;
    }

    /**
     * onGranted runs once all requested permissions are held; onDenied gets only the first refused
     * one.
     */
    interface PermissionCallback {
        void onGranted();

        void onDenied(String permission);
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
                // A missing requestCode reads as 0 and is ignored, yet the receiver still
                // unregisters below.
                int requestReceivedCode = intent.getIntExtra("requestCode", 0);
                if (requestReceivedCode == REQUEST_VIDEO_PERMISSION_CODE) {
                    int[] grantResults = intent.getIntArrayExtra("grantResults");
                    String[] permissions = intent.getStringArrayExtra("permissions");
                    boolean granded = true;
                    // A missing grantResults counts as granted; otherwise the first non-granted
                    // entry is reported with the permission at the same index and the loop stops.
                    if (grantResults != null) {
                        for (int i = 0; i < grantResults.length; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                permissionCallback.onDenied(permissions[i]);
                                granded = false;
                                break;
                            }
                        }
                    }
                    if (granded) {
                        permissionCallback.onGranted();
                    }
                }
                // Unregisters after any broadcast on this action, matching code or not, so each
                // PerReceiver handles one result.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            } catch (Throwable e) {
                Log.e("Bridge", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * A tapped item goes to ExtensionSourceDialogClickListener, and the positive button dismisses the
     * dialog and answers the call as cancelled.
     */
    void showSelectDialog(String[] sourceNames) {
        // Needs the stored activity, which chooseVideo sets before ChooseVideoCallback calls this.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("请选择视频来源");
        // The listener gets the display names, not the keys, and compares them to choose a screen.
        builder.setItems(sourceNames, new ExtensionSourceDialogClickListener(this, sourceNames));
        builder.setPositiveButton("取消", new CancelClickListener(this));
        builder.create().show();
    }


}
