package com.taobao.cun.bundle.foundation.network.upload;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

/**
 * 文件上传状态回调定义
 */
public interface UploadCallback {

    /**
     * 文件上传启动
     */
    void onStart(@NonNull AusFileInfo fileInfo);

    /**
     * 进度变更，范围 0-100
     */
    void onProgress(@NonNull AusFileInfo fileInfo, @IntRange(from = 0, to = 100) int progress);

    /**
     * 文件上传成功
     */
    void onSuccess(@NonNull AusFileInfo fileInfo, @NonNull AusResultModel resultModel);

    /**
     * 文件上传失败
     *
     * @param code     失败代码
     * @param desc     原始提示
     */
    void onFailure(@NonNull AusFileInfo fileInfo, String code, String desc, String resultCode4TAO);

    /**
     * 文件上传暂停
     */
    void onPause(@NonNull AusFileInfo fileInfo);

    /**
     * 文件上传取消
     */
    void onCancel(@NonNull AusFileInfo fileInfo);

    /**
     * 继续上传回调
     */
    void onResume(@NonNull AusFileInfo fileInfo);

    /**
     * 等待上传的回调
     */
    void onWait(@NonNull AusFileInfo fileInfo);
}
