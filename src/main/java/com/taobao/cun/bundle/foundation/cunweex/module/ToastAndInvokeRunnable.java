/*
 * Shows the message as a long toast using the platform context, then invokes the JS callback with
 * null if one was given.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import android.widget.Toast;

import com.taobao.cun.util.StringUtils;
import com.taobao.weex.bridge.JSCallback;

import unnamed.BundlePlatform;

public class ToastAndInvokeRunnable implements Runnable {

	public final CunPermissionModule module;
	public final String message;
	public final JSCallback callback;

	public ToastAndInvokeRunnable(CunPermissionModule module, String message, JSCallback callback) {
		this.module = module;
		this.message = message;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		// The toast is skipped for a null or empty message, but the callback below still runs.
		// Showing a toast needs a thread with a Looper, so run must be called on one, such as the
		// main thread.
		if (StringUtils.isNotEmpty(message)) {
			Toast.makeText(BundlePlatform.getContext(), message, Toast.LENGTH_LONG).show();
		}
		if(callback != null){
            callback.invoke(null);
        }
	}

}
