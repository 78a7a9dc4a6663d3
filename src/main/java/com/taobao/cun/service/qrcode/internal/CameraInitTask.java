/*
 * Makes the scan preview visible and starts the camera. If the controller already has a surface,
 * it initializes the camera with the cached holder and starts the preview when a camera manager
 * exists, printing any exception. Otherwise it registers the controller as the holder's callback,
 * with push-buffer type, so the controller is told when the surface is created.
 */
package com.taobao.cun.service.qrcode.internal;

import android.view.SurfaceHolder;
import android.view.View;

import com.taobao.cun.util.CunLogger;

public class CameraInitTask implements Runnable {
	public final LayoutReadyListener owner;

	public CameraInitTask(LayoutReadyListener o) {
		owner = o;
	}

	@Override
	public void run() {
		owner.owner.previewVisible = true;
		owner.owner.surfaceView.setVisibility(View.VISIBLE);
		if (owner.owner.hasSurface) {
			CunLogger.debug("CunWeexScanView", "hasSurface-->initCamera");
			try {
				owner.owner.initCamera(owner.owner.surfaceHolder);
				if (owner.owner.cameraManager != null)
					owner.owner.cameraManager.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			owner.owner.surfaceHolder.addCallback(owner.owner);
			owner.owner.surfaceHolder
					.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}
}
