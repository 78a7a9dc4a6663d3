/*
 * Converts an UploadFileRequest into the mtop UploadFileInfo, copying its fields and choosing
 * RESUMABLE or NORMAL from the resumable flag. It wraps the request in a FileUploadListenerWrapper
 * so mtop callbacks reach the request's listener. attachSource then sets either a file path or a
 * stream as the upload source.
 */
package com.taobao.cun.bundle.util;

import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.network.upload.UploadFileRequest;
import com.taobao.cun.bundle.foundation.network.upload.UploadSource;

import mtopsdk.mtop.upload.domain.FileStreamInfo;
import mtopsdk.mtop.upload.domain.FileUploadTypeEnum;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class UploadInfoFactory {

    public static UploadFileInfo buildUploadInfo(UploadFileRequest request) {
        UploadFileInfo info = new UploadFileInfo();
        info.setBizCode(request.getBizCode());
        info.setListener(new FileUploadListenerWrapper(request));
        info.setOwnerNick(request.getOwnerNick());
        info.setPrivateData(request.getBizTag());
        info.setType(request.isResumable() ? FileUploadTypeEnum.RESUMABLE : FileUploadTypeEnum.NORMAL);
        info.setUseHttps(request.isSkipCheck());
        attachSource(info, request);
        return info;
    }

    private static void attachSource(UploadFileInfo info, UploadFileRequest request) {
        UploadSource source = request.getFileInfo();
        // A non-empty path takes precedence, and only a null or empty path falls back to the
        // stream. The stream's size is clamped so that a negative value such as -1 becomes 0.
        if (TextUtils.isEmpty(source.getPath())) {
            FileStreamInfo fs = new FileStreamInfo(source.getStream(), source.getName());
            // 根据InputStream不可以获取文件大小, 所以这里需要手动设置一下
            fs.fileLength = Math.max(source.getSize(), 0L);
            info.setFileStreamInfo(fs);
        } else {
            info.setFilePath(source.getPath());
        }
    }
}
