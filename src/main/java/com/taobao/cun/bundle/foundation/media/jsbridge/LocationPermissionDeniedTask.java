/*
 * Runs when location permission is refused. It clears the progress message shown by startLocation,
 * toasts a short notice, and fails the pending JavaScript call, so the photo is never stamped or
 * saved.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.widget.Toast;

public class LocationPermissionDeniedTask implements Runnable {
	public final CunWaterMarkCameraJsBridge bridge;

	public LocationPermissionDeniedTask(CunWaterMarkCameraJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		bridge.dismissMessage();
		Toast.makeText(bridge.getPluginContext(), "\u8bf7\u540c\u610f\u4f7f\u7528\u5b9a\u4f4d\u6743\u9650\uff0c\u5426\u5219\u65e0\u6cd5\u4e0a\u4f20\u62cd\u7167\u56fe\u7247",
				Toast.LENGTH_SHORT).show();
		bridge.packJsFailureResult(bridge.callBackContext, "\u672a\u6388\u4e88\u4f4d\u7f6e\u4fe1\u606f\u5b9a\u4f4d\u6743\u9650,\u8bf7\u5f00\u542f\u540e\u518d\u8bd5");
	}
}
