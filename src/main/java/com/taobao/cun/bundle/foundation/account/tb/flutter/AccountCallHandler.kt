/*
 * Exposes account operations to method calls arriving through MethodCall, and each method answers
 * once through a ResultCallback with either onSuccess or onError. All methods share one
 * CommonAccountService, which is looked up from BundlePlatform on first use and then reused. Each
 * method first checks the companion's `$ipChange` slot, and when that holds an IpChange the whole
 * call is handed to it and the local body does not run. login and logout need a non-null context
 * from the call, while the query methods forward a service property unchanged.
 */
package com.taobao.cun.bundle.foundation.account.tb.flutter

import android.support.annotation.Keep

import com.android.alibaba.ip.runtime.IpChange
import com.taobao.cun.bundle.foundation.cunflutter.MethodCall
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback

import unnamed.BundlePlatform
import unnamed.CommonAccountService

@Keep
class AccountCallHandler {
    /**
     * Resolved lazily, so the service lookup happens when a method first touches it rather than at
     * construction, and every later call reuses the same instance.
     */
    private val mAccountService by lazy<CommonAccountService> {
        BundlePlatform.getService(CommonAccountService::class.java)
    }

    fun login(call: MethodCall, resultCallback: ResultCallback) {
        // Read once into a local so that the check and the dispatch use the same value even if the
        // volatile field is changed meanwhile.
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            // The argument array puts this first, followed by the call and the callback in their
            // declared order.
            ipChange.`ipc$dispatch`(
                    "login.(Lcom/taobao/cun/bundle/foundation/cunflutter/a;Lcom/taobao/cun/bundle/foundation/cunflutter/d;)V",
                    arrayOf<Any>(this, call, resultCallback)
            )
            return
        }

        // The error carries only a message, with null code and details, and the service is not
        // touched when the context is missing.
        if (call.context == null) {
            resultCallback.onError(null, "Context is null", null)
            return
        }
        // This call is the only difference from logout: login uses initWithFlag with true, and
        // logout uses plain init.
        mAccountService.initWithFlag(call.context, true)
        // The success value is fixed text and not data from the service, so callers can only tell
        // success from error.
        resultCallback.onSuccess("Call is success, return nothing")
    }

    fun logout(call: MethodCall, resultCallback: ResultCallback) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                    "logout.(Lcom/taobao/cun/bundle/foundation/cunflutter/a;Lcom/taobao/cun/bundle/foundation/cunflutter/d;)V",
                    arrayOf<Any>(this, call, resultCallback)
            )
            return
        }

        if (call.context == null) {
            resultCallback.onError(null, "Context is null", null)
            return
        }
        mAccountService.init(call.context)
        resultCallback.onSuccess("Call is success, return nothing")
    }


    fun isLogin(call: MethodCall, resultCallback: ResultCallback) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                    "isLogin.(Lcom/taobao/cun/bundle/foundation/cunflutter/a;Lcom/taobao/cun/bundle/foundation/cunflutter/d;)V",
                    arrayOf<Any>(this, call, resultCallback)
            )
            return
        }
        // There is no context check here, and none of the query methods report an error
        // themselves.
        resultCallback.onSuccess(mAccountService.isLogin)
    }


    fun userId(call: MethodCall, resultCallback: ResultCallback) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                    "userId.(Lcom/taobao/cun/bundle/foundation/cunflutter/a;Lcom/taobao/cun/bundle/foundation/cunflutter/d;)V",
                    arrayOf<Any>(this, call, resultCallback)
            )
            return
        }
        resultCallback.onSuccess(mAccountService.userId)
    }

    fun sessionToken(call: MethodCall, resultCallback: ResultCallback) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                    "sessionToken.(Lcom/taobao/cun/bundle/foundation/cunflutter/a;Lcom/taobao/cun/bundle/foundation/cunflutter/d;)V",
                    arrayOf<Any>(this, call, resultCallback)
            )
            return
        }
        resultCallback.onSuccess(mAccountService.sessionToken)
    }

    fun userName(call: MethodCall, resultCallback: ResultCallback) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                    "userName.(Lcom/taobao/cun/bundle/foundation/cunflutter/a;Lcom/taobao/cun/bundle/foundation/cunflutter/d;)V",
                    arrayOf<Any>(this, call, resultCallback)
            )
            return
        }
        resultCallback.onSuccess(mAccountService.userName)
    }

    fun nickName(call: MethodCall, resultCallback: ResultCallback) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`(
                    "nickName.(Lcom/taobao/cun/bundle/foundation/cunflutter/a;Lcom/taobao/cun/bundle/foundation/cunflutter/d;)V",
                    arrayOf<Any>(this, call, resultCallback)
            )
            return
        }
        // The exposed name nickName reads the service's userNick property.
        resultCallback.onSuccess(mAccountService.userNick)
    }

    companion object {
        @JvmField
        @Transient
        @Volatile
        var `$ipChange`: IpChange? = null
    }
}
