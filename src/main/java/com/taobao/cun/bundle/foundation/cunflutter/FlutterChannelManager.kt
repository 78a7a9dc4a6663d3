/*
 * Holds one process-wide FlutterChannel, set through setFlutterChannel, and forwards Flutter
 * method invocations to it.
 */
package com.taobao.cun.bundle.foundation.cunflutter

/**
 * Flutter通道管理类
 */
object FlutterChannelManager {

    private lateinit var mFlutterChannel: FlutterChannel

    fun setFlutterChannel(flutterChannel: FlutterChannel) {
        this.mFlutterChannel = flutterChannel
    }

    /**
     * 通过Flutter通道调用Flutter方法
     */
    fun invokeFlutterMethod(method: String, arguments:Any?, resultCallback: ResultCallback?) {
        // Calls made before a channel is set do nothing, and their resultCallback never fires.
        if (::mFlutterChannel.isInitialized) {
            mFlutterChannel.invoke(method, arguments, resultCallback)
        }
    }
}
