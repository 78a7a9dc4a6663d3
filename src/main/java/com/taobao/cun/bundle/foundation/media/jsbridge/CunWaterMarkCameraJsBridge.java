/*
 * Serves the CTCamera JavaScript action. It asks for camera and storage permission and takes a
 * photo into a temp file. Once the camera returns, it asks for location, stamps an address line
 * and a user-and-time line onto the photo, and saves it. Each step is chained through helper tasks
 * and callbacks that share this instance's callBackContext, mCameraTempFile and locationAddress,
 * so a new takePhoto call replaces the state of one still in progress. Progress messages are
 * posted to the main thread through a handler created on first use.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.upload.AusFileInfo;
import com.taobao.cun.ui.ProgressDialog2;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.cun.util.TimeUtils;

import java.io.File;

import org.json.JSONObject;

import unnamed.ActionBinding;
import unnamed.BitmapUtils;
import unnamed.BitmapSaver;
import unnamed.BundlePlatform;
import unnamed.CommonAccountService;
import unnamed.BitmapOverlay;

/**
 * 提供上传图片添加地址水印功能的能力
 */
public class CunWaterMarkCameraJsBridge extends CunAbstractPlugin {

	private static final String PICTURE_BIZ_CODE = "public_tfs";
	/**
	 * Holds the JavaScript callback of the latest takePhoto call; every success or failure reply
	 * in this flow goes through it.
	 */
	public WVCallBackContext callBackContext = null;
	/**
	 * Set by CameraLaunchTask before the camera opens, then read in onActivityResult and
	 * saveWaterMaskPhotoFile.
	 */
	public File mCameraTempFile;
	/**
	 * 地址
	 */
	String locationAddress;
	private Handler handler;
	ProgressDialog2 networkProgressDialog;

	@ActionBinding(name = "CTCamera")
	public void takePhoto(com.alibaba.fastjson.JSONObject params, WVCallBackContext callback) {
		this.callBackContext = callback;
		networkProgressDialog = new ProgressDialog2(mContext);
		// Starting the camera for a result needs an Activity, so any other context fails at once.
		if (mContext instanceof Activity) {
			jumpToCamera((Activity) mContext);
		} else {
			packJsFailureResult(callBackContext, "\u672a\u77e5\u9519\u8bef");
		}
	}

	public void jumpToCamera(final Activity activity) {
		com.taobao.runtimepermission.PermissionHelper.with(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA}).setRationale("\u8c03\u7528\u76f8\u673a\u62cd\u7167\u9700\u8981\u4f7f\u7528\u60a8\u7684\u76f8\u673a\u548c\u5b58\u50a8\u529f\u80fd")
				.onGranted(new CameraLaunchTask(this, activity))
				.onDenied(new CameraPermissionDeniedTask(this, activity)).execute();
	}

	/**
	 * Marks data with success=true before sending. If putting into data throws, including when
	 * data is null, the caller gets a bare error instead.
	 */
	final void packJsSuccessResult(WVCallBackContext context, JSONObject data) {
		WVResult result = new WVResult();
		try {		
			data.put("success", true);
			result.setData(data);
			result.setSuccess();
			context.success(result);
		} catch (Exception e) {
			context.error();
		}
	}

	final void packJsFailureResult(WVCallBackContext context, String errorMessage) {
		com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
		result.put("errorMessage", errorMessage);
		result.put("success", "false");
		// With a null context the failure is dropped silently.
		if (context != null) {
			context.error(result.toString());
		}
	}

	/**
	 * The denied path and a failed location fix dismiss this message, while a successful fix moves
	 * on to saving the photo.
	 */
	private void startLocation() {
		showProgressMessage("\u5b9a\u4f4d\u4e2d...");
		com.taobao.runtimepermission.PermissionHelper.with(mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
				.onGranted(new LocationTask(this))
				.onDenied(new LocationPermissionDeniedTask(this)).execute();
	}

	final void saveWaterMaskPhotoFile() {
		String userName = BundlePlatform.getService(CommonAccountService.class)
				.getUserName();
		showProgressMessage("\u56fe\u7247\u5904\u7406\u4e2d\u8bf7\u7a0d\u7b49...");
		CunLogger.debug("saveWaterMaskPhotoFile1: ",
				System.currentTimeMillis() + "");
		// Decodes the camera file with a length limit of 1024 * 512, that is 524,288; a null
		// result leads to the failure branch below.
		Bitmap bitmap = BitmapUtils.decodeFileWithLength(
				mCameraTempFile.getPath(), 1024 * 512);
		CunLogger.debug("saveWaterMaskPhotoFile2: ",
				System.currentTimeMillis() + "");
		if (bitmap != null) {
			int textSize = 12;
			int textColor = 0xffff0000;
			int offsetX = 8;
			// The address line is drawn with a bottom offset of 48 and the user-and-time line with
			// 24, so the address sits above it. A missing address draws an empty string.
			bitmap = BitmapOverlay.drawTextBottomLeft(	mContext, bitmap,
					(StringUtils.isNotEmpty(locationAddress) ? locationAddress : ""),
					textSize, textColor, offsetX, 48);
			bitmap = BitmapOverlay.drawTextBottomLeft(mContext, bitmap, userName
					+ "\u62cd\u6444\u4e8e" + TimeUtils.currentDateTimeString(), textSize,
					textColor, offsetX, 24);
			CunLogger.debug("saveWaterMaskPhotoFile3: ",
					System.currentTimeMillis() + "");
			// Saving runs through a subscription, and its outcome is handled by the two listeners
			// passed here, not by this method.
			BitmapSaver.saveBitmap(mContext,
					bitmap).subscribe(new SaveWatermarkListener(this), new SaveWatermarkErrorListener(this));
		} else {
			// A decode failure must dismiss the progress message here, because no save listener
			// will run.
			dismissMessage();
			packJsFailureResult(callBackContext, "\u672a\u77e5\u9519\u8bef");
		}
	}

	/**
	 * 上传带水印感文件
	 */
	final void uploadWaterMaskPhotoFile(String filePath) {
		// Uploads under the fixed business code with a .png suffix, and the result arrives in
		// UploadListener.
		AusFileInfo imageFileInfo = new AusFileInfo(PICTURE_BIZ_CODE,
				filePath, ".png");
		BundlePlatform.getService(NetworkClient.class).uploadFile(imageFileInfo,
				new UploadListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// 1000 is the request code CameraLaunchTask passes when starting the camera.
		case 1000:
			// A null callback means no takePhoto call is waiting for this result, so nothing is
			// reported.
			if (callBackContext == null) {
				return;
			}
			if (resultCode != Activity.RESULT_OK) {
				packJsFailureResult(callBackContext, "\u5df2\u53d6\u6d88");
			} else {
				// An OK result alone is not trusted; the file must exist before location is
				// requested.
				if (mCameraTempFile != null && mCameraTempFile.exists()) {
					startLocation();
				} else {
					packJsFailureResult(callBackContext, "\u6587\u4ef6\u4e0d\u5b58\u5728");
				}
			}
			break;
		}
	}

	public void showProgressMessage(String message) {
		// Created on the main looper the first time it is needed, so the posted task runs on the
		// UI thread whichever thread calls this.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(new ShowMessageTask(this, message));
	}

	public void dismissMessage() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(new DismissMessageTask(this));
	}

	// Gives the helper tasks in this package access to the inherited plugin context
	Context getPluginContext() {
		return mContext;
	}
}
