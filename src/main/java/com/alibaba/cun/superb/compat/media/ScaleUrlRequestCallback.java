/*
 * Turns the reply of the fresh-URL API into a single outcome for a UrlCallback. The response data
 * is a JSON string whose "result" field holds the new URL. Success is reported only when the reply
 * is a CommonNetworkResponse with non-empty data that parses to a non-empty object with a
 * non-empty "result". Every other path, including a network failure, logs the file id and calls
 * onFailure.
 */
package com.alibaba.cun.superb.compat.media;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.media.bean.CommonNetworkResponse;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.util.CunLogger;

import unnamed.AbstractApiCallback;

public final class ScaleUrlRequestCallback extends AbstractApiCallback {

    public final String fileId;
    public final OssFileResponseCodeProcessor.UrlCallback callback;

    public ScaleUrlRequestCallback(String fileId, OssFileResponseCodeProcessor.UrlCallback callback) {
        this.fileId = fileId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, @NonNull Object o, Object... cbArgs) {
        super.onSuccess(code, o, cbArgs);

        if (o instanceof CommonNetworkResponse) {
            String dataStr = ((CommonNetworkResponse) o).getData();
            if (TextUtils.isEmpty(dataStr)) {
                CunLogger.debug(OssFileResponseCodeProcessor.TAG, "Get new oss file url fail, the fileId = " + fileId);
                callback.onFailure();
            } else {
                JSONObject data = null;

                try {
                    // A parse error is logged and leaves data null, which is then reported as a
                    // failure below rather than thrown.
                    data = JSON.parseObject(dataStr);
                } catch (Exception e) {
                    CunLogger.logStackTrace(e);
                }

                // For example, data "{}" parses but has size 0 and fails, and {"result":""} fails
                // on the empty URL, while {"result":"u"} succeeds with u.
                if (data != null && data.size() != 0) {
                    String newUrl = data.getString("result");
                    if (TextUtils.isEmpty(newUrl)) {
                        CunLogger.debug(OssFileResponseCodeProcessor.TAG, "Get new oss file url fail, the fileId = " + fileId);
                        callback.onFailure();
                    } else {
                        CunLogger.debug(OssFileResponseCodeProcessor.TAG, "Get new oss file url success, the fileId = " + fileId + ", url = " + newUrl);
                        callback.onSuccess(newUrl);
                    }
                } else {
                    CunLogger.debug(OssFileResponseCodeProcessor.TAG, "Get new oss file url fail, the fileId = " + fileId);
                    callback.onFailure();
                }
            }
        } else {
            CunLogger.debug(OssFileResponseCodeProcessor.TAG, "Get new oss file url fail, the fileId = " + fileId);
            callback.onFailure();
        }
    }

    @Override
    public void onFailure(int code, ResponseMessage responseMessage) {
        CunLogger.debug(OssFileResponseCodeProcessor.TAG, "Get new oss file url fail, the fileId = " + fileId);
        callback.onFailure();
    }
}
