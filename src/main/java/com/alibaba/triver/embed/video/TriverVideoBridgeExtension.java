/*
 * Bridge extension for the chooseVideo and saveVideoToPhotosAlbum actions. Both pick an Activity
 * from the page, or the top activity, store the caller's BridgeCallback in a shared field, and
 * request the runtime permissions they need, continuing through PermissionCallback
 * implementations. chooseVideo also registers receiver on the Application context. The receiver
 * answers only broadcasts whose sequence id is listed in pendingSeqIds, reports the video's path
 * and metadata, then sends a separate complete response. It stays registered until the next
 * chooseVideo call or onFinalized.
 */
package com.alibaba.triver.embed.video;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.minivideo.video.VideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.AudioSrcResolver;

public class TriverVideoBridgeExtension implements BridgeExtension {
    public static final String NAME = "video";

    private static final String TAG = "VideoBridge";

    /**
     * Error code sent when a selected video is longer than maxDuration.
     */
    private static final int INVALID_VALUE = -1;

    /** Value of Context.RECEIVER_NOT_EXPORTED (API 33). */
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Set by each action call; showSourceDialog and the permission requests use it.
     */
    Activity activity;

    /**
     * sourceTypes and sourceLabels are parallel arrays rebuilt by chooseVideo, with one label per
     * requested source type.
     */
    String[] sourceTypes;

    String[] sourceLabels;


    private IntentFilter intentFilter;

    /** Context the receiver is currently registered on, or null when it is not registered. */
    private Context receiverContext;

    public TriverVideoBridgeExtension() {
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void chooseVideo(@BindingParam(value = "sourceType") String[] sourceType,
                            @BindingParam(value = "compressed") boolean compressed,
                            @BindingParam(value = "maxDuration") int maxDuration,
                            @BindingNode(Page.class) Page page,
                            @BindingCallback BridgeCallback callback) {
        // Every later response, including those from receiver, goes to this shared field, so a
        // newer call replaces the callback an earlier one would have been answered on.
        this.callback = callback;
        // Falls back to the environment's top activity when the page has no context or no
        // activity.
        if (page.getPageContext() == null || page.getPageContext().getActivity() == null) {
            activity =
                RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
        } else {
            activity = page.getPageContext().getActivity();
        }

        // Below API 16 the call fails at once with error code 2, and nothing is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            callback.sendBridgeResponse(
                new BridgeResponse.Error(2,
                                         "当前的系统版本暂不支持chooseVideo API"));
            return;
        }
        this.maxDuration = maxDuration;

        sourceTypes = new String[sourceType.length];
        sourceLabels = new String[sourceType.length];
        // Example: ["album", "camera", "x"] gives the album label, the camera label and the
        // other-source label, in that order.
        for (int i = 0; i < sourceType.length; i++) {
            sourceTypes[i] = sourceType[i];
            if ("album".equals(sourceTypes[i])) {
                sourceLabels[i] = "相册";
            } else if ("camera".equals(sourceTypes[i])) {
                sourceLabels[i] = "相机";
            } else {
                sourceLabels[i] = "其他来源";
            }
        }
        try {
            intentFilter = new IntentFilter();
            intentFilter.addAction("get_vedio_info_action");
            intentFilter.addAction("get_vedio_info_from_album_action");
            intentFilter.addAction("select_video_info");
            // Unregistering first means repeated chooseVideo calls leave only one registration of
            // receiver.
            unregisterVideoReceiver();
            // On API 33 and above the flags overload is used with RECEIVER_NOT_EXPORTED, so the
            // receiver is not exported to other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.getApplication().registerReceiver(receiver, intentFilter,
                                                           RECEIVER_NOT_EXPORTED);
            } else {
                activity.getApplication().registerReceiver(receiver, intentFilter);
            }
            // Recorded only after registration succeeds, so unregisterVideoReceiver knows which
            // context to unregister from.
            receiverContext = activity.getApplication();
            requestPermissions(activity, new RecordOrAlbumCallback(this, activity),
                               Manifest.permission.RECORD_AUDIO,
                               Manifest.permission.READ_EXTERNAL_STORAGE,
                               Manifest.permission.WRITE_EXTERNAL_STORAGE,
                               Manifest.permission.CAMERA);
        } catch (Exception e) {
            // An exception here is only logged, and this path sends no bridge response.
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void saveVideoToPhotosAlbum(@BindingParam(value = "src") String src,
                                       @BindingRequest JSONObject params,
                                       @BindingNode(Page.class) Page page,
                                       @BindingCallback BridgeCallback callback) {
        this.callback = callback;

        if (page.getPageContext() == null || page.getPageContext().getActivity() == null) {
            activity =
                RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
        } else {
            activity = page.getPageContext().getActivity();
        }
        // Only the storage permissions are requested here; SaveVideoCallback gets the source path
        // and the permission outcome.
        requestPermissions(activity, new SaveVideoCallback(this, src),
                           Manifest.permission.READ_EXTERNAL_STORAGE,
                           Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Request code shared by requestPermissions and PerReceiver to recognise this extension's
     * permission result.
     */
    private static final int REQUEST_CODE = 32;

    /**
     * One-shot local receiver for a relayed permission result; a new one is registered for each
     * permission request.
     */
    private static class PerReceiver extends BroadcastReceiver {
        PermissionCallback callback;

        PerReceiver(PermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent data) {
            try {
                // A missing requestCode reads as 0 and never matches.
                int domainReqCode = data.getIntExtra("requestCode", 0);
                if (domainReqCode == REQUEST_CODE) {
                    int[] results = data.getIntArrayExtra("grantResults");
                    boolean ok = true;
                    String[] perms = data.getStringArrayExtra("permissions");
                    // Stops at the first entry that is not granted and reports only that
                    // permission; a null results array leaves ok true, which counts as granted.
                    for (int i = 0; results != null && i < results.length; i++) {
                        if (results[i] != PackageManager.PERMISSION_GRANTED) {
                            // handle permission denied
                            callback.onDenied(perms[i]);
                            ok = false;
                            break;
                        }
                    }
                    if (ok) {
                        callback.onGranted();
                    }
                }
                // Unregisters itself after any broadcast on this action, whether or not the
                // request code matched.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(PerReceiver.this);
            } catch (Throwable e) {
                RVLogger.e("Bridge", Log.getStackTraceString(e));
            }
        }
    }

    private void requestPermissions(Activity activity, PermissionCallback permissionCallback, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permList = new ArrayList<>();
            for (String perm : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                    permList.add(perm);
                }
            }
            // If every permission is already held, onGranted runs synchronously before this method
            // returns.
            if (permList.size() == 0) {
                // granted all permissions
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
            } else {
                try {
                    ActivityCompat.requestPermissions(activity, permList.toArray(new String[permList.size()]),
                            REQUEST_CODE);
                    // The result is expected as a local broadcast on
                    // actionRequestPermissionsResult carrying requestCode, permissions and
                    // grantResults, which PerReceiver reads.
                    LocalBroadcastManager.getInstance(activity)
                                         .registerReceiver(new PerReceiver(permissionCallback)
                                                 , new IntentFilter("actionRequestPermissionsResult"));
                } catch (Throwable e) {
                    RVLogger.e("Bridge", Log.getStackTraceString(e));
                }
            }
        } else { // before 6.0
            // Permissions are granted at install time on these versions, so the callback proceeds
            // directly.
            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
        }
    }



    interface PermissionCallback {
        void onGranted();
        void onDenied(String permission);
    }

    void showSourceDialog(String[] sourceLables) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity,
                                                             AlertDialog.THEME_HOLO_LIGHT);
        dialog.setTitle("请选择视频来源");

        // SourceChoiceListener gets the same array the items were built from, so item indexes line
        // up with it.
        dialog.setItems(sourceLables, new SourceChoiceListener(this,sourceLables));

        dialog.setPositiveButton("取消", new DismissDialogListener(this));
        dialog.create().show();
    }

    BridgeCallback callback;
    /**
     * Each id is removed when its broadcast is handled, so every id is answered at most once and
     * ids not in the list are ignored.
     */
    List<String> pendingSeqIds = new Vector<>();

    /**
     * Default limit; each chooseVideo overwrites it with the caller's maxDuration, which the
     * select branch compares against vm.duration.
     */
    int maxDuration = 60;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The two capture and album actions carry VIDEO_SEQ_ID and the model under
            // "vedio_model"; select_video_info uses VIDEO_SELECT_SEQ_ID and "video_model" and adds
            // the duration check.
            if (!"select_video_info".equals(intent.getAction())) {
                String seqId = intent.getStringExtra("VIDEO_SEQ_ID");
                if (TextUtils.isEmpty(seqId)) {
                    return;
                }
                if (pendingSeqIds.contains(seqId)) {
                    pendingSeqIds.remove(seqId);
                } else {
                    return;
                }
                Bundle bundle = intent.getExtras();
                VideoModel vm = (VideoModel) bundle.get("vedio_model");
                // resolvePath returns its input, so the emptiness check below depends only on
                // vm.apFilePath.
                String file = resolvePath(vm.apFilePath);

                if (!TextUtils.isEmpty(file)) {
                    JSONObject result = new JSONObject();
                    String tempFilePath;
                    String protocol = "video";
                    // The file path is converted by AudioSrcResolver under the "video" protocol
                    // before it is returned as tempFilePath.
                    tempFilePath = AudioSrcResolver.toApFilePath(file, protocol);
                    result.put("tempFilePath", tempFilePath);
                    result.put("width", vm.width);
                    result.put("height", vm.height);
                    result.put("duration", vm.duration);
                    result.put("size", vm.size);
                    callback.sendJSONResponse(result);
                } else {
                    JSONObject result = new JSONObject();
                    JSONObject error = new JSONObject();
                    error.put("error", "获取视频文件相对路径失败");
                    result.put("fail", error);
                    callback.sendJSONResponse(result);
                }

                // A separate complete response follows both the success and the fail response.
                JSONObject result = new JSONObject();
                result.put("complete", "");
                callback.sendJSONResponse(result);
            } else {
                String seqId = intent.getStringExtra("VIDEO_SELECT_SEQ_ID");
                if (TextUtils.isEmpty(seqId)) {
                    return;
                }
                if (pendingSeqIds.contains(seqId)) {
                    pendingSeqIds.remove(seqId);
                } else {
                    return;
                }
                Bundle bundle = intent.getExtras();
                VideoModel vm = (VideoModel) bundle.get("video_model");

                // Example: with maxDuration 60, a duration of 75 is answered with error -1 and
                // message "75", and no complete response is sent.
                if (vm.duration > maxDuration) {
                    callback.sendBridgeResponse(
                        new BridgeResponse.Error(INVALID_VALUE,
                                                 String.valueOf(vm.duration)));
                    return;
                }

                String file = resolvePath(vm.apFilePath);
                if (!TextUtils.isEmpty(file)) {
                    JSONObject result = new JSONObject();
                    String tempFilePath;
                    String protocol = "video";
                    tempFilePath = AudioSrcResolver.toApFilePath(file, protocol);
                    result.put("tempFilePath", tempFilePath);
                    result.put("width", vm.width);
                    result.put("height", vm.height);
                    result.put("duration", vm.duration);
                    result.put("size", vm.size);
                    callback.sendJSONResponse(result);
                } else {
                    JSONObject result = new JSONObject();
                    JSONObject error = new JSONObject();
                    error.put("error", "获取视频文件相对路径失败");
                    result.put("fail", error);
                    callback.sendJSONResponse(result);
                }

                JSONObject result = new JSONObject();
                result.put("complete", "");
                callback.sendJSONResponse(result);
            }

        }
    };

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {

    }


    /**
     * Returns the part after the last separator, so "a/b/c.mp4" gives "c.mp4"; a path with no
     * separator is returned unchanged.
     */
    private String getFileName(String filPath) {
        int i = filPath.lastIndexOf(File.separator);
        if (i!=-1) {
            return filPath.substring(i + 1);
        }
        return filPath;
    }

    @Override
    public void onFinalized() {
        // Releases the Application-level registration made by chooseVideo.
        unregisterVideoReceiver();
    }

    /**
     * Does nothing when not registered; receiverContext is cleared even if unregistering throws,
     * so a later call does not try again.
     */
    private void unregisterVideoReceiver() {
        if (receiverContext != null) {
            try {
                receiverContext.unregisterReceiver(receiver);
            } catch (Exception e) {
                RVLogger.w(Log.getStackTraceString(e));
            }
            receiverContext = null;
        }
    }

    /**
     * Identity mapping: the path is returned unchanged.
     */
    final String resolvePath(String input) {
        return input;
    }
}
