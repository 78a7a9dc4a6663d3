/*
 * Adapts a Flutter channel result to a cunflutter ResultCallback, so Dart's reply reaches native
 * code; with a null callback, replies are ignored.
 */
package com.alibaba.polestar.polestar_flutter_plugin

import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback
import io.flutter.plugin.common.MethodChannel.Result

class ResultForwarder(val callback: ResultCallback?): Result {
    override fun notImplemented() {

    }

    override fun success(result: Any?) {
        callback?.onSuccess(result)
    }

    override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
        // A null errorDetails reaches the callback as the text "null".
        callback?.onError(errorCode, errorMessage, errorDetails.toString())
    }
}
