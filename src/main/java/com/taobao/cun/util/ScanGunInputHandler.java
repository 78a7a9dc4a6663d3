/*
 * Main-looper handler that delivers the buffered scan to the helper's callback on every message,
 * whatever its what value.
 */
package com.taobao.cun.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.trace.TraceApi;

import java.util.HashMap;

import unnamed.BundlePlatform;

public class ScanGunInputHandler extends Handler {
	public final CunScanGunHelper helper;

	public ScanGunInputHandler(CunScanGunHelper helper, Looper mainLooper) {
		super(mainLooper);
		this.helper = helper;
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String barcode = helper.buffer.toString();

		// An empty buffer is cleared and nothing is delivered.
		if (TextUtils.isEmpty(barcode)) {
			helper.buffer.setLength(0);
			return;
		}
		// With no callback the buffer is kept, so its text is prepended to the next scan.
		if (helper.callback != null) {
			HashMap<String, String> trackMap = new HashMap<String, String>();
			BundlePlatform.getService(TraceApi.class).recordEvent("ScanGunScanAction", trackMap);
			helper.callback.onScanned(barcode);
			helper.buffer.setLength(0);
		}
	}
}
