/*
 * Receives the result of a file upload started by CunFileJsBridge. On success it hands the
 * returned link to the file media service, which saves it into the given folder with a preview
 * callback. On failure it toasts the error text and rejects the JavaScript call. Either way the
 * progress dialog is dismissed first.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.lbs.jsbridge.JsResult;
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
	public void onSuccess(String fileLink) {
		// Dismissed before the save starts so the dialog does not stay up while the link is
		// fetched.
		dialog.dismiss();
		// The generated link is previewed like any other file link: downloaded to the preview
		// folder under the OSS file id, then opened.
		bridge.fileMediaService.saveFileToFolder(bridge.getContext(), fileLink, fileName, bizCode,
				folder, FileIdType.GENERAL, bizType,
				new CunFileJsBridge.PreviewCallback(bridge.getContext(), callBackContext));
	}

	@Override
	public void onError(int resultCode, String resultDesc) {
		dialog.dismiss();
		Toast.makeText(bridge.getContext(), resultDesc, Toast.LENGTH_SHORT)
				.show();
		// The page receives only an empty failure result; the error text reaches the user through
		// the toast above.
		callBackContext.error((JsResult.buildEmptyFailure()));
	}

}
