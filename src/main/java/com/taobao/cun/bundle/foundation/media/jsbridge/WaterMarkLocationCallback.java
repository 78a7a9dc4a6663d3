/*
 * Receives the single location fix. On success it records the area-of-interest name as the
 * watermark address and starts saving the stamped photo. On error it clears the progress message
 * and fails the pending JavaScript call.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.support.annotation.NonNull;

import unnamed.LocationCallback;
import unnamed.LocationInfo;

public class WaterMarkLocationCallback implements
		LocationCallback {
	public final LocationTask owner;

	public WaterMarkLocationCallback(LocationTask owner) {
		this.owner = owner;
	}

	@Override
	public void onLocation(@NonNull LocationInfo locationInfo) {
		// Must be set before saving, because saveWaterMaskPhotoFile reads locationAddress when
		// drawing.
		owner.bridge.locationAddress = locationInfo.getAoiName();
		owner.bridge.saveWaterMaskPhotoFile();
		
	}

	@Override
	public void onError(int errorCode, @NonNull String errorDesc) {
		owner.bridge.dismissMessage();
		owner.bridge.packJsFailureResult(owner.bridge.callBackContext,
				"\u8bf7\u5c06\u6388\u4e88\u5b9a\u4f4d\u6743\u9650\u5e76\u5c06\u4f4d\u7f6e\u4fe1\u606f\u5f00\u5173\u5f00\u542f");
	}
}
