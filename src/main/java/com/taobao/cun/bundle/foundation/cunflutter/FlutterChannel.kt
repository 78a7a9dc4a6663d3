/*
 * Sends a method call to Flutter, with an optional result callback.
 */
package com.taobao.cun.bundle.foundation.cunflutter

/**
 * Flutter通道接口
 *
 */
interface FlutterChannel {
    fun invoke(method: String, arguments:Any?, resultCallback: ResultCallback?)
}
