/*
 * Receives the result of the single-file link request sent by
 * OssLinkGeneratorImpl.generateOssFileLink and reports it on the caller's ResultCallback. A
 * CommonNetworkResponse whose data JsonUtils.parseResult turns into a non-empty string is passed
 * on as the link. Otherwise the caller gets 10002 for another response type, 10003 for empty data,
 * or 10001 when the request fails.
 */
package com.taobao.cun.bundle.foundation.media;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.media.bean.CommonNetworkResponse;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.util.CunLogger;

import unnamed.AbstractApiCallback;
import unnamed.JsonUtils;
import unnamed.ResultCallback;

public class OssFileLinkCallback extends AbstractApiCallback {

    public final String fileId;
    public final ResultCallback callback;
    public final OssLinkGeneratorImpl owner;

    public OssFileLinkCallback(OssLinkGeneratorImpl owner, String fileId, ResultCallback callback) {
        super();
        this.fileId = fileId;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public void onSuccess(int nativeApiRequestToken, @NonNull Object baseMtopResponse, Object... configs) {
        CunLogger.debug(OssLinkGeneratorImpl.getTag(), "generateOssFileLink network request success, fileId = " + fileId);
        if (baseMtopResponse instanceof CommonNetworkResponse) {
            String data = JsonUtils.parseResult(((CommonNetworkResponse) baseMtopResponse).getData());
            // TextUtils.isEmpty treats null and "" alike, so both end as error 10003.
            if (TextUtils.isEmpty(data)) {
                callback.onError(10003, "数据为空");
            } else {
                callback.onSuccess(data);
            }
        } else {
            callback.onError(10002, "未知异常");
        }
    }

    @Override
    public void onFailure(int nativeApiRequestToken, ResponseMessage responseMessage) {
        CunLogger.debug(OssLinkGeneratorImpl.getTag(), "generateOssFileLink network request fail, fileId = " + fileId);
        callback.onError(10001, responseMessage.genMessage(true));
    }

}
