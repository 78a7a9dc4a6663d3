/*
 * Adapts the network client's upload callback to FileUploader's simpler interface. It forwards
 * success, failure and the wait event, and leaves start, pause, resume, cancel and progress as
 * no-ops.
 */
package com.alibaba.cun.profile;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.network.upload.AusFileInfo;
import com.taobao.cun.bundle.foundation.network.upload.AusResultModel;
import com.taobao.cun.bundle.foundation.network.upload.UploadCallback;
import com.taobao.cun.util.CunLogger;

public final class UploadCallbackAdapter implements UploadCallback {

    public final FileUploader.UploadCallback callback;

    public UploadCallbackAdapter(FileUploader.UploadCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onStart(@NonNull AusFileInfo ausFileInfo) {

    }

    @Override
    public void onPause(@NonNull AusFileInfo ausFileInfo) {

    }

    @Override
    public void onResume(@NonNull AusFileInfo ausFileInfo) {

    }

    @Override
    public void onCancel(@NonNull AusFileInfo ausFileInfo) {

    }

    @Override
    public void onWait(@NonNull AusFileInfo ausFileInfo) {
        callback.onCancel();
    }

    @Override
    public void onProgress(@NonNull AusFileInfo ausFileInfo, int i) {
    }

    @Override
    public void onSuccess(@NonNull AusFileInfo ausFileInfo, @NonNull AusResultModel ausResultModel) {
        CunLogger.debug("FileUploadUtil", "url = "+ausResultModel.getFileUrl()+",ossid = "+ausResultModel.getOssFileId());
        // The file URL and file id from the result model are passed on unchanged.
        callback.onSuccess(ausResultModel.getFileUrl(), ausResultModel.getOssFileId());
    }

    @Override
    public void onFailure(@NonNull AusFileInfo ausFileInfo, String errorType, String errorCode, String errorMsg) {
        // 5000 is kept when errorCode is not numeric, such as a null or text code; the message is
        // passed through as given.
        int code= 5000;
        String msg = errorMsg;
        try {
            // For example, an errorCode of "413" reaches the caller as 413.
            code = Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            CunLogger.logStackTrace(e);
        }
        callback.onError(code, msg);
    }

}
