/*
 * Re-checks whether a scanner is available and, only when the answer differs from the helper's
 * connected flag, flips the flag. Where a top activity exists, it also records a trace event and
 * shows a connect or disconnect toast.
 */
package com.taobao.cun.util;

import android.widget.Toast;

import com.taobao.cun.bundle.foundation.trace.TraceApi;

import java.util.HashMap;

import unnamed.ActivityStack;
import unnamed.BundlePlatform;

public class ScanGunConnectionChecker implements Runnable {

	public final CunScanGunHelper helper;

	public ScanGunConnectionChecker(CunScanGunHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		// isScanGunAvailable can run twice in one pass, once for each branch; when the state
		// matches, nothing happens.
		if (!helper.connected && helper.isScanGunAvailable(BundlePlatform.getContext())) {
			helper.connected = true;
			//判断是否已经连接并提醒
			if (ActivityStack.getTopActivity() != null) {
				HashMap<String, String> trackMap = new HashMap<String, String>();
				BundlePlatform.getService(TraceApi.class).recordWidgetUsed("CunFoundation", "ConnectScanGun", trackMap);
				Toast.makeText(ActivityStack.getTopActivity(), "已连接蓝牙扫码枪", Toast.LENGTH_SHORT).show();
			}
		} else if (helper.connected && !helper.isScanGunAvailable(BundlePlatform.getContext())) {
			helper.connected = false;
			if (ActivityStack.getTopActivity() != null) {
				HashMap<String, String> trackMap = new HashMap<String, String>();
				BundlePlatform.getService(TraceApi.class).recordWidgetUsed("CunFoundation", "DisconnectScanGun", trackMap);
				Toast.makeText(ActivityStack.getTopActivity(), "已断开蓝牙扫码枪", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
