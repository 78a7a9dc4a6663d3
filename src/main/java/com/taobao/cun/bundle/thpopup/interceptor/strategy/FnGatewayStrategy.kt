/*
 * Asks the server-side gateway whether a popup may show, when the config names a function. It
 * builds a parameter map from a fixed group, the function name and the config's fnParam parsed as
 * a JSON object. It sends that map through the platform NetworkClient and leaves the answer to
 * FnGatewayCallback, so the result arrives asynchronously rather than before check returns.
 */
package com.taobao.cun.bundle.thpopup.interceptor.strategy

import com.alibaba.fastjson.JSON
import com.taobao.cun.bundle.foundation.network.NetworkClient
import com.taobao.cun.bundle.thpopup.config.PopupConfig
import unnamed.BundlePlatform
import unnamed.ResultCallback3

/**
 * FN投放策略
 *
 * 通过mtop.lianmeng.taohua.fngateway接口判断是否可以弹窗
 * 接口需要传入：fnGroup=superb-fg, fnName, params(由fnParam解析，可选)
 */
class FnGatewayStrategy : PopupStrategy {

    override fun check(popupConfig: PopupConfig, resultCallback: ResultCallback3) {
        // 检查fnName是否有效
        if (popupConfig.fnName.isNullOrBlank()) {
            // With no function name there is nothing to ask, so the config passes at once and no
            // request is sent.
            resultCallback.onResult(popupConfig, true)
            return
        }

        // 构建请求参数
        val params = mutableMapOf<String, Any?>()
        params["fnGroup"] = "superb-fg"
        params["fnName"] = popupConfig.fnName

        // 解析fnParam，如果fnParam为空，传空对象{}
        val fnParam = if (popupConfig.fnParam.isNullOrBlank()) {
            mutableMapOf<String, Any>() // 空对象{}
        } else {
            try {
                JSON.parseObject(popupConfig.fnParam, MutableMap::class.java)
            } catch (e: Exception) {
                mutableMapOf<String, Any>() // 解析失败时使用空对象{}
            }
        }
        params["params"] = fnParam

        // 调用mtop接口
        BundlePlatform.getService(NetworkClient::class.java).sendApiRequestWithParams(
            "mtop.lianmeng.taohua.fngateway",  // api
            "1.0",        // version
            FnGatewayCallback(resultCallback, popupConfig),
            params,
            NetworkResponse::class.java
        )
    }
}
