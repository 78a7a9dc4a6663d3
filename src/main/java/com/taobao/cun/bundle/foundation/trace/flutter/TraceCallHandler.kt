package com.taobao.cun.bundle.foundation.trace.flutter

import android.support.annotation.Keep

import com.taobao.cun.bundle.foundation.cunflutter.MethodCall
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback
import com.taobao.cun.bundle.foundation.trace.TraceService

import unnamed.BundlePlatform

/**
 * Kept so its method names stay reachable by reflection from the Flutter bridge.
 */
@Keep
class TraceCallHandler {

    private val mTracePublicService: TraceService by lazy {
        BundlePlatform.getService(TraceService::class.java)
    }

    fun traceSuccess(call: MethodCall, resultCallback: ResultCallback) {
        val arg0 = call.getArgument("moduleName") as String?
        val arg1 = call.getArgument("pointName") as String?
        val arg2 = call.getArgument("arg") as String? ?: ""

        if (arg0.isNullOrBlank() || arg1.isNullOrBlank()) {
            resultCallback.onError(null, "moduleName or pointName is nullOrBlank", null)
            return
        }

        mTracePublicService.commitSuccess(arg0, arg1, arg2)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun traceCount(call: MethodCall, resultCallback: ResultCallback) {
        val arg0 = call.getArgument("moduleName") as String?
        val arg1 = call.getArgument("pointName") as String?
        val arg2 = call.getArgument("count") as Double? ?: 0.0
        if (arg0.isNullOrBlank() || arg1.isNullOrBlank()) {
            resultCallback.onError(null, "moduleName or pointName is nullOrBlank", null)
            return
        }
        mTracePublicService.commitCounter(arg0, arg1, arg2)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun traceFail(call: MethodCall, resultCallback: ResultCallback) {
        val arg0 = call.getArgument("moduleName") as String?
        val arg1 = call.getArgument("pointName") as String?
        val arg2 = call.getArgument("arg") as String? ?: ""
        // Missing errCode and errMsg default to empty strings, so a failure can be traced with
        // only module and point names.
        val arg3 = call.getArgument("errCode") as String? ?: ""
        val arg4 = call.getArgument("errMsg") as String? ?: ""
        if (arg0.isNullOrBlank() || arg1.isNullOrBlank()) {
            resultCallback.onError(null, "moduleName or pointName is nullOrBlank", null)
            return
        }
        mTracePublicService.commitFail(arg0, arg1, arg2, arg3, arg4)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun widgetUsed(call: MethodCall, resultCallback: ResultCallback) {
        val arg0 = call.getArgument("widgetId") as String?
        val arg1 = call.getArgument("pageName") as String?
        val arg2 = call.getArgument("args") as Map<String, String>?
        if (arg1.isNullOrBlank() || arg0.isNullOrBlank()) {
            resultCallback.onError(null, "pageName or widgetId is nullOrBlank", null)
            return
        }
        // Page name goes first and widget id second, the reverse of how they are read.
        mTracePublicService.sendControlEvent(arg1, arg0, arg2)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun setGlobalProperty(call: MethodCall, resultCallback: ResultCallback) {
        val arg0 = call.getArgument("key") as String?
        val arg1 = call.getArgument("value") as String?
        if (arg0.isNullOrBlank()) {
            resultCallback.onError(null, "key is nullOrBlank", null)
            return
        }
        // Only the key is validated; a null value is forwarded as is.
        mTracePublicService.setGlobalProperty2(arg0, arg1)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun pageAppear(call: MethodCall, resultCallback: ResultCallback) {
        val arg0 = call.getArgument("pageName") as String?
        val arg1 = call.getArgument("spmCnt") as String?
        val arg2 = call.getArgument("spmPre") as String?

        if (arg0.isNullOrBlank() || arg1 == null || arg2 == null) {
            resultCallback.onError(null, "pageName is nullOrBlank or spmCnt is null or spmPre is null", null)
            return
        }
        mTracePublicService.pageAppear2(arg0, arg1, arg2)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun pageDisAppear(call: MethodCall, resultCallback: ResultCallback) {
        val arg0 = call.getArgument("pageName") as String?
        if (arg0.isNullOrBlank()) {
            resultCallback.onError(null, "pageName is nullOrBlank", null)
            return
        }
        mTracePublicService.pageDisappear(arg0)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun clickInPage(call: MethodCall, resultCallback: ResultCallback) {
        val arg0 = call.getArgument("controlName") as String?
        val arg1 = call.getArgument("pageName") as String?
        val arg2 = call.getArgument("spmCnt") as String?

        if (arg1.isNullOrBlank() || arg0.isNullOrBlank()) {
            resultCallback.onError(null, "pageName or controlName is nullOrBlank", null)
            return
        }
        // A fresh map is built on every call so spm_cnt is only present when a non-blank spmCnt
        // was given; otherwise the click is traced with an empty map.
        val map = mutableMapOf<String, String>()
        if (!arg2.isNullOrBlank()) {
            map["spm_cnt"] = arg2
        }
        mTracePublicService.sendControlEvent(arg1, arg0, map)
        resultCallback.onSuccess("Call is success, return nothing")
    }
}
