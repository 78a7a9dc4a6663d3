/*
 * Adapts network callbacks to a Flutter ResultCallback. A NetworkResponse success forwards only
 * its data field, and an Mtop failure becomes onError with the message's text and its fastjson
 * serialization as details.
 */
package com.taobao.cun.bundle.foundation.network.flutter

import com.alibaba.fastjson.JSON
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback
import com.taobao.cun.bundle.foundation.network.MtopResponseMessage
import com.taobao.cun.bundle.foundation.network.ResponseMessage
import unnamed.AbstractApiCallback

/**
 * 接口返回回调类，负责将接口的返回包装一层，然后调用Flutter回调
 */
class ApiResponseCallback(private val resultCallback: ResultCallback) : AbstractApiCallback() {

    override fun onFailure(code: Int, message: ResponseMessage?) {
        // 如果是Mtop的接口返回，将Mtop的错误信息回调给Flutter
        if (message is MtopResponseMessage) {
            // Failure messages of any other type produce no callback.
            resultCallback.onError("Request Error", message.toString(), JSON.toJSONString(message))
        }
    }

    override fun onSuccess(code: Int, result: Any?, vararg param: Any?) {

        // 请求结果如果是NetworkResponse，只回调data部分的数据
        if (result is NetworkResponse) {
            // Results of any other type produce no callback.
            resultCallback.onSuccess(result.data)
        }
    }
}
