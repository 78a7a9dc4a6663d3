/*
 * Turns a Flutter call into an API request. It reads apiName, apiVersion and optional
 * requestParams, copies the params into a mutable map, and sends them through the platform's
 * NetworkClient, where ApiResponseCallback relays the answer to Flutter.
 */
package com.taobao.cun.bundle.foundation.network.flutter

import android.support.annotation.Keep
import com.taobao.cun.bundle.foundation.cunflutter.MethodCall
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback
import com.taobao.cun.bundle.foundation.network.NetworkClient
import unnamed.BundlePlatform

/**
 * 网络能力调用提供
 */
@Keep
class NetworkCallHandler {

    /**
     * Looked up from BundlePlatform on the first request, then reused.
     */
    private val mApiService: NetworkClient by lazy {
        BundlePlatform.getService(NetworkClient::class.java)
    }


    fun sendRequest(call: MethodCall, resultCallback: ResultCallback) {
        val apiName = call.getArgument<String>("apiName")
        val apiVersion = call.getArgument<String>("apiVersion")
        // Missing params become an empty map, so the request still goes out with no parameters.
        var requestParams = call.getArgument<Map<String, Any>>("requestParams") ?: emptyMap()
        val paramsMap = mutableMapOf<String, Any?>()
        paramsMap.putAll(requestParams)

        if (apiName == null || apiVersion == null) {
            resultCallback.onError(null, "apiName or apiVersion is null", null)
            return
        }
        mApiService.sendApiRequestWithParams(apiName, apiVersion, ApiResponseCallback(resultCallback), paramsMap, NetworkResponse::class.java)
    }
}
