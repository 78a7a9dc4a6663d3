package com.taobao.cun.bundle.foundation.media;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import java.util.List;

import unnamed.ResultCallback;

/**
 * Service that turns OSS file IDs into URLs a user can open. Results arrive only through the
 * callback.
 */
public interface OssLinkGenerator {

    /**
     * 根据OssFileId生成用户可访问的Oss文件的URL
     *
     * @param ossFileId Oss文件Id
     * @param callback  异步回调
     */
    void generateOssFileLink(@NonNull String ossFileId, @NonNull ResultCallback<String> callback);

    /**
     * 根据OssFileId组列表生成用户可访问的OssFile的URL
     *
     * @param ossFileIdList Oss文件Id列表
     * @param callback      异步回调
     */
    void generateGroupOssFileLink(@NonNull List<String> ossFileIdList,
                                  @NonNull ResultCallback<List<Pair<String, String>>> callback);
}
