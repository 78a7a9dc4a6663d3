/*
 * Forwards log requests that arrive as a MethodCall to the TraceLogger service, with one public
 * method per log level. Each method reads the string arguments "tag" and "msg". A blank tag or a
 * missing msg is answered through onError, and the method returns without logging. Otherwise both
 * values go to the matching logger method, and onSuccess is sent a fixed text. The logger is
 * fetched from BundlePlatform only once, the first time a call passes the checks.
 */
package com.taobao.cun.bundle.foundation.trace.flutter

import android.support.annotation.Keep

import com.taobao.cun.bundle.foundation.cunflutter.MethodCall
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback
import com.taobao.cun.bundle.foundation.trace.TraceLogger

import unnamed.BundlePlatform

@Keep
class LogCallHandler {

    /**
     * The lookup is deferred by lazy, so creating the handler doesn't need the service. Kotlin's
     * default lazy is synchronized, so concurrent first calls still resolve it once.
     */
    private val mTLogService: TraceLogger by lazy {
        BundlePlatform.getService(TraceLogger::class.java)
    }

    fun d(call: MethodCall, resultCallback: ResultCallback) {
        // A missing argument comes back as null and is rejected below. A value of a non-String
        // type would make this cast throw instead of reaching onError.
        val tag = call.getArgument("tag") as String?
        val msg = call.getArgument("msg") as String?
        if (tag.isNullOrBlank() || msg == null) {
            resultCallback.onError(null, "tag is nullOrBlank", null)
            return
        }
        // isNullOrBlank's contract smart-casts tag to a non-null String here. msg has only been
        // null-checked, so an empty message is still logged.
        mTLogService.debug(tag, msg)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun v(call: MethodCall, resultCallback: ResultCallback) {
        val tag = call.getArgument("tag") as String?
        val msg = call.getArgument("msg") as String?
        if (tag.isNullOrBlank() || msg == null) {
            resultCallback.onError(null, "tag is nullOrBlank", null)
            return
        }
        mTLogService.verbose(tag, msg)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun w(call: MethodCall, resultCallback: ResultCallback) {
        val tag = call.getArgument("tag") as String?
        val msg = call.getArgument("msg") as String?
        if (tag.isNullOrBlank() || msg == null) {
            resultCallback.onError(null, "tag is nullOrBlank", null)
            return
        }
        mTLogService.warning(tag, msg)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun i(call: MethodCall, resultCallback: ResultCallback) {
        val tag = call.getArgument("tag") as String?
        val msg = call.getArgument("msg") as String?
        if (tag.isNullOrBlank() || msg == null) {
            resultCallback.onError(null, "tag is nullOrBlank", null)
            return
        }
        mTLogService.info(tag, msg)
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun e(call: MethodCall, resultCallback: ResultCallback) {
        val tag = call.getArgument("tag") as String?
        val msg = call.getArgument("msg") as String?
        if (tag.isNullOrBlank() || msg == null) {
            resultCallback.onError(null, "tag is nullOrBlank", null)
            return
        }
        mTLogService.error(tag, msg)
        resultCallback.onSuccess("Call is success, return nothing")
    }

}
