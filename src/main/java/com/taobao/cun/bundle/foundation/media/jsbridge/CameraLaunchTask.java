/*
 * Runs once camera and storage permission is granted. It builds a timestamped JPEG path in the
 * photo temp folder, stores it on the bridge, and starts the camera with request code 1000.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.app.Activity;
import android.net.Uri;

import com.taobao.cun.bundle.foundation.media.enumeration.MediaType;

import java.io.File;

import unnamed.MediaPickerUtils;
import unnamed.StoragePermissionUtils;

public class CameraLaunchTask implements Runnable {
	public final CunWaterMarkCameraJsBridge bridge;
	public final Activity activity;

	public CameraLaunchTask(CunWaterMarkCameraJsBridge bridge, Activity activity) {
		this.bridge = bridge;
		this.activity = activity;
	}

	@Override
	public void run() {
	    File photoDir = StoragePermissionUtils.getMediaFile(activity, MediaType.PHOTO, "Temp");
		// The bridge reads this same file back in onActivityResult, so it must be set before the
		// camera opens.
		bridge.mCameraTempFile = new File(photoDir,
				"ali_crm_" + System.currentTimeMillis() + ".jpg");
		MediaPickerUtils.takePhoto(activity, Uri.fromFile(bridge.mCameraTempFile),
				1000);
	}
}
