/*
 * On the first global layout of the controller's surface view, it unregisters itself, caches the
 * surface holder and initializes the controller. It then passes the activity, the camera
 * permission, a message, CameraInitTask and PermissionDeniedToast to the chained calls on
 * com.taobao.runtimepermission.d.
 */
package com.taobao.cun.service.qrcode.internal;

import android.Manifest;
import android.view.ViewTreeObserver;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ScanController owner;

    public LayoutReadyListener(ScanController controller) {
        owner = controller;
    }
    @Override
	public void onGlobalLayout() {
        // Removing the listener first keeps this setup from repeating on every later layout pass.
        owner.surfaceView.getViewTreeObserver().removeGlobalOnLayoutListener(LayoutReadyListener.this);
        owner.surfaceHolder = owner.surfaceView.getHolder();
        owner.init(owner.activity);
        
        com.taobao.runtimepermission.d.a(owner.activity, new String[] {Manifest.permission.CAMERA})
        	.a("调用相机扫描二维码需要使用您的相机权限")
			.a(new CameraInitTask(LayoutReadyListener.this))
			.b(new PermissionDeniedToast(LayoutReadyListener.this))
			.b();
        
    }

}
