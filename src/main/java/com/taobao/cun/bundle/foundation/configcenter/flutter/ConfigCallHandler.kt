/*
 * Serves configuration lookups to method calls, with each typed getter reading the value stored
 * under the call's "key" argument from ConfigCenterService. Every method keeps the same order:
 * forward to the `$ipChange` handler if one is set, reject a missing or blank key, fetch, then
 * convert and report through the ResultCallback. String, int and double values all come from
 * getKVConfig, bools come from getSwitchConfig, and maps and lists come from the JSON config
 * getters. A conversion failure becomes onError carrying the exception message.
 */
package com.taobao.cun.bundle.foundation.configcenter.flutter

import android.support.annotation.Keep

import com.android.alibaba.ip.runtime.IpChange
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService
import com.taobao.cun.bundle.foundation.cunflutter.MethodCall
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback

import unnamed.BundlePlatform

@Keep
class ConfigCallHandler {
    /**
     * Looked up lazily on first use and shared by all six getters.
     */
    private val mConfigCenterService by lazy<ConfigCenterService> {
        BundlePlatform.getService(ConfigCenterService::class.java)
    }

    fun stringValue(call: MethodCall, resultCallback: ResultCallback) {
        // Copied into a local so that the check and the dispatch see the same handler.
        var ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                    "stringValue.(Lcom/taobao/cun/bundle/foundation/cunflutter/a;Lcom/taobao/cun/bundle/foundation/cunflutter/d;)V",
                    arrayOf<Any>(this, call, resultCallback)
            )
            return
        }

        val key = call.getArgument<String>("key")
        // isBlank also rejects "" and whitespace-only keys such as "  ", and both cases get the
        // same "key is null" message.
        if (key == null || key.isBlank()) {
            resultCallback.onError(null, "key is null", null)
            return
        }

        // The fetched text is sent as is, with no parsing, so this method has no conversion error
        // path.
        resultCallback.onSuccess(mConfigCenterService.getKVConfig(key, ""))
    }

    fun intValue(call: MethodCall, resultCallback: ResultCallback) {
        var ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                    "intValue.(Lcom/taobao/cun/bundle/foundation/cunflutter/a;Lcom/taobao/cun/bundle/foundation/cunflutter/d;)V",
                    arrayOf<Any>(this, call, resultCallback)
            )
            return
        }

        val key = call.getArgument<String>("key")
        if (key == null || key.isBlank()) {
            resultCallback.onError(null, "key is null", null)
            return
        }

        // All three text-based getters pass "" as the second argument to getKVConfig.
        val value = mConfigCenterService.getKVConfig(key, "")
        try {
            // toInt accepts only a plain integer: "42" gives 42, while "4.2", "" or " 42" throw
            // NumberFormatException and are reported through onError.
            resultCallback.onSuccess(value.toInt())
        } catch (e: NumberFormatException) {
            resultCallback.onError(null, e.message, null)
        }
    }

    fun doubleValue(call: MethodCall, resultCallback: ResultCallback) {
        var ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                    "doubleValue.(Lcom/taobao/cun/bundle/foundation/cunflutter/a;Lcom/taobao/cun/bundle/foundation/cunflutter/d;)V",
                    arrayOf<Any>(this, call, resultCallback)
            )
            return
        }

        val key = call.getArgument<String>("key")
        if (key == null || key.isBlank()) {
            resultCallback.onError(null, "key is null", null)
            return
        }

        val value = mConfigCenterService.getKVConfig(key, "")
        try {
            // "1.5" gives 1.5 and "1e3" gives 1000.0, while empty or non-numeric text throws and
            // is reported through onError.
            resultCallback.onSuccess(value.toDouble())
        } catch (e: NumberFormatException) {
            resultCallback.onError(null, e.message, null)
        }
    }

    fun boolValue(call: MethodCall, resultCallback: ResultCallback) {
        var ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                    "boolValue.(Lcom/taobao/cun/bundle/foundation/cunflutter/a;Lcom/taobao/cun/bundle/foundation/cunflutter/d;)V",
                    arrayOf<Any>(this, call, resultCallback)
            )
            return
        }

        val key = call.getArgument<String>("key")
        if (key == null || key.isBlank()) {
            resultCallback.onError(null, "key is null", null)
            return
        }

        // Nothing is converted here, so there is no try: the bool comes straight from
        // getSwitchConfig with false as its second argument.
        resultCallback.onSuccess(mConfigCenterService.getSwitchConfig(key, false))
    }

    fun mapValue(call: MethodCall, resultCallback: ResultCallback) {
        var ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                    "mapValue.(Lcom/taobao/cun/bundle/foundation/cunflutter/a;Lcom/taobao/cun/bundle/foundation/cunflutter/d;)V",
                    arrayOf<Any>(this, call, resultCallback)
            )
            return
        }

        val key = call.getArgument<String>("key")
        if (key == null || key.isBlank()) {
            resultCallback.onError(null, "key is null", null)
            return
        }

        // Only the conversion sits inside the try, so an exception thrown by getJSONObjectConfig
        // itself is not caught in this method.
        val value = mConfigCenterService.getJSONObjectConfig(key, "")
        try {
            resultCallback.onSuccess(value.toMap())
        } catch (e: Exception) {
            resultCallback.onError(null, e.message, null)
        }
    }

    fun listValue(call: MethodCall, resultCallback: ResultCallback) {
        var ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                    "listValue.(Lcom/taobao/cun/bundle/foundation/cunflutter/a;Lcom/taobao/cun/bundle/foundation/cunflutter/d;)V",
                    arrayOf<Any>(this, call, resultCallback)
            )
            return
        }

        val key = call.getArgument<String>("key")
        if (key == null || key.isBlank()) {
            resultCallback.onError(null, "key is null", null)
            return
        }

        val value = mConfigCenterService.getJSONArrayConfig(key, "")
        try {
            // As in mapValue, the fetched array is turned into a List before it is sent, and any
            // exception raised during that step is reported.
            resultCallback.onSuccess(value.toList())
        } catch (e: Exception) {
            resultCallback.onError(null, e.message, null)
        }
    }

    companion object {
        @JvmField
        @Transient
        @Volatile
        var `$ipChange`: IpChange? = null
    }
}
