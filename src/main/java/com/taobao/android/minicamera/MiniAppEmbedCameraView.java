/*
 * Embeds a code-scanning camera of type "wmlCamera" into a WindVane web page. init keeps the
 * bridge id that tags every event sent to the page. generateView builds the TBMiniAppCamera, wires
 * it to a CameraEventDispatcher and asks for the camera permission, and the camera starts only
 * when CameraPermissionHandler sees the grant. Page pause and resume are passed on to the camera,
 * and destroy releases it.
 */
package com.taobao.android.minicamera;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.embed.BaseEmbedView;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.util.Log;
import android.view.View;

import com.uc.webview.export.extension.EmbedViewConfig;

import java.util.ArrayList;

import unnamed.LogUtil;

public class MiniAppEmbedCameraView extends BaseEmbedView {
    /**
     * Links the permission request to its result broadcast; PerReceiver ignores results that carry
     * any other request code.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 33;

    TBMiniAppCamera tbMiniAppCamera;
    /**
     * Empty until init supplies the id.
     */
    String bridgeId = "";

    /**
     * Set in generateView, which needs an Activity context; any other context type fails the cast.
     */
    Activity mContext;

    /**
     * Receives the permission result as a local broadcast with action
     * "actionRequestPermissionsResult" and reports it to the callback.
     */
    private static class PerReceiver extends BroadcastReceiver {

        PermissionCallback callback;

        PerReceiver(PermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                LogUtil.log("MiniAppEmbedCameraView","requestPermission onReceive");
                int requestCode = intent.getIntExtra("requestCode", 0);

                if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
                    final int[] grantResults = intent.getIntArrayExtra("grantResults");
                    final String[] permissions = intent.getStringArrayExtra("permissions");
                    // The first permission not granted is reported as denied and ends the check; a
                    // null or empty grantResults counts as all granted.
                    final boolean[] isAllGranted = {true};
                    if (grantResults != null) {
                        for (int i = 0; i < grantResults.length; ++i) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                isAllGranted[0] = false;
                                callback.onPermissionDenied(permissions[i]);
                                break;
                            }
                        }
                    }
                    if (isAllGranted[0]) {
                        callback.onPermissionGranted();
                    }
                }
                // Unregisters after any broadcast on this action, even one with another request
                // code, so later results are not received.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            } catch (Throwable e) {
                Log.e("Bridge", Log.getStackTraceString(e));
            }
        }
    }
    interface PermissionCallback{
        void onPermissionGranted();
        void onPermissionDenied(String permission);
    }

    /**
     * Set up before generateView runs, so the camera gets this dispatcher as its callback.
     */
    public CameraCallback iCameraCallback = new CameraEventDispatcher(this);
    @Override
    public boolean init(final String s, String s1, android.taobao.windvane.webview.c iwebview, EmbedViewConfig embedViewConfig) {
        // The first argument is the bridge id sent with each page event.
        bridgeId = s;
        return super.init(s, s1, iwebview, embedViewConfig);
    }

    @Override
    protected String getViewType() {
        LogUtil.log("MiniAppEmbedCameraView","getViewType");
        return "wmlCamera";
    }

    @Override
    protected View generateView(Context context) {
        LogUtil.log("MiniAppEmbedCameraView","generateView");
        mContext=(Activity)context;
        tbMiniAppCamera = new TBMiniAppCamera(context);
        tbMiniAppCamera.setCameraCallback(iCameraCallback);
        // When the permission is already held, the grant callback starts the camera here, before
        // the view is returned.
        requestPermission(mContext,new CameraPermissionHandler(this),Manifest.permission.CAMERA);
        return tbMiniAppCamera;
    }

    @Override
    public boolean execute(String s, String s1, WVCallBackContext wvCallBackContext) {
        // No JavaScript calls are handled; every action returns false.
        return false;
    }

    //申请权限
    private void requestPermission(Activity activity,
                                   final PermissionCallback permissionCallback,
                                   String... permissions) {
        LogUtil.log("MiniAppEmbedCameraView","requestPermission enter");
        // Below Android 6.0 permissions are granted at install time, so the grant is reported at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ArrayList<String> applyList = new ArrayList<>();

            // Only permissions that are not yet granted are requested.
            for (String perm : permissions) {
                if (ActivityCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                    applyList.add(perm);
                }
            }

            if (applyList.size() == 0) {
                if(permissionCallback!=null){
                    permissionCallback.onPermissionGranted();
                }
                return;
            }
            try {
                ActivityCompat.requestPermissions(activity, applyList.toArray(new String[applyList.size()]), REQUEST_CAMERA_PERMISSION_CODE);
                // The receiver is registered after the request is sent and removes itself after
                // the first broadcast it receives.
                LocalBroadcastManager.getInstance(activity).registerReceiver(new PerReceiver(permissionCallback), new IntentFilter("actionRequestPermissionsResult"));
                LogUtil.log("MiniAppEmbedCameraView","requestPermission");
            } catch (Throwable e) {
                Log.e("Bridge", Log.getStackTraceString(e));
            }
        } else {
            if(permissionCallback!=null){
                permissionCallback.onPermissionGranted();
            }
        }
    }


    @Override
    public void onPause() {
        LogUtil.log("MiniAppEmbedCameraView","onPause");
        super.onPause();
        if(tbMiniAppCamera!=null){
            tbMiniAppCamera.pauseCamera();
        }
    }

    @Override
    public void onResume() {
        LogUtil.log("MiniAppEmbedCameraView","onResume");
        super.onResume();
        if(tbMiniAppCamera!=null){
            tbMiniAppCamera.resumeCamera();
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.log("MiniAppEmbedCameraView","onDestroy");
        super.onDestroy();
        if(tbMiniAppCamera!=null){
            tbMiniAppCamera.destroyCamera();
        }
    }
}
