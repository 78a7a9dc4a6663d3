/*
 * Receives the result of the batch link request sent by
 * OssLinkGeneratorImpl.generateGroupOssFileLink and reports it on the caller's ResultCallback. A
 * CommonNetworkResponse has its data parsed into pairs together with the original id list. Any
 * other response type gives error 10002, an empty parse gives 10003, and a failed request gives
 * 10001.
 */
package com.taobao.cun.bundle.foundation.media;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.alibaba.fastjson.JSON;
import com.taobao.cun.bundle.foundation.media.bean.CommonNetworkResponse;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.util.CunLogger;

import java.util.List;

import unnamed.AbstractApiCallback;
import unnamed.JsonUtils;
import unnamed.ResultCallback;

public class GroupOssFileLinkCallback extends AbstractApiCallback {

    /**
     * The ids exactly as they were sent. They are used for logging and are passed to
     * JsonUtils.parsePairs along with the response data.
     */
    public final List fileIdList;
    public final ResultCallback callback;
    public final OssLinkGeneratorImpl owner;

    public GroupOssFileLinkCallback(OssLinkGeneratorImpl owner, List fileIdList, ResultCallback callback) {
        super();
        this.fileIdList = fileIdList;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public void onSuccess(int nativeApiRequestToken, @NonNull Object baseMtopResponse, Object... configs) {
        CunLogger.debug(OssLinkGeneratorImpl.getTag(), "generateGroupOssFileLink network request success, fileIdList = " + JSON.toJSONString(fileIdList));
        if (baseMtopResponse instanceof CommonNetworkResponse) {
            List<Pair<String, String>> result = JsonUtils.parsePairs(fileIdList, ((CommonNetworkResponse) baseMtopResponse).getData());
            // A null list and an empty list both count as no data, so the caller never receives an
            // empty success.
            if (result == null || result.size() == 0) {
                callback.onError(10003, "数据为空");
            } else {
                callback.onSuccess(result);
            }
        } else {
            callback.onError(10002, "未知异常");
        }
    }

    @Override
    public void onFailure(int nativeApiRequestToken, ResponseMessage responseMessage) {
        CunLogger.debug(OssLinkGeneratorImpl.getTag(), "generateGroupOssFileLink network request fail, fileIdList = " + JSON.toJSONString(fileIdList));
        // genMessage(true) builds the text that reaches the caller as the error message.
        callback.onError(10001, responseMessage.genMessage(true));
    }

}
