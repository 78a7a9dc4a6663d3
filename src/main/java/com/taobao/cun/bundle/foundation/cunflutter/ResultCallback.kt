/*
 * Reports a call's outcome: a result value, or error code, message and details.
 */
package com.taobao.cun.bundle.foundation.cunflutter

/**
 * Flutter调用方法之后的回调接口
 */
interface ResultCallback {
    fun onSuccess(result: Any?)
    fun onError(code: String?, message: String?, details: String?)
}
