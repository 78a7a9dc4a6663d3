/*
 * Runs when camera or storage permission is refused. It fails the pending JavaScript call and then
 * shows a long toast to the user.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.app.Activity;
import android.widget.Toast;

public class CameraPermissionDeniedTask implements Runnable {
	public final CunWaterMarkCameraJsBridge bridge;
	public final Activity activity;

	public CameraPermissionDeniedTask(CunWaterMarkCameraJsBridge bridge, Activity activity) {
		this.bridge = bridge;
		this.activity = activity;
	}

	@Override
	public void run() {
		// Uses the callback stored by the latest takePhoto call; if that is null, no failure is
		// sent.
		bridge.packJsFailureResult(bridge.callBackContext, "\u672a\u6388\u4e88\u76f8\u673a\u6743\u9650");
		Toast.makeText(activity, "\u8bf7\u5230\u8bbe\u7f6e\u4e2d\u5f00\u542f\u76f8\u673a\u548c\u5b58\u50a8\u8bbf\u95ee\u6743\u9650\u5728\u91cd\u8bd5",
				Toast.LENGTH_LONG).show();
	}
}
