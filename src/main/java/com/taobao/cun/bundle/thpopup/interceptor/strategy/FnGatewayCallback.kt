/*
 * Turns the gateway response into a strategy result. A parsed body whose result field is the text
 * "true" passes the held config on. A network failure or a parse error reports null with false.
 * Any other body produces no callback at all.
 */
package com.taobao.cun.bundle.thpopup.interceptor.strategy

import com.alibaba.fastjson.JSON
import com.taobao.cun.bundle.foundation.network.ResponseMessage
import com.taobao.cun.bundle.thpopup.config.PopupConfig
import unnamed.AbstractApiCallback
import unnamed.ResultCallback3

/**
 * FN网关回调处理器
 * 处理mtop接口返回的结果
 */
class FnGatewayCallback(
    private val callback: ResultCallback3,
    private val config: PopupConfig
) : AbstractApiCallback() {

    override fun onSuccess(code: Int, result: Any, vararg param: Any) {
        // 处理成功的响应
        if (result is NetworkResponse) {
            try {
                val responseJson = JSON.parseObject(result.getData())
                // 检查result字段是否为"true"（字符串）
                val resultStr = responseJson.getString("result")
                // Putting the literal first keeps a missing field, read as null, from throwing;
                // only the exact lowercase text passes.
                val allowPopup = "true" == resultStr

                if (allowPopup) {
                    // 返回的结果是true，允许弹窗
                    callback.onResult(config, true)
                }
                // 否则不回调，表示不允许弹窗（静默失败）
            } catch (e: Exception) {
                // 解析结果失败，静默失败
                callback.onResult(null, false)
            }
        }
    }

    override fun onFailure(code: Int, message: ResponseMessage?) {
        // 接口调用失败，静默失败
        callback.onResult(null, false)
    }
}
