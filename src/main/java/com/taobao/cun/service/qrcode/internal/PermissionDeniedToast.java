/*
 * Shows a long toast over the controller's activity, reached through the LayoutReadyListener that
 * created it, telling the user to enable camera access in settings.
 */
package com.taobao.cun.service.qrcode.internal;

import android.widget.Toast;

public class PermissionDeniedToast implements Runnable {
	public final LayoutReadyListener owner;

	public PermissionDeniedToast(LayoutReadyListener o) {
		owner = o;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner.activity, "请到设置中开启相机访问权限", Toast.LENGTH_LONG).show();
	}
}
