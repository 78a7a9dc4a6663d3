/*
 * Routes tracing requests that arrive as MethodCall objects to the TraceService: success, failure
 * and counter commits, control events, page appear and disappear, and a global property. Each
 * method reads its named arguments and checks the required ones with isNullOrBlank or a null
 * check. If a check fails, the method answers through onError and returns without touching the
 * service. Otherwise it forwards the values and answers onSuccess with a fixed text. Optional
 * arguments are either defaulted (empty string or 0.0) or passed on as null, depending on the
 * method.
 */
package com.taobao.cun.bundle.foundation.trace.flutter

import android.support.annotation.Keep

import com.taobao.cun.bundle.foundation.cunflutter.MethodCall
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback
import com.taobao.cun.bundle.foundation.trace.TraceService

import unnamed.BundlePlatform

@Keep
class TraceCallHandler {

    /**
     * The service is resolved from BundlePlatform on first access, so a call rejected by
     * validation never triggers the lookup.
     */
    private val mTracePublicService: TraceService by lazy {
        BundlePlatform.getService(TraceService::class.java)
    }

    fun traceSuccess(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument("moduleName") as String?
        val pointName = call.getArgument("pointName") as String?
        val arg = call.getArgument("arg") as String? ?: ""

        if (moduleName.isNullOrBlank() || pointName.isNullOrBlank()) {
            resultCallback.onError(null, "moduleName or pointName is nullOrBlank", null)
            return
        }

        mTracePublicService.commitSuccess(moduleName, pointName, arg)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun traceCount(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument("moduleName") as String?
        val pointName = call.getArgument("pointName") as String?
        val count = call.getArgument("count") as Double? ?: 0.0
        if (moduleName.isNullOrBlank() || pointName.isNullOrBlank()) {
            resultCallback.onError(null, "moduleName or pointName is nullOrBlank", null)
            return
        }
        mTracePublicService.commitCounter(moduleName, pointName, count)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun traceFail(call: MethodCall, resultCallback: ResultCallback) {
        val moduleName = call.getArgument("moduleName") as String?
        val pointName = call.getArgument("pointName") as String?
        val arg = call.getArgument("arg") as String? ?: ""
        // errCode and errMsg default to "" just like arg, so only moduleName and pointName can
        // make traceFail fail.
        val errCode = call.getArgument("errCode") as String? ?: ""
        val errMsg = call.getArgument("errMsg") as String? ?: ""
        if (moduleName.isNullOrBlank() || pointName.isNullOrBlank()) {
            resultCallback.onError(null, "moduleName or pointName is nullOrBlank", null)
            return
        }
        mTracePublicService.commitFail(moduleName, pointName, arg, errCode, errMsg)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun widgetUsed(call: MethodCall, resultCallback: ResultCallback) {
        // args is an unchecked cast to Map<String, String>?. Its entries are not inspected, and a
        // null map is passed to sendControlEvent as is.
        val widgetId = call.getArgument("widgetId") as String?
        val pageName = call.getArgument("pageName") as String?
        val args = call.getArgument("args") as Map<String, String>?
        if (pageName.isNullOrBlank() || widgetId.isNullOrBlank()) {
            resultCallback.onError(null, "pageName or widgetId is nullOrBlank", null)
            return
        }
        mTracePublicService.sendControlEvent(pageName, widgetId, args)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun setGlobalProperty(call: MethodCall, resultCallback: ResultCallback) {
        val key = call.getArgument("key") as String?
        val value = call.getArgument("value") as String?
        if (key.isNullOrBlank()) {
            resultCallback.onError(null, "key is nullOrBlank", null)
            return
        }
        // Only the key is required. A null value is handed to setGlobalProperty2 unchanged.
        mTracePublicService.setGlobalProperty2(key, value)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun pageAppear(call: MethodCall, resultCallback: ResultCallback) {
        val pageName = call.getArgument("pageName") as String?
        val spmCnt = call.getArgument("spmCnt") as String?
        val spmPre = call.getArgument("spmPre") as String?

        if (pageName.isNullOrBlank() || spmCnt == null || spmPre == null) {
            resultCallback.onError(null, "pageName is nullOrBlank or spmCnt is null or spmPre is null", null)
            return
        }
        // pageName must be non-blank, but spmCnt and spmPre only need to be non-null, so an empty
        // string for either is accepted and forwarded.
        mTracePublicService.pageAppear2(pageName, spmCnt, spmPre)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun pageDisAppear(call: MethodCall, resultCallback: ResultCallback) {
        val pageName = call.getArgument("pageName") as String?
        if (pageName.isNullOrBlank()) {
            resultCallback.onError(null, "pageName is nullOrBlank", null)
            return
        }
        mTracePublicService.pageDisappear(pageName)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun clickInPage(call: MethodCall, resultCallback: ResultCallback) {
        val controlName = call.getArgument("controlName") as String?
        val pageName = call.getArgument("pageName") as String?
        val spmCnt = call.getArgument("spmCnt") as String?

        if (pageName.isNullOrBlank() || controlName.isNullOrBlank()) {
            resultCallback.onError(null, "pageName or controlName is nullOrBlank", null)
            return
        }
        // The attribute map holds at most one entry. For example, spmCnt "a.b" gives
        // {spm_cnt=a.b}, while a null or " " spmCnt sends an empty map.
        val map = mutableMapOf<String, String>()
        if (!spmCnt.isNullOrBlank()) {
            map["spm_cnt"] = spmCnt
        }
        // This uses the same sendControlEvent as widgetUsed, with controlName in the position
        // widgetUsed fills with widgetId.
        mTracePublicService.sendControlEvent(pageName, controlName, map)
        resultCallback.onSuccess("Call is success, return nothing")
    }
}
