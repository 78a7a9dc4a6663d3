package com.taobao.cun.bundle.foundation.trace.flutter

import android.support.annotation.Keep

import com.taobao.cun.bundle.foundation.cunflutter.MethodCall
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback
import com.taobao.cun.bundle.foundation.trace.TraceLogger

import unnamed.BundlePlatform

/**
 * Kept because its methods are looked up by name from the Flutter side; renaming any of d, v, w,
 * i, e breaks those calls.
 */
@Keep
class LogCallHandler {

    /**
     * Resolved on first log call, not at construction, so the handler can be created before the
     * service is registered.
     */
    private val mTLogService: TraceLogger by lazy {
        BundlePlatform.getService(TraceLogger::class.java)
    }

    fun d(call: MethodCall, resultCallback: ResultCallback) {
        // Casts to String? throw ClassCastException if the argument is present but not a String; a
        // missing argument becomes null and is rejected below.
        val arg0 = call.getArgument("tag") as String?
        val arg1 = call.getArgument("msg") as String?
        if (arg0.isNullOrBlank() || arg1 == null) {
            resultCallback.onError(null, "tag is nullOrBlank", null)
            return
        }
        mTLogService.debug(arg0, arg1)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun v(call: MethodCall, resultCallback: ResultCallback) {
        val arg0 = call.getArgument("tag") as String?
        val arg1 = call.getArgument("msg") as String?
        if (arg0.isNullOrBlank() || arg1 == null) {
            resultCallback.onError(null, "tag is nullOrBlank", null)
            return
        }
        mTLogService.verbose(arg0, arg1)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun w(call: MethodCall, resultCallback: ResultCallback) {
        val arg0 = call.getArgument("tag") as String?
        val arg1 = call.getArgument("msg") as String?
        if (arg0.isNullOrBlank() || arg1 == null) {
            resultCallback.onError(null, "tag is nullOrBlank", null)
            return
        }
        mTLogService.warning(arg0, arg1)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun i(call: MethodCall, resultCallback: ResultCallback) {
        val arg0 = call.getArgument("tag") as String?
        val arg1 = call.getArgument("msg") as String?
        if (arg0.isNullOrBlank() || arg1 == null) {
            resultCallback.onError(null, "tag is nullOrBlank", null)
            return
        }
        mTLogService.info(arg0, arg1)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun e(call: MethodCall, resultCallback: ResultCallback) {
        val arg0 = call.getArgument("tag") as String?
        val arg1 = call.getArgument("msg") as String?
        if (arg0.isNullOrBlank() || arg1 == null) {
            resultCallback.onError(null, "tag is nullOrBlank", null)
            return
        }
        mTLogService.error(arg0, arg1)
        resultCallback.onSuccess("Call is success, return nothing")
    }

}
