/*
 * Adapts a ResultCallback to a DataCallback without caching, turning a null success result or a
 * null error message into error strings.
 */
package com.alibaba.cun.superb.main.home.repository

import com.alibaba.cun.thdinamicx.core.ResultCallback
import com.alibaba.fastjson.JSONObject

/**
 * 穿透响应回调
 */
class PassThroughCallback(private val callback: DataCallback) : ResultCallback {
    override fun onSuccess(result: JSONObject?) {
        result?.let {
            callback.onSuccess(result)
        } ?: run {
            callback.onError("request success, but result is null")
        }
    }

    override fun onError(message: String?) {
        callback.onError(message ?: "Unknown Error")
    }
}
