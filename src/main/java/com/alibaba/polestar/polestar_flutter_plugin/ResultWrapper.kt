/*
 * Adapts a cunflutter ResultCallback to a Flutter channel result, so a handler's success or error
 * goes back unchanged to the Dart caller.
 */
package com.alibaba.polestar.polestar_flutter_plugin

import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback
import io.flutter.plugin.common.MethodChannel.Result

class ResultWrapper(val methodChannelResult: Result): ResultCallback {
    override fun onSuccess(result: Any?) {
        methodChannelResult.success(result)
    }

    override fun onError(errorCode: String?, errorMessage: String?, errorDetails: String?) {
        methodChannelResult.error(errorCode, errorMessage, errorDetails)
    }
}
