/*
 * Adapts share results to a Flutter-side ResultCallback: success passes the result JSON string
 * through, while cancel and failure both become errors with the codes "cancel" and "fail".
 */
package com.taobao.cun.bundle.share.pattern.flutter

import com.alibaba.fastjson.JSONObject
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback
import com.taobao.cun.bundle.share.ShareCallback

class FlutterShareCallback(val resultCallback :ResultCallback): ShareCallback {
    override fun onSuccess(json: JSONObject?) {
        // A null result becomes an empty string, so the callback never receives a null payload.
        val jsonStr = json?.toJSONString() ?: ""
        resultCallback.onSuccess(jsonStr)
    }

    override fun onCancel(json: JSONObject?) {
        val jsonStr = json?.toJSONString() ?: ""
        resultCallback.onError("cancel", "share is canceled", jsonStr)
    }

    override fun onFailure(json: JSONObject?) {
        val jsonStr = json?.toJSONString() ?: ""
        resultCallback.onError("fail", "share is error", jsonStr)
    }

}
