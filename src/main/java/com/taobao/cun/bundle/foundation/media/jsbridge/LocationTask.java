/*
 * Runs after location permission is granted and asks the location service for a single fix, whose
 * result goes to WaterMarkLocationCallback.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import com.taobao.cun.bundle.foundation.lbs.LbsService;

import unnamed.BundlePlatform;

public class LocationTask implements Runnable {
	public final CunWaterMarkCameraJsBridge bridge;

	public LocationTask(CunWaterMarkCameraJsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		BundlePlatform.getService(LbsService.class).startOnceLocation(false , new WaterMarkLocationCallback(this));
	}
}
