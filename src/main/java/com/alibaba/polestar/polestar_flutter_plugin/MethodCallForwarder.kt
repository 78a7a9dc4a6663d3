/*
 * Passes calls from the cunflutter side to Dart over the plugin's channel, wrapping the callback
 * in a ResultForwarder. Calls made before the channel exists are dropped without reaching the
 * callback.
 */
package com.alibaba.polestar.polestar_flutter_plugin

import com.taobao.cun.bundle.foundation.cunflutter.FlutterChannel
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback

class MethodCallForwarder(val plugin: ChannelPlugin) : FlutterChannel {
    override fun invoke(method: String, arguments: Any?, callback: ResultCallback?) {
        if (plugin.isMethodChannelInitialized) {
            plugin.mMethodChannel.invokeMethod(method, arguments, ResultForwarder(callback))
        }
    }
}
