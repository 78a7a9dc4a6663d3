package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;
import com.taobao.cun.ui.CunProgressDialog;

import unnamed.ResultCallback;

public class FileUploadCallback implements ResultCallback<String> {
	public final CunFileJsBridge bridge;
	public final CunProgressDialog dialog;
	public final String fileName;
	public final String bizCode;
	public final String folder;
	public final int bizType;
	public final WVCallBackContext callBackContext;

	public FileUploadCallback(CunFileJsBridge bridge, CunProgressDialog dialog, String fileName, String bizCode, String folder, int bizType,
			WVCallBackContext callBackContext) {
		this.bridge = bridge;
		this.dialog = dialog;
		this.fileName = fileName;
		this.bizCode = bizCode;
		this.folder = folder;
		this.bizType = bizType;
		this.callBackContext = callBackContext;
	}

	@Override
	public void onSuccess(String resourceId) {
		// The dialog is closed before the file info is saved, so it is not shown during that
		// second request.
		dialog.dismiss();
		// A successful upload is followed by recording the file as an OSS id under the given
		// folder and biz codes.
		bridge.getFileInfoService().saveFileInfo(
				bridge.getFileInfoActionCallback().getPageAction(), resourceId,
				fileName, bizCode, folder, FileIdType.OSS, bizType,
				new CunFileJsBridge.FileInfoCallback(bridge.getLogger(),
						callBackContext, null));
	}

	@Override
	public void onError(int resultCode, String resultDesc) {
		dialog.dismiss();
		Toast.makeText(bridge.getContext(), resultDesc, Toast.LENGTH_SHORT)
				.show();
		// Upload errors are shown as a toast and reported to the page with the cancel JSON.
		callBackContext.error((JsResult.buildEmptyFailure()));
	}

}
