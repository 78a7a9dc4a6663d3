/*
 * Handles the CUNFile action called from web pages. It checks the JSON parameters, derives a file
 * type and a base name from fileName, and then picks a download path by serverType. For "OSS" it
 * shows a CunProgressDialog and asks OssLinkGenerator for a link through a FileUploadCallback.
 * Otherwise it sends a URL to the MediaSaver service with a PreviewCallback, which shows download
 * progress and lets the user cancel. initialize must run first, since it looks up the MediaSaver
 * held in fileMediaService.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.lbs.jsbridge.JsResult;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.cun.bundle.foundation.media.MediaSaver;
import com.taobao.cun.bundle.foundation.media.OssLinkGenerator;
import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;
import com.taobao.cun.ui.CunProgressDialog;
import com.taobao.cun.util.CunLogger;

import unnamed.ActionBinding;
import unnamed.BundlePlatform;
import unnamed.Cancelable;
import unnamed.LocationListener;
import unnamed.FileUrlBuilder;
import unnamed.IoUtils;

/**
 * 文件预览JsBridge程序
 */

public class CunFileJsBridge extends CunAbstractPlugin {
    MediaSaver fileMediaService;
    @Override
    public void initialize(Context context, android.taobao.windvane.webview.IWVWebView webView, Object view) {
        super.initialize(context, webView, view);
        fileMediaService = BundlePlatform.getService(MediaSaver.class);
    }

    Context getContext() {
        return mContext;
    }

    @ActionBinding(name = "CUNFile")
    public void previewFile(JSONObject params, WVCallBackContext callbackContext) {
        // An empty parameter object is answered with an empty success and nothing is downloaded.
        if (params.size() == 0) {
            callbackContext.success(JsResult.buildEmptySuccess());
            return;
        }

        String fileId = params.getString("fileId");
        String fileName = params.getString("fileName");
        String fileType = params.getString("fileType");
        int fileSize = params.getIntValue("fileSize");

        // fileId and fileName are required; fileType and serverType may be absent, and a missing
        // fileSize reads as 0 through getIntValue.
        if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(fileName)) {
            callbackContext.error(JsResult.buildEmptyFailure());
            return;
        }

        // 检查下传递的参数是否含有后缀名
        if (TextUtils.isEmpty(fileType)
                || "tfsprivate".equals(fileType)) {
            // A missing or "tfsprivate" type is replaced by the text after the last dot, so
            // "report.pdf" gives "pdf"; with no dot it becomes "pic".
            int idx = fileName.lastIndexOf('.');
            if (idx == -1) {
                fileType = "pic";
            } else {
                String newType = fileName.substring(idx + 1);
                fileType = newType;
            }
        }

        // 根据后缀，去掉使用的文件名的后缀名
        int suffixIdx = fileName.lastIndexOf('.');
        // The extension is stripped even when fileType was passed in: "a.b.pdf" becomes "a.b".
        if (suffixIdx != -1) {
            fileName = fileName.substring(0, suffixIdx);
        }

        String args = params.getString("serverType");
        if (!TextUtils.isEmpty(args)) {
            // Upper-casing makes the match case-insensitive, so "oss" also takes the OSS path.
            args = args.toUpperCase();
        }
        if (!TextUtils.isEmpty(args) && args.equals("OSS")) {
            previewOssFile(fileId, fileName, fileType, fileSize, callbackContext);
        } else {
            previewNonOssFile(fileId, fileName, fileType, fileSize, callbackContext);
        }
    }

    private void previewOssFile(String ossFileId, String fileName, final String fileType, int fileSize, final WVCallBackContext callbackContext) {
        // The dialog is handed to FileUploadCallback with the request details; this method does
        // not dismiss it itself.
        final CunProgressDialog dialog = new CunProgressDialog(mContext);
        dialog.show();
        FileUploadCallback callback = new FileUploadCallback(this, dialog, fileName, fileType,
                ossFileId, fileSize, callbackContext);
        BundlePlatform.getService(OssLinkGenerator.class).generateOssFileLink(ossFileId, callback);
    }

    private void previewNonOssFile(String fileId, String fileName, final String fileType, int fileSize, final WVCallBackContext callbackContext) {
        // An http URL fileId is downloaded as is, and fileName goes in the slot where the other
        // branch passes fileId; otherwise a URL is built from the id, name and type.
        if (IoUtils.isHttpUrl(fileId)) {
            PreviewCallback callback = new PreviewCallback(mContext, callbackContext);
            fileMediaService.saveFileToFolder(mContext, fileId, fileName, fileType, fileName, FileIdType.GENERAL, fileSize, callback);
        } else {
            String fileUrl = FileUrlBuilder.buildFileUrl(fileId, fileName, fileType, false, 0, 0);
            PreviewCallback callback = new PreviewCallback(mContext, callbackContext);
            fileMediaService.saveFileToFolder(mContext, fileUrl, fileName, fileType, fileId, FileIdType.GENERAL, fileSize, callback);
        }
    }

    /**
     * Follows one download. onResult stores the cancelable task and shows a cancelable horizontal
     * progress dialog, and onProgress updates it. onStart dismisses any dialog, and onError shows
     * the message and fails the JS call. Cancelling the dialog cancels the stored task.
     */
    public static class PreviewCallback implements LocationListener, DialogInterface.OnCancelListener {

        private final Context context;
        private final WVCallBackContext callbackContext;
        private Cancelable task;
        private ProgressDialog progressDialog;

        PreviewCallback(Context context, WVCallBackContext callbackContext) {
            this.context = context;
            this.callbackContext = callbackContext;
        }

        @Override
        public void onError(int code, String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            callbackContext.error(JsResult.buildEmptyFailure());
        }

        @Override
        public void onResult(@NonNull Cancelable result) {
            // Any earlier dialog is dismissed first, so repeated results never stack dialogs.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            task = result;
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setOnCancelListener(this);
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }

        @Override
        public void onProgress(long current, long max) {
            // A zero max is skipped, so no percentage is computed from it.
            if (max == 0) return;
            // Progress is a percentage of the dialog's max of 100: current 250 of max 1000 gives
            // 25. It expects onResult to have created progressDialog.
            progressDialog.setProgress((int) ((float) current / max *  100));
        }

        @Override
        public void onStart() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // task is cleared in finally even if cancel throws, so a later cancel of the dialog
            // does nothing.
            if (task != null) {
                try {
                    task.cancel();
                } catch (Exception e) {
                    CunLogger.logStackTrace(e);
                } finally {
                    task = null;
                }
            }
        }
    }
}
